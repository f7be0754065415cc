/*
 * Lets the user pick one genre for a mix slot from a searchable list and save it into the slot of
 * a MixSlotScreen. Typing filters the screen's full item list into the shown list. Tapping a genre
 * toggles it as the single selection unless another slot already uses it. Save writes the chosen
 * genre's id and title into the slot, then returns to the default view.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.AppResources;

import unnamed.GenreTask;
import unnamed.BindableItem;
import unnamed.Page;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;

public class ProgramsOrElementsView extends BrowseContentView {
	private View searchBar;
	private CustomEditText searchField;
	private TextView clearText;
	private ImageView clearIcon;

	private ImageView saveButton;

	public ProgramsOrElementsView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ProgramsOrElementsView(Context context) {
		super(context);
	}

	/**
	 * The same hostConsumesTouch(false, searchField) call runs on scroll changes and genre taps.
	 * With no genre selected, the slot is updated with an empty id and an empty title.
	 */
	private class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			ViewHandlerProvider.hostConsumesTouch(false, searchField);

			Media genre = getDataSet().getGenre();
			if (genre != null) {
				getDataSet().updateSlot(genre.getMetadata(Media.MetadataKey.MD_ID), genre.getTitle());
			} else {
				getDataSet().updateSlot("", "");
			}
			ViewHandlerProvider.showDefaultView();
		}
	}

	/**
	 * Leaves the current hint untouched when hintText is empty; otherwise a span covers the whole
	 * hint, e.g. 0 to 6 for "Search", sized to newSize in dp because the AbsoluteSizeSpan flag is
	 * true.
	 */
	public static void setHintText(EditText editText, String hintText, int newSize) {
		if (!StringUtils.isEmpty(hintText)) {
			SpannableString hint = new SpannableString(hintText);
			hint.setSpan(new AbsoluteSizeSpan(newSize, true), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			editText.setHint(new SpannedString(hint));
		}
	}

	@Override
	public void onListScrollStateChanged() {
		super.onListScrollStateChanged();
		ViewHandlerProvider.hostConsumesTouch(false, searchField);
	}

	/**
	 * Rebuilds the shown list from the screen's full list on each call. An empty key restores
	 * every item; otherwise a case-insensitive substring test on the primary text decides, so "ro"
	 * keeps both "Rock" and "Retro". Always returns true.
	 */
	public boolean filterItems() {
		String searchKey = searchField.getText().toString();
		getItems2().clear();
		if (searchKey.length() == 0) {
			getItems2().addAll(getDataSet().getItemList());
		} else {
			for (BindableItem item : getDataSet().getItemList()) {
				if (item.getPrimaryText().toLowerCase().contains(searchKey.toLowerCase())) {
					getItems2().add(item);
				}
			}
		}
		onRefresh();
		return true;
	}

	@Override
	public MixSlotScreen getDataSet() {
		return (MixSlotScreen) super.getDataSet();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
		if (item instanceof GenreTask) {
			ViewHandlerProvider.hostConsumesTouch(false, searchField);
			GenreTask genreItem = (GenreTask) item;
			Genre genre = genreItem.getCurrentMedia();
			String guid = genre.getMetadata(Media.MetadataKey.MD_ID);

			// A genre already used in another slot cannot be picked again
			if (getDataSet().containsMediaId(guid) && !StringUtils.areEqual(guid, getDataSet().getMediaId())) {
				SnackbarProvider.showInfo(getDataSet().isEditable() ? StringResources.getString(AppResources.StringIds.mix_slot_in_use_editable)
						: StringResources.getString(AppResources.StringIds.mix_slot_in_use));
			} else {
				// The toggle comes first, so icon and genre follow the new state: a checked item
				// gets the check icon and becomes the screen's genre, an unchecked one loses the
				// icon and the genre becomes null.
				genreItem.setChecked(!item.isChecked());
				genreItem.setIconResId(!item.isChecked() ? 0 : AppResources.ColorIds2.check_icon);
				getDataSet().setGenre(item.isChecked() ? genre : null);
				// Keeps the selection single by clearing every other genre in the shown list;
				// items are matched by primary text, so one sharing the tapped item's text is left
				// as it is.
				for (BindableItem t : getItems2()) {
					if (t instanceof GenreTask && !StringUtils.areEqual(t.getPrimaryText(), genreItem.getPrimaryText())) {
						t.setChecked(false);
						((GenreTask) t).setIconResId(0);
					}
				}
			}
			onRefresh();
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onAttach(Page page) {
		super.onAttach(page);

		getDataSet().setListener(this);

		// The hint depends on whether the slot screen is editable, and is applied only when the
		// search field and its inner EditText exist.
		String hint = StringResources.getString(getDataSet().isEditable() ? AppResources.StringIds.search_hint_editable : AppResources.StringIds.search_hint);
		if (searchField != null) {
			EditText searchInput = searchField.getEditText();
			if (searchInput != null) {
				setHintText(searchInput, hint, StringResources.getResources().getInteger(AppResources.IntegerIds.search_hint_text_size));
			}
		}
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		searchBar = findViewById(AppResources.ViewIds.search_bar);
		// The search widgets exist only when the layout has a search bar; without it searchField
		// stays null.
		if (searchBar != null) {
			searchField = findViewById(AppResources.ViewIds.search_field);
			searchField.addTextWatcher(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
					filterItems();
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
					ProgramsOrElementsView.this.searchField.showClearButton(charSequence.length() > 0);
				}
			});

			clearText = findViewById(AppResources.ViewIds.search_cancel_text);
			// The cancel text and the clear icon both empty the field and refilter, which restores
			// the full list.
			clearText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProgramsOrElementsView.this.searchField.setText("");
					filterItems();
				}
			});

			clearIcon = findViewById(AppResources.ViewIds.search_clear_icon);
			clearIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProgramsOrElementsView.this.searchField.setText("");
					filterItems();
				}
			});
		}

		addMenuButton();
		saveButton = addRightButton(AppResources.ColorIds2.save_icon, new SaveClickListener(), AppResources.ViewIds.right_button, 0);
	}
}

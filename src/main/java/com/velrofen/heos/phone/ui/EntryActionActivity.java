/*
 * Shows a bottom-anchored action menu built from a StationDetailPage that callers must hand over
 * through the static setMenuData before starting the activity, which otherwise finishes at once.
 * The static menu data and selected item are shared by every instance and outlive it. Tapping an
 * action stores its position on the menu data and finishes with RESULT_OK and the launching
 * intent. The optional cancel row posts the stored selected item, if any, to UiThread and finishes
 * the same way. NetworkMonitor is paused and resumed with the activity.
 */
package com.velrofen.heos.phone.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrofen.heos.control.ui.components.BottomSheetListView;
import com.velrofen.heos.phone.AppResources;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import unnamed.ActionItem;
import unnamed.NetworkMonitor;
import unnamed.PlayerManager;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UiThread;

public class EntryActionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private static StationDetailPage sMenuData;
	private LinearLayout cancelLayout;
	private static ActionItem sSelectedItem;

	static StationDetailPage getMenuData() {
		return sMenuData;
	}

	static ActionItem getSelectedItem() {
		return sSelectedItem;
	}

	public static void setSelectedItem(ActionItem mSelectedItem) {
		sSelectedItem = mSelectedItem;
	}

	public static void setMenuData(StationDetailPage menuData) {
		sMenuData = menuData;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Menu data reaches this activity only through the static setter, so without it there is
		// nothing to show and the activity ends before inflating any layout.
		if (sMenuData == null) {
			finish();
			return;
		}
		setContentView(AppResources.LayoutIds.entry_action_menu);

		BottomSheetDialog dialog = new BottomSheetDialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.LayoutIds.entry_action_menu);
		dialog.setCanceledOnTouchOutside(true);

		// A transparent background with bottom gravity makes the activity window itself appear as
		// a sheet at the bottom of the screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setGravity(Gravity.BOTTOM);

		BottomSheetListView list = (BottomSheetListView) getWindow().findViewById(AppResources.ViewIds.action_list);
		// Rows come from sMenuData.getActions(), so a clicked position is an index into that list.
		EntryActionAdapter adapter = new EntryActionAdapter(sMenuData.getActions());

		TextView songtitle = (TextView) getWindow().findViewById(AppResources.ViewIds.menu_title);
		songtitle.setText(sMenuData.getTitle());

		final TextView trackdesc = (TextView) getWindow().findViewById(AppResources.ViewIds.menu_description);
		// When visible, the subtitle is preferred and the current zone name is the fallback; if
		// both are empty, the view keeps the visibility set in the layout.
		if (sMenuData.isVisible()) {
			String default_desc = PlayerManager.getCurrentZoneName();
			String playing_desc = sMenuData.getSubtitle();
			if (!StringUtils.isEmpty(playing_desc)) {
				trackdesc.setVisibility(View.VISIBLE);
				trackdesc.setText(playing_desc);
			}
			else if (!StringUtils.isEmpty(default_desc)) {
				trackdesc.setVisibility(View.VISIBLE);
				trackdesc.setText(default_desc);
			}
		} else {
			trackdesc.setVisibility(View.GONE);
		}

		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		cancelLayout = (LinearLayout) getWindow().findViewById(AppResources.ViewIds.cancel_layout);
		// The cancel row may be missing from the layout, so it is looked up and checked for null
		// before use.
		if (cancelLayout != null) {
			if (sMenuData.isCancelable()) {
				cancelLayout.setVisibility(View.VISIBLE);
				cancelLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Cancel leaves the menu data's selected index unchanged; it only posts
						// the stored item, if one was set, before finishing.
						if (getSelectedItem() != null) {
							UiThread.post(getSelectedItem());
						}
						setResult(RESULT_OK);
						Intent dataIntent = getIntent();
						// The second setResult replaces the first, so the caller receives
						// RESULT_OK with the launching intent as data.
						setResult(RESULT_OK, dataIntent);
						finish();
					}
				});
			} else {
				cancelLayout.setVisibility(View.GONE);
			}
		}
		list.setBackgroundColor(StringResources.getColor(AppResources.ColorIds.sheet_background));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The position is recorded on the shared menu data, where the caller can read it back
		// after the RESULT_OK finish.
		sMenuData.setSelectedIndex(pos);
		setResult(RESULT_OK);
		Intent dataIntent = getIntent();
		setResult(RESULT_OK, dataIntent);
		finish();
	}

	private class EntryActionAdapter extends ArrayAdapter<ActionItem> {
		public EntryActionAdapter(List<ActionItem> objects) {
			// The resource id is 0 because getView inflates every row itself.
			super(EntryActionActivity.this.getBaseContext(), 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(AppResources.LayoutIds.entry_action_item, null);
			TextView ep = (TextView)view.findViewById(AppResources.ViewIds.action_text);
			if (ep != null) {
				ActionItem action = getItem(position);
				ep.setText(action.getTitle());
				// The last row gets its own background only when no cancel row follows it.
				// Example: with 3 actions and a non-cancelable menu, the row at position 2 gets
				// it.
				if (position == (sMenuData.getActionCount() - 1) && !sMenuData.isCancelable()) {
					ep.setBackgroundResource(AppResources.DrawableIds.last_item_background);
				}
				
				// A non-null subtitle, even an empty one, centres each row's text.
				if (sMenuData.getSubtitle() != null){
					ep.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				}
			}
			return view;
		}
	}

	@Override
	protected void onPause() {
		// The monitor is paused before the superclass handles the pause, and onResume restarts it
		// only after the superclass resumes.
		NetworkMonitor.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetworkMonitor.resume();
	}

}

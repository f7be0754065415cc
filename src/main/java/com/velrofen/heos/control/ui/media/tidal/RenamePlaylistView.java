/*
 * Lets the user enter a new name for the presenter's playlist and sends a rename request for that
 * playlist's id. The save listener runs from the done button or the keyboard action; a rejected
 * request shows an error at once, while an accepted one shows a progress tracker until the
 * observer reports back. Both observer outcomes post a dialog to the UI thread whose OK button
 * returns to the default view, and on success OK first refreshes the shared playlists repository.
 * onShow and onHide turn host touch consumption for the field on and off, and onCancel detaches
 * what initViews attached.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.AppInfo;
import unnamed.DialogModel;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.PlaylistsRepository;
import unnamed.MediaRequests;
import unnamed.RenamePlaylistDialog;
import unnamed.StringResources2;
import unnamed.Tracker;
import unnamed.UiThread;

public class RenamePlaylistView extends BaseDataView {

	private CustomEditText nameEditText;
	private View clearButton;

	protected View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHandlerProvider.hostConsumesTouch(false, nameEditText);

			// Final so the success dialog can format the new name into its text.
			final String name = nameEditText.getText().toString();
			// An empty name ends the click without sending anything.
			if (name == null || name.isEmpty())
				return;

			// The playlist to rename is named by its MD_ID metadata.
			int result = MediaRequests.renamePlaylist(name, getPresenter().getPlaylist().getMetadata(Media.MetadataKey.MD_ID), new ServiceRequestObserver() {
				@Override
				public void failure(ContentService contentService, int errorCode, Metadata metadata) {
					// Both callbacks post their dialogs to the UI thread before building them.
					UiThread.post(new Runnable() {
						@Override
						public void run() {
							DialogModel error = new DialogModel(String.format(StringResources2.getString(AppResources.StringIds.rename_playlist_failed)));
							ActionButton okButton = new ActionButton(StringResources2.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction() {
								@Override
								public void onAction() {
									ViewHandlerProvider.showDefaultView();
								}
							}, ActionButton.ButtonType.POSITIVE);
							EventBus.showError(error.addButton(okButton));
						}
					});
				}

				@Override
				public void success(ContentService contentService, Metadata metadata) {
					// Closes the tracker that was shown with id 8 after the request was accepted.
					Tracker.dismiss(8);
					UiThread.post(new Runnable() {
						@Override
						public void run() {
							DialogModel error = new DialogModel(String.format(StringResources2.getString(AppResources.StringIds.playlist_renamed), name));
							ActionButton okButton = new ActionButton(StringResources2.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction() {
								@Override
								public void onAction() {
									// The shared repository is refreshed only after a successful
									// rename, and only once the user presses OK.
									PlaylistsRepository.INSTANCE.refresh();
									ViewHandlerProvider.showDefaultView();
								}
							}, ActionButton.ButtonType.POSITIVE);
							EventBus.showError(error.addButton(okButton));
						}
					});
				}
			});

			// The tracker is shown only for accepted requests, so a rejected one never opens a
			// tracker.
			if (!EventBus.isSuccessCode(result)) {
				ErrorMessage error = EventBus.createErrorWithParam(result, MediaRequests.getQueueSize());
				EventBus.showError(error);
			} else
            Tracker.show(new Tracker(8).setMessage(StringResources2.getString(AppResources.StringIds.renaming_playlist)));
		}
	};

	public RenamePlaylistView(Context context) {
		super(context);
	}

	public RenamePlaylistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RenamePlaylistDialog getPresenter() {
		return (RenamePlaylistDialog) super.getPlayable();
	}

	@Override
	public void onHide() {
		ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
		super.onHide();
	}

	@Override
	public void onCancel() {
		// Requires initViews to have run, since both views are dereferenced before their
		// references are cleared.
		nameEditText.setOnEditorActionListener(null);
		nameEditText.setOnFocusChangeListener(null);
		nameEditText = null;
		clearButton.setOnClickListener(null);
		clearButton = null;
		super.onCancel();
	}

	@Override
	public void initViews(int landscape) {
		super.initViews(landscape);

		nameEditText = findViewById(AppResources.ViewIds.playlist_name);
		if (AppInfo.isTablet())
			nameEditText.setMaxLines(2);
		nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action, whatever its actionId, saves; returning true consumes it.
				saveClickListener.onClick(null);
				return true;
			}
		});
		nameEditText.setFocusableInTouchMode(true);
		nameEditText.setFocusable(true);


		nameEditText.setOnFocusChangeListener(getOnFocusChangeListener());

		clearButton = findViewById(AppResources.ViewIds.clear_text);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nameEditText.setText("");
			}
		});

		addMenuButton();

		// Shares saveClickListener with the keyboard action.
		addRightButton(AppResources.ColorIds2.ic_done, saveClickListener, AppResources.ViewIds.action_done, 0);
	}

	@Override
	public void onShow() {
		super.onShow();
		ViewHandlerProvider.hostConsumesTouch(true, nameEditText);
	}
}

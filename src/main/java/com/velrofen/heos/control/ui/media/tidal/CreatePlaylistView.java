/*
 * Shows a text field for naming a new playlist and, when the user confirms with the done button or
 * the keyboard action, creates that playlist and adds the presenter's media to it. The create
 * listener drives the whole flow: it starts a progress tracker and requests the playlist. When the
 * playlist is ready it adds the media, then either walks back through the page stack or shows a
 * failure dialog, closing the presenter in both cases. onShow and onHide turn host touch
 * consumption for the field on and off, and onCancel detaches the listeners that initViews
 * attached.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.AppInfo;
import unnamed.ContentServiceWrapper;
import unnamed.DialogModel;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.MediaRequests;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.PlaylistPresenter;
import unnamed.StringResources2;
import unnamed.Tracker;

public class CreatePlaylistView extends BaseDataView {

	/**
	 * Result code returned when the create request is issued; it is checked with
	 * EventBus.isSuccessCode to catch a request rejected before any callback runs.
	 */
	private int requestId = 0;
	private CustomEditText nameEditText;
	private View clearButton;

	protected View.OnClickListener createClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Turns off host touch consumption for the text field, the same call onHide makes, so
			// it is off once the create flow starts.
			ViewHandlerProvider.hostConsumesTouch(false, nameEditText);

			String text = nameEditText.getText().toString();
			// An empty name ends the click without a request or a tracker.
			if (text == null || text.isEmpty())
				return;

            // The tracker id 16 is the one onPlaylistReady dismisses, so the two calls must use
            // the same number.
            Tracker.show(new Tracker(16).setMessage(StringResources2.getString(AppResources.StringIds.creating_playlist)));

			ContentRequestParams params = ContentRequestParamsFactory.newInstance();
			params.setType(Media.MediaType.MEDIA_PLAYLIST);
			params.setName(text);
			params.setUserRequest(Boolean.TRUE);

			// The callbacks may arrive after this method returns; requestId only tells whether the
			// request was accepted.
			requestId = MediaRequests.createPlaylist(text, new ContentServiceWrapper.PlaylistResultHandler() {
				@Override
				public void onError(int errorCode) {
					// error when creating the playlist
					ErrorMessage error = EventBus.createErrorWithParam(errorCode, MediaRequests.getQueueSize());
					EventBus.showError(error);
				}

				@Override
				public void onPlaylistReady(Playlist playlist) {
					// Dismissed before the null check, so a ready callback without a playlist
					// still clears the tracker and then does nothing else.
					Tracker.dismiss(16);

					if (playlist != null) {
						// Captured as final so the failure runnable can format it into the dialog
						// text.
						final String title = playlist.getTitle();
						// Adds the presenter's media to the new playlist by its MD_ID; the first
						// runnable navigates and closes, and the second shows the
						// add_to_playlist_failed dialog.
						MediaRequests.addToPlaylistWithFeedback(getPresenter().getMedia(), playlist.getMetadata(Media.MetadataKey.MD_ID), new Runnable() {
							@Override
							public void run() {
								ViewHandlerProvider.showViewWithFilter(new PageFilter() {
									@Override
									public boolean matches(Page page) {
										// The filter tests how deep it has walked the stack, not
										// the page passed in.
										return (getDepth() > 2);
									}
								});
								// The presenter is closed in both outcomes: here after navigation,
								// and in the failure path after the dialog is queued.
								getPresenter().close();
							}
						}, new Runnable() {
							@Override
							public void run() {
								DialogModel error = new DialogModel(String.format(StringResources2.getString(AppResources.StringIds.add_to_playlist_failed), title));
								ActionButton okButton = new ActionButton(StringResources2.getString(AppResources.StringIds.ok), new ActionButton.ButtonAction() {
									@Override
									public void onAction() {
										// Pressing OK applies the same depth filter as the success
										// path, so both outcomes end on the same page.
										ViewHandlerProvider.showViewWithFilter(new PageFilter() {
											@Override
											public boolean matches(Page page) {
												return (getDepth() > 2);
											}
										});
									}
								}, ActionButton.ButtonType.POSITIVE);
								EventBus.showError(error.addButton(okButton));
								// Runs right after the dialog is shown, not when OK is pressed, so
								// the presenter is already closed while the dialog is up.
								getPresenter().close();
							}
						});
					}
				}
			});

			// Covers a request rejected at call time; failures reported later go through onError
			// instead.
			if (!EventBus.isSuccessCode(requestId)) {
				// error when creating the playlist
				ErrorMessage error = EventBus.createErrorWithParam(requestId, MediaRequests.getQueueSize());
				EventBus.showError(error);
			}
		}
	};

	public CreatePlaylistView(Context context) {
		super(context);
	}

	public CreatePlaylistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaylistPresenter getPresenter() {
		return (PlaylistPresenter) super.getPlayable();
	}

	@Override
	public void onHide() {
		ViewHandlerProvider.hostConsumesTouch(false, nameEditText);
		super.onHide();
	}

	@Override
	public void onCancel() {
		// Requires initViews to have run, since both views are dereferenced here before the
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
		// On tablets the name may wrap to two lines.
		if (AppInfo.isTablet())
			nameEditText.setMaxLines(2);
		nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, whatever its actionId, runs the same create flow as the done
				// button; returning true marks the event handled.
				createClickListener.onClick(null);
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

		// The toolbar done button shares createClickListener with the keyboard action.
		addRightButton(AppResources.ColorIds2.ic_done, createClickListener, AppResources.ViewIds.action_done, 0);
	}

	@Override
	public void onShow() {
		super.onShow();
		ViewHandlerProvider.hostConsumesTouch(true, nameEditText);
	}
}

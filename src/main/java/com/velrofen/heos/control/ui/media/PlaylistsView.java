/*
 * Shows the user's playlists and lets a long press delete one. On attach the view becomes the
 * list's long-click listener and reports the playlists screen for navigation, and on detach it
 * removes that listener. A long press on a playlist row opens a menu whose delete action asks for
 * confirmation. Confirming deletes through the signed-in user, shows tracker 8, and on success
 * clears and reloads the list and refreshes PlaylistsRepository. A refresh that finds an empty
 * result swaps the list for the empty view.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ActionItem;
import unnamed.AnalyticsScreen;
import unnamed.BindableItem;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.PlaylistsRepository;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PlaylistItem;
import unnamed.PlaylistList;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public class PlaylistsView extends BrowseContentView implements AdapterView.OnItemLongClickListener
{

    public PlaylistsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();

        // The list is hidden only when the data set reports an empty result and the layout has an
        // empty view. Otherwise the base refresh alone applies.
        if (getDataSet().isEmptyResult())
        {
            View empty = findViewById(AppResources.ViewIds.emptyView);
            if (empty != null)
            {
                empty.setVisibility(View.VISIBLE);
                getListView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach()
    {
        // The long-click listener is cleared before the base detach, so the list view no longer
        // points back at a detached view.
        getListView().setOnItemLongClickListener(null);

        super.onDetach();
    }

    @Override
    public PlaylistList getDataSet()
    {
        return (PlaylistList)super.getDataSet();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        boolean isHandled = false;

        // The click position is used directly as the index into the data set's items.
        BindableItem o = getDataSet().getItemAt(position);
        if (o instanceof PlaylistItem)
        {
            final Playlist p = ((PlaylistItem)o).getPlaylist();
            // A row that is not a playlist, or that has no playlist, returns false so the long
            // press is not consumed.
            if (p != null)
            {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                StationDetailPage menu = new StationDetailPage(p.getTitle());
                // Choosing delete does not delete yet. It shows a confirmation with a positive
                // button that does the work and a negative button with no action.
                menu.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.deleteAction))
                {
                    @Override
                    public void run()
                    {
                        ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.deletePlaylistPrompt))
                                .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.deleteConfirm),
                                        new ActionButton.ButtonAction()
                                        {
                                            @Override
                                            public void onClick()
                                            {
                                                // With no signed-in user the error is logged and a
                                                // generic delete error is shown, and no tracker is
                                                // started.
                                                User user = UserSessionManager.getUser();
                                                if (user != null)
                                                {
                                                    // Tracker 8 is dismissed only in the success
                                                    // callback below.
                                                    Tracker.show(new Tracker(8)
                                                            .setMessage(StringResources.getString(AppResources.StringIds.deletingPlaylist)));
                                                    // deletePlaylist returns an immediate result code,
                                                    // and a failing code is shown right away. Failures
                                                    // reported later arrive through the failure
                                                    // callback.
                                                    int error = user.deletePlaylist(p, new UserRequestObserver()
                                                    {
                                                        @Override
                                                        public void failure(User source, final int error)
                                                        {
                                                            ErrorController.showError(ErrorController
                                                                    .createErrorFromCode(error));
                                                        }

                                                        @Override
                                                        public void success(User source)
                                                        {
                                                            // The list updates are posted through UiThread
                                                            // rather than run inside the user callback.
                                                            UiThread.post(new Runnable()
                                                            {
                                                                @Override
                                                                public void run()
                                                                {
                                                                    Tracker.dismiss(8);
                                                                    // The list is cleared before the request restarts,
                                                                    // so the reload rebuilds it from an empty state, and
                                                                    // PlaylistsRepository is refreshed as well.
                                                                    getDataSet().clear();
                                                                    getDataSet().getDataSource().startRequest();
                                                                    PlaylistsRepository.INSTANCE.refresh();
                                                                }
                                                            });
                                                        }

                                                    });
                                                    if (!ErrorController.isSuccessCode(error))
                                                    {
                                                        ErrorController.showError(ErrorController
                                                                .createErrorFromCode(error));
                                                    }
                                                }
                                                else
                                                {
                                                    Logger4.e("Playlist",
                                                            "Delete playlist error: user is null");
                                                    ErrorController.showError(new ErrorMessage(
                                                            StringResources.getString(AppResources.StringIds.deletePlaylistError)));
                                                }
                                            }
                                        }, ActionButton.ButtonType.POSITIVE))
                                .addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancelAction),
                                        null, ActionButton.ButtonType.NEGATIVE)));
                    }
                });

                // The menu is handed to the host to display. The long press counts as handled once
                // this point is reached.
                ViewHandlerProvider.sendHostAction(menu);

                isHandled = true;
            }
        }

        return isHandled;
    }

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);

        // The listener is set on attach and removed in onDetach.
        getListView().setOnItemLongClickListener(this);

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosPlaylists);
    }
}

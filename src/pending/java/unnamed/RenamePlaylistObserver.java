package unnamed;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

/**
 * Completion of an Rdio playlist rename (RdioMusicService.renamePlaylist3, started by the rename
 * dialog with progress tracker 8 shown). Either way the tracker is stopped and a message is shown
 * on the UI thread: on success "playlist renamed" with the new name, whose OK reloads the
 * playlists and closes the dialog; on failure the rename-failed message, whose OK closes it. The
 * same flow as the Tidal rename dialog's observer.
 */
public class RenamePlaylistObserver implements ServiceRequestObserver {

    private final String newName;

    public RenamePlaylistObserver(String newName) {
        this.newName = newName;
    }

    @Override
    public void success(ContentService contentService, Metadata metadata) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(8);
                ErrorMessage message = new ErrorMessage(String.format(
                        StringResources.getString(AppResources.StringIds.playlist_renamed), newName));
                message.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.ok),
                        new ActionButton.ButtonAction() {
                            @Override
                            public void onAction() {
                                // The playlists reload only after the user confirms the message.
                                PlaylistsRepository.INSTANCE.refresh();
                                ViewHandlerProvider.showDefaultView();
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                EventBus.showError(message);
            }
        });
    }

    @Override
    public void failure(ContentService contentService, int code, Metadata metadata) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                Tracker.dismiss(8);
                ErrorMessage message = new ErrorMessage(
                        StringResources.getString(AppResources.StringIds.rename_playlist_failed));
                message.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.ok),
                        new ActionButton.ButtonAction() {
                            @Override
                            public void onAction() {
                                ViewHandlerProvider.showDefaultView();
                            }
                        }, ActionButton.ButtonType.POSITIVE));
                EventBus.showError(message);
            }
        });
    }
}

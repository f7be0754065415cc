package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SelectedDeviceInputsPage;
import com.velrofen.heos.phone.AppResources;

/**
 * Settings › Music sources › "Music sources" row (SourcesPage): the speakers whose built-in inputs
 * can be edited. One row per speaker with a built-in input server attached, titled with the
 * speaker's name; a tap opens that server's inputs for the speaker (SelectedDeviceInputsPage,
 * whose rows lead to the input's menu: rename, hide, level).
 *
 * SourcesPage only creates it (no arguments) and sets its container;
 * SelectedDeviceInputsPage(inputSource, playerId, title) takes one server and one speaker, so the
 * rows pair them the way InputsView finds a speaker's inputs (MediaServerRegistry.forEachServer,
 * isBuiltInInput, isAttachedTo).
 */
public class MusicSourcesPage extends BasePage2 {

    public MusicSourcesPage() {
        PlayerManager.forEachPlayer(new Callback<DevicePlayer>() {
            @Override
            public void accept(final DevicePlayer player) {
                MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
                    @Override
                    public void accept(MediaServerWrapper server) {
                        if (server.isBuiltInInput() && server.isAttachedTo(player)) {
                            stop();
                            addSpeaker(player, server.getId());
                        }
                    }
                });
            }
        });
    }

    private void addSpeaker(DevicePlayer player, final int serverId) {
        final int playerId = player.getId();
        final String name = player.getDeviceName();
        MenuItem2 item = new MenuItem2(name, 0);
        item.setEndIconVisible(true);
        item.setItemAction(new Runnable() {
            @Override
            public void run() {
                BaseFragmentPage page = new SelectedDeviceInputsPage(serverId, playerId, name);
                page.setContainerId(MusicSourcesPage.this.getContainerId());
                ViewHandlerProvider.pushView(page);
            }
        });
        addItem(item);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.musicSourcesTitle);
    }
}

package unnamed;

/**
 * A row of the music servers page (LocalView): a media server's name and its id (the row's
 * action opens that server; a removed server takes its row with it).
 *
 * Its caller is LocalView (new ServerItem(name, serverId), getServerId()); the row is
 * the app's plain menu row with no icon.
 */
public class ServerItem extends MenuItem2 {
    private final int serverId;

    public ServerItem(String name, int serverId) {
        super(name, 0);
        this.serverId = serverId;
    }

    public int getServerId() {
        return serverId;
    }
}

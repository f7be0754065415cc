package unnamed;

/**
 * A room row of the room picker (SelectRoomView): the room's name, and the id of its player, whose
 * sound settings a tap opens.
 */
public class RoomItem extends MenuItem2 {

    private final int playerId;

    public RoomItem(int playerId, String name) {
        super(name, 0);
        this.playerId = playerId;
    }

    public int getPlayerId() {
        return playerId;
    }
}

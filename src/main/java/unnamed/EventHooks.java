/*
 * Three static hooks for an event id's begin, end and failure, all with empty bodies.
 */
package unnamed;

public class EventHooks {

    public static void onBegin(int eventID) {

    }

    public static void onEnd(int eventID) {

    }

    public static void onFail(int eventID) {

    }

}

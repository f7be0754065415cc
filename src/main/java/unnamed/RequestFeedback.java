package unnamed;

/**
 * What a library request tells the user: a message while it runs and one when it has finished.
 */
public final class RequestFeedback {

    private RequestFeedback() {
    }

    /**
     * One feedback text.
     */
    public static class Message {
        private final String text;

        public Message(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}

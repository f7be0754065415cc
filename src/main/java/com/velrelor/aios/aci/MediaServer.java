package com.velrelor.aios.aci;

public interface MediaServer {
    public enum ServerInputs {
;

        private final int code;

        ServerInputs(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    int getId();

    String getName();

    String getType();

    boolean isLocal();

    boolean isConnected();

    boolean isSearchable();

    boolean isDirectlyAttached(MediaPlayer player);

    int getMaxInputNameLength();

    int browse(MediaContainer container, long startIndex, long requestCount, ContentObserver observer);

    int browse(long startIndex, long requestCount, ContentObserver observer);

    int search(MediaContainer container, SearchFilter.MediaEntryClass entryClass, SearchFilter filter, long startIndex, long requestCount, ContentObserver observer);

    int search(SearchFilter.MediaEntryClass entryClass, SearchFilter filter, long startIndex, long requestCount, ContentObserver observer);

    void cancel(int command);

    int getInputLevel(Stream input);

    int setInputLevel(Stream input, int level, InputModifyObserver observer);

    int hideInput(Stream input, boolean hide, InputModifyObserver observer);

    int renameInput(Stream input, String name, InputModifyObserver observer);
}

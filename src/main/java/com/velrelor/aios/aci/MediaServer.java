package com.velrelor.aios.aci;

public interface MediaServer {
    public enum ServerInputs {
        INPUT_HDMI_IN(0),
        INPUT_TV(1),
        INPUT_HDMI_IN_2(2),
        INPUT_HDMI_IN_3(3),
        INPUT_HDMI_IN_4(4),
        INPUT_HDMI_ARC(5),
        INPUT_COAX_IN(6),
        INPUT_OPTICAL_IN(7),
        INPUT_OPTICAL_IN_2(8),
        INPUT_OPTICAL_IN_3(9),
        INPUT_TV_AUDIO(10);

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

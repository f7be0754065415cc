package com.velrofen.heos.control.ui.settings;

/**
 * The phone's music sharing settings: the folder chosen in the storage browser (BrowseStorageView's
 * Done) is handed here, with its level, as the pending path.
 */
public class MusicSharingView {

    private static PendingPath pendingPath;

    private MusicSharingView() {
    }

    public static void setPendingPath(PendingPath path) {
        pendingPath = path;
    }

    /**
     * A folder path and its level in the browser.
     */
    public static class PendingPath {
        private final String path;
        private final int level;

        public PendingPath(String path, int level) {
            this.path = path;
            this.level = level;
        }
    }
}

package com.velrofen.heos.control.ui.media.thisphone;

import android.database.Cursor;

import unnamed.BaseFragmentPage;

/**
 * The page of a CursorView: it loads the phone's rows into a cursor and hands them, with the
 * loading state, to its listener; it keeps the list's scroll position and the search term.
 */
public abstract class CursorController extends BaseFragmentPage {

    /** The view that shows the rows. */
    public interface CursorListener {
        void updateLoadingState(Cursor cursor, boolean isLoading);

        void setCursor(Cursor cursor);
    }

    private CursorListener listener;
    private int savedPosition;

    public abstract CursorSource getSource();

    public abstract Cursor getCursor();

    public abstract String getSearchTerm();

    public void setListener(CursorListener listener) {
        this.listener = listener;
    }

    public void saveScrollPosition(int position) {
        savedPosition = position;
    }

    public int getSavedPosition() {
        return savedPosition;
    }
}

package com.velrofen.heos.control.ui.media.thisphone;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.velrofen.heos.phone.R;

/**
 * The rows of a CursorView: one per cursor row, titled with the source's track name.
 */
public class TrackCursorAdapter extends CursorAdapter {

    private final CursorSource source;

    public TrackCursorAdapter(Context context, Cursor cursor, CursorSource source) {
        super(context, cursor, 0);
        this.source = source;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            title.setText(source.getTrackName(cursor));
        }
    }

    /** Drops and closes the cursor. */
    public void close() {
        changeCursor(null);
    }
}

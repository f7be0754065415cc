/*
 * A full-size overlay that shows a progress message, with separate text for accessibility, and
 * blocks touches to the views beneath it. It counts as tracked whenever Tracker is enabled.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Tracker;
import unnamed.TrackedView;

public class ProgressView extends LinearLayout implements TrackedView {

    private AutoFitTextView messageView;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context) {
        super(context);
    }

    public void setMessage(String message, String accessibleMessage) {
        // The child is looked up on each call, so the inflated layout must already contain
        // progressMessage before setMessage runs.
        messageView = findViewById(com.velrofen.heos.phone.AppResources.ViewIds.progressMessage);
        messageView.setText(message);
        messageView.setContentDescription(accessibleMessage);

        // The overlay fills its parent so it covers the whole area behind it.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Makes the view clickable so touches don't reach the views underneath
        setOnClickListener(null);
    }

    @Override
    public boolean isTracked() {
        return Tracker.isEnabled();
    }
}

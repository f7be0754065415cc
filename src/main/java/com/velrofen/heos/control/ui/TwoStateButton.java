/*
 * An abstract image button base that adds only the three standard constructors.
 */
package com.velrofen.heos.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class TwoStateButton extends ImageButton {
    public TwoStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStateButton(Context context) {
        super(context);
    }
}

/*
 * During view setup, puts an animated vector drawable into the image child, starts it at once, and
 * then adds the menu button.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

public class AnimationHandView extends BaseDataView
{
    private ImageView imageView;

    public AnimationHandView(Context context)
    {
        super(context);
    }

    public AnimationHandView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initViews(int stage)
    {
        super.initViews(stage);
        imageView = findViewById(R.id.image);
        // The cast holds only when the resource inflates to an AnimatedVectorDrawable; any other
        // drawable type throws ClassCastException here.
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) getResources().getDrawable(R.drawable.denon_150_connect_animation);
        imageView.setImageDrawable(animatedVectorDrawable);
        animatedVectorDrawable.start();
        addMenuButton();
    }
}

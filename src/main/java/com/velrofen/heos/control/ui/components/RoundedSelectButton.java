/*
 * A LinearLayout that inflates its own child layout, binds a label, an icon and a background view,
 * and, in the attribute constructor, applies the label, background and icon given as styled
 * attributes. setSelectedState then keeps the view's selected state, the icon's visibility and the
 * label's text appearance in step.
 */
package com.velrofen.heos.control.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.velrofen.heos.phone.AppResources;

import unnamed.StringUtils;

public class RoundedSelectButton extends LinearLayout {

    private Context context;
    private ImageView icon;
    private TextView label;
    private LinearLayout backgroundView;
    private boolean selected;

    /**
     * Inflates nothing and binds no children, so setLabel and setSelectedState need an instance
     * built with the attribute constructor.
     */
    public RoundedSelectButton(Context context) {
        super(context);
    }

    public RoundedSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.roundedSelectButton, this);

        label = findViewById(AppResources.ViewIds.roundedSelectButtonLabel);
        icon = findViewById(AppResources.ViewIds.roundedSelectButtonIcon);
        backgroundView = findViewById(AppResources.ViewIds.roundedSelectButtonBackground);

        TypedArray a = this.context.getTheme().obtainStyledAttributes(
                attrs, AppResources.StyleableAttrs.RoundedSelectButton, 0, 0
        );

        String buttonLabel;
        Drawable backgroundDrawable;
        Drawable iconDrawable;

        try {
            buttonLabel = a.getString(AppResources.StyleableAttrs.RoundedSelectButton_label);
            backgroundDrawable = a.getDrawable(AppResources.StyleableAttrs.RoundedSelectButton_background);
            iconDrawable = a.getDrawable(AppResources.StyleableAttrs.RoundedSelectButton_icon);
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws; all
            // values are read before this.
            a.recycle();
        }

        // When StringUtils.isEmpty reports the label empty it is not applied, leaving the text
        // from the inflated layout.
        if (!StringUtils.isEmpty(buttonLabel)) {
            setLabel(buttonLabel);
        }
        if (backgroundDrawable != null) {
            setButtonBackground(backgroundDrawable);
        }
        if (iconDrawable != null) {
            setIcon(iconDrawable);
        }

    }

    private void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }

    private void setIconVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift when
        // selection changes.
        icon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void setButtonBackground(Drawable drawable) {
        this.backgroundView.setBackground(drawable);
    }

    private void applyTextStyle(boolean selected) {
        TextViewCompat.setTextAppearance(
                label,
                selected ? AppResources.Styles.roundedSelectButtonSelected : AppResources.Styles.roundedSelectButtonNormal
        );
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
        // Also sets the view's own selected state, so state-list drawables on the button and its
        // children can react.
        this.setSelected(selected);
        setIconVisible(this.selected);
        applyTextStyle(this.selected);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

}

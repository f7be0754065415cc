/*
 * Shows a what's-new settings page with a logo and a description paragraph that holds one web
 * link. ViewInfo inflates the layout and calls initViews, which adds the menu button and looks up
 * the image and text views. onAttach then marks the feature tracker, logs an analytics screen
 * event under the tips category and fills the description with HTML built from two string
 * resources. Taps on that text go through LinkMovementHandler, which hands https links to
 * ViewHandlerProvider as a view intent and leaves every other touch to the default link handling.
 */
package com.velrofen.heos.control.ui.settings.whatsnew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import common.app.core.util.FeatureTracker;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import unnamed.Page;
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class WhatsNewDTStudio3DView extends BaseDataView
{
    /**
     * Set in initViews from textView4; onAttach fills it only when it is non-null, so a layout
     * without that id simply shows no link text.
     */
    private TextView descriptionText;
    private ImageView topImage;

    public WhatsNewDTStudio3DView(Context context) {
        super(context);
    }

    public WhatsNewDTStudio3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ViewInfo extends SettingsPage
    {
        @Override
        public String getTitle() {
            return AppResources.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewDTStudio3DView createView() {
            // The cast requires the layout's root element to be this class, and initViews has to
            // run here because onAttach relies on the fields it sets.
            WhatsNewDTStudio3DView v = (WhatsNewDTStudio3DView)createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }

        public int getLayoutId() {
            return R.layout.item_whats_new_dtstudio_3d_mini;
        }
    }

    @Override
    public void onCancel()
    {
        // Only the image reference is dropped here; descriptionText keeps its view and its
        // movement method.
        topImage = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page p)
    {
        super.onAttach(p);
        FeatureTracker.mark(WhatsNewTracking.DT_STUDIO_3D_TRACKING_ID, WhatsNewTracking.DT_STUDIO_3D_TRACKING_TAG, true);
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenDTStudio3dMini));

        if(descriptionText != null)
        {
            String albumText = AppResources.getString(R.string.whatsnew_marantz_dtstudio_3d_text4);
            String linkText = AppResources.getString(R.string.defintive_technology_website);
            albumText = TextFormatter.buildLink(albumText, linkText);
            // The built text is used as a format string with no arguments, so only its percent
            // escapes change, for example "%%" becomes "%".
            String urlString = String.format(Locale.US, albumText);
            descriptionText.setText(Html.fromHtml(urlString));
            descriptionText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            // Setting a movement method is what makes the spans produced by Html.fromHtml respond
            // to taps at all.
            descriptionText.setMovementMethod(new LinkMovementHandler());
        }

    }

    @Override
    public void initViews(int listId)
    {
        super.initViews(listId);
        addMenuButton();
        topImage = (ImageView)findViewById(R.id.top_image);
        topImage.setImageDrawable(AppResources.getResources().getDrawable(R.drawable.dt_logo_white));
        descriptionText = (TextView)findViewById(R.id.textView4);
    }

    // Opens tapped https links outside the app
    private class LinkMovementHandler extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            // Only the finger-up action is inspected, so presses and moves keep their default
            // behaviour from the superclass.
            if(event.getAction()==MotionEvent.ACTION_UP)
            {
                int x = (int)event.getX();
                int y =(int)event.getY();

                // Touch coordinates are relative to the view, so padding is subtracted and scroll
                // is added to reach layout coordinates; a tap at x 120 with left padding 20 and
                // scrollX 0 gives x 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // The line is found from y first, and then the character offset within that line
                // from x.
                int off = layout.getOffsetForHorizontal(line, x);

                // Asking for spans at the single offset returns those covering the tapped
                // character; when several overlap, only the first is used.
                URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
                if(links.length != 0)
                {
                    String url = links[0].getURL();
                    // Links that do not start with "https" fall through to super, which applies
                    // the standard URLSpan click handling.
                    if(url.startsWith("https"))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ViewHandlerProvider.dispatchIntent(intent);
                        return true;
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

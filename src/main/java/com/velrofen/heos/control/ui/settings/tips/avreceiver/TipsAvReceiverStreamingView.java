/*
 * Shows the AV receiver streaming tip screen: a caption and a paragraph whose link leads to the
 * AirPlay 2 tips page inside the app. StreamingPage.createView inflates the layout and runs
 * initViews to cache the caption and link views. onAttach fills them, installs StreamingLinkMethod
 * and logs an analytics event, and onCancel clears the movement method and the cached references
 * after the base cleanup. Tapping a link whose URL starts with "custom_airplay2_link" pushes a new
 * TipsAppAirplay2View.Airplay2MenuItem into this view's container instead of leaving the app.
 */
package com.velrofen.heos.control.ui.settings.tips.avreceiver;

import unnamed.BaseFragmentPage;
import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import unnamed.ScreenStateBundle;
import unnamed.ContentCategory;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import unnamed.Page;
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.control.ui.settings.tips.app.TipsAppAirplay2View;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsAvReceiverStreamingView extends BaseDataView
{
    private TextView linkText; 
    private AutoFitTextView locationText;

    public TipsAvReceiverStreamingView(Context context)
    {
        super(context);
    }

    public TipsAvReceiverStreamingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts the base view's playable; it must be a StreamingPage, or the cast throws
     * ClassCastException.
     */
    public StreamingPage getPage()
    {
        return (StreamingPage) super.getPlayable();
    }

    public static class StreamingPage extends SettingsPage
    {
        public int getLayoutId()
        {
            return R.layout.settings_view_tips_avreceiver_streaming;
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_av_receiver);
        }

        public String getMenuName()
        {
            return AppResources.getString(R.string.tips_avreceiver_streaming);
        }

        @Override
        public TipsAvReceiverStreamingView createView()
        {
            TipsAvReceiverStreamingView v = (TipsAvReceiverStreamingView) createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        locationText = null;

        if (linkText != null)
        {
            // Clearing the movement method first means the TextView no longer refers to
            // StreamingLinkMethod, a non-static inner class that refers back to this view.
            linkText.setMovementMethod(null);
            linkText = null;
        }
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        if (locationText != null) {
            locationText.setText(getPage().getMenuName());
        }
        
        if (linkText != null)
        {
            // formatLink combines the visible text with the link resource; after String.format (no
            // arguments, so only %% escapes apply) and HTML parsing, any URLSpan in the result is
            // what StreamingLinkMethod hit-tests.
            linkText.setText(Html.fromHtml(String.format(Locale.US,
                    TextFormatter.formatLink(AppResources.getString(R.string.tips_avreceiver_streaming_textview2),
                            AppResources.getString(R.string.tips_custom_airplay2_link)))));
            linkText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            linkText.setMovementMethod(new StreamingLinkMethod());
        }

        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAvReceiverStreamingMusic));
    }

    @Override
    public void  initViews(int layoutId)
    {
        super.initViews(layoutId);

        addMenuButton();

        locationText = findViewById(R.id.current_location);

        // May be null if the layout lacks textView2, which is why onAttach and onCancel guard it.
        linkText = findViewById(R.id.textView2);
    }

    // Opens the AirPlay 2 tips page when its in-app link is tapped
    private class StreamingLinkMethod extends LinkMovementMethod
    {
        @Override
        public boolean onTouchEvent(TextView widget,
                                    Spannable buffer, MotionEvent event)
        {
            int action = event.getAction();

            // Only ACTION_UP is handled here; every other action, and any up not on a matching
            // link, falls through to LinkMovementMethod.
            if (action == MotionEvent.ACTION_UP)
            {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Padding is subtracted and scroll added to move from view to layout coordinates;
                // for example, touch y 300 with total top padding 20 and scrollY 40 gives y 320.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // These are the spans covering the single tapped offset; only the first is
                // checked.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0)
                {
                    String url = link[0].getURL();

                    if (url.startsWith("custom_airplay2_link"))
                    {
                        BaseFragmentPage screen = new TipsAppAirplay2View.Airplay2MenuItem();
                        // The new page gets this view's container id, so it opens in the same
                        // container. Returning true skips the superclass's own handling of the
                        // span.
                        screen.setContainerId(getContainerId());
                        ViewHandlerProvider.pushView(screen);
                        return true;
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

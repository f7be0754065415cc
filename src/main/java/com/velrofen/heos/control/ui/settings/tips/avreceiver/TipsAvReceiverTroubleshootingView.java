/*
 * Shows the AV receiver troubleshooting tip screen: a caption and a paragraph whose internal link
 * opens the app troubleshooting tips page. TroubleshootingPage.createView inflates the layout and
 * runs initViews. onAttach sets the caption, builds the linked paragraph, installs
 * TroubleshootingLinkMethod and logs an analytics event. onCancel runs the base cleanup, then
 * clears the caption and detaches the movement method. A tap on a URL starting
 * "custom_link_internal" pushes a new TipsAppTroubleshootingTipsView.TroubleshootingTipsPage into
 * this view's container.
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
import com.velrofen.heos.control.ui.settings.tips.app.TipsAppTroubleshootingTipsView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsAvReceiverTroubleshootingView extends BaseDataView
{
    private AutoFitTextView locationText;
    private TextView linkText;

    public TipsAvReceiverTroubleshootingView(Context context)
    {
        super(context);
    }

    public TipsAvReceiverTroubleshootingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts the base view's playable; it must be a TroubleshootingPage, or the cast throws
     * ClassCastException.
     */
    public TroubleshootingPage getPage()
    {
        return (TroubleshootingPage) super.getPlayable();
    }

    public static class TroubleshootingPage extends SettingsPage
    {
        public int getLayoutId()
        {
            return R.layout.settings_view_tips_avreceiver_troubleshooting;
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_av_receiver);
        }

        public String getMenuName()
        {
            return AppResources.getString(R.string.tips_avreceiver_troubleshooting);
        }

        @Override
        public TipsAvReceiverTroubleshootingView createView()
        {
            TipsAvReceiverTroubleshootingView v = (TipsAvReceiverTroubleshootingView) createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        locationText = null;

        // Clearing the movement method before dropping linkText leaves the TextView without a
        // reference to TroubleshootingLinkMethod, whose inner-class instance refers back to this
        // view.
        if (linkText != null)
        {
            linkText.setMovementMethod(null);
            linkText = null;
        }
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        if (locationText != null)
        {
            locationText.setText(getPage().getMenuName());
        }

        if (linkText != null)
        {
            // The tips_internal_link resource supplies the link target. Only a URL beginning
            // "custom_link_internal" is routed in-app by the handler below, so any other target
            // gets LinkMovementMethod's default handling.
            linkText.setText(Html.fromHtml(String.format(Locale.US,
                    TextFormatter.formatLink(AppResources.getString(R.string.tips_avreceiver_troubleshooting_textview2),
                            AppResources.getString(R.string.tips_internal_link)))));
            linkText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            linkText.setMovementMethod(new TroubleshootingLinkMethod());
        }

        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAvReceiverTroubleshooting));
    }

    @Override
    public void initViews(int layoutId)
    {
        super.initViews(layoutId);

        addMenuButton();
        locationText = findViewById(R.id.current_location);
        // Null when the layout has no textView2; both lifecycle methods guard it.
        linkText = findViewById(R.id.textView2);
    }

    // Opens the app troubleshooting tips page when the internal link is tapped
    private class TroubleshootingLinkMethod extends LinkMovementMethod
    {
        @Override
        public boolean onTouchEvent(TextView widget,
                Spannable buffer, MotionEvent event)
        {
            int action = event.getAction();

            // Other actions, and taps that miss a link, fall through to the superclass.
            if (action == MotionEvent.ACTION_UP)
            {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch coordinates are relative to the view, so total padding is removed and
                // scroll added; a touch at x 50 with left padding 10 and scrollX 0 lands at layout
                // x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // getLineForVertical picks the line containing y, then getOffsetForHorizontal
                // picks the character offset on that line nearest to x.
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length query returns the spans covering that offset; with overlapping
                // spans, only link[0] is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0)
                {
                    String url = link[0].getURL();

                    if (url.startsWith("custom_link_internal"))
                    {
                        // The pushed page shares this view's container id. Returning true keeps
                        // the superclass from also handling the span.
                        BaseFragmentPage screen = new TipsAppTroubleshootingTipsView.TroubleshootingTipsPage();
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

/*
 * Shows the AV receiver voice-control tip page and turns a link in its body text into in-app
 * navigation. The nested AvReceiverVoiceControlMenu builds the view by inflating its layout and
 * calling initViews, which finds the heading and link text views. onAttach then fills both,
 * installs a LinkClickHandler as the link view's movement method, and logs a screen event. A
 * finger released over a link whose URL starts with custom_link_internal pushes the voice-control
 * menu page into the same container instead of opening the URL. onCancel detaches the movement
 * method and drops both view references.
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
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import unnamed.Page;
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsVoiceControlMenuView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsAvReceiverVoiceControlView extends BaseDataView
{
    /**
     * Declared as an inner, non-static class so that getContainerId resolves against the enclosing
     * view, which lets the pushed page open in the same container as this tip.
     */
    private class LinkClickHandler extends LinkMovementMethod
    {
        /*
         * (non-Javadoc)
         * 
         * @see
         * android.text.method.LinkMovementMethod#onTouchEvent(android
         * .widget.TextView, android.text.Spannable,
         * android.view.MotionEvent)
         */
        @Override
        public boolean onTouchEvent(TextView widget,
                                    Spannable buffer,
                                    MotionEvent event)
        {
            // Only the finger-release event is inspected. Down and move events, and releases that
            // miss an internal link, fall through to the default LinkMovementMethod handling at
            // the end.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to text-layout coordinates by
                // subtracting padding and adding scroll. For example, a touch at y=120 with top
                // padding 20 and scrollY 300 maps to layout y=400.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                // Finds the line under the y position, then the character offset nearest x on that
                // line. Spans covering that single offset are the links under the finger.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0)
                {
                    // Only the first span found at that offset is tested for the internal prefix.
                    String url = link[0].getURL();

                    if (url.startsWith("custom_link_internal"))
                    {
                        // The container id is copied onto the new page before it is pushed, so it
                        // opens where this tip is shown. Returning true consumes the event, so the
                        // default handler never acts on this URL.
                        BaseFragmentPage screen = new TipsVoiceControlMenuView.VoiceControlMenu();
                        screen.setContainerId(getContainerId());
                        ViewHandlerProvider.pushView(screen);
                        return true;
                    }
                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }
    }

    public static class AvReceiverVoiceControlMenu extends SettingsPage
    {
        public String getHeading()
        {
            return AppResources
                    .getString(R.string.tips_avreceiver_voicecontrol);
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_av_receiver);
        }

        @Override
        public TipsAvReceiverVoiceControlView createView()
        {
            // The view is inflated without a parent, and initViews is called here so its child
            // references exist before onAttach runs.
            TipsAvReceiverVoiceControlView view = (TipsAvReceiverVoiceControlView) createLayoutInflater()
                    .inflate(getLayoutId(), null);

            view.initViews(getLayoutId());

            return view;
        }

        public int getLayoutId()
        {
            return R.layout.settings_view_tips_avreceiver_voicecontrol;
        }
    }

    private AutoFitTextView titleView;

    private TextView linkTextView;

    public TipsAvReceiverVoiceControlView(Context context)
    {
        super(context);
    }

    public TipsAvReceiverVoiceControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts whatever the base class holds as the current page. This throws ClassCastException if
     * the view was attached to a page of another type.
     */
    public AvReceiverVoiceControlMenu getMenu()
    {
        return (AvReceiverVoiceControlMenu) super.getPlayable();
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        titleView = null;
        // The movement method is cleared before the reference is dropped, so the text view no
        // longer holds the handler, which refers back to this view.
        if (linkTextView != null)
        {
            linkTextView.setMovementMethod(null);
            linkTextView = null;
        }
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        if (null != titleView)
        {
            titleView.setText(getMenu().getHeading());
        }

        if (null != linkTextView)
        {
            // The resource text is first passed to TextFormatter.format with the internal-link
            // string as its argument, then to String.format with Locale.US, then parsed as HTML.
            // The parsing turns its anchor into a URLSpan that LinkClickHandler can find.
            linkTextView
                    .setText(Html
                            .fromHtml(String
                                    .format(Locale.US, TextFormatter
                                            .format(AppResources
                                                    .getString(R.string.tips_avreceiver_voicecontrol_textview3),
                                                    AppResources
                                                            .getString(R.string.tips_internal_link)))));
            linkTextView
                    .setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            // A LinkMovementMethod is what routes touches on this TextView to its spans; without
            // one the link would not react to taps.
            linkTextView.setMovementMethod(new LinkClickHandler());
        }

        // Tracking
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS,
                             new ScreenStateBundle(
                                     AnalyticsScreen.screenAvReceiverVoiceControl));
    }

    @Override
    public void initViews(int layoutResId)
    {
        super.initViews(layoutResId);
        addMenuButton();

        // Both lookups search this view's inflated hierarchy. A missing id yields null, and
        // onAttach skips a null view.
        titleView = findViewById(R.id.current_location);
        linkTextView = findViewById(R.id.textView3);
    }
}

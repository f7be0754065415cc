/*
 * Shows a configurable What's New message page with a heading, an HTML message that may contain
 * links, a top image and analytics. A WhatsNewMessageItem subclass supplies the content by
 * overriding its getters; the defaults give empty text, no image, no next page and no screen. The
 * item inflates the view and runs initViews, and onAttach then reads the item through
 * getController and fills in whichever views the layout has. Taps on links are routed by
 * LinkTouchMovementMethod, which opens https URLs externally or pushes the item's next page.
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

import common.app.core.util.ResourceStrings;
import common.app.core.util.ScreenTracker;
import unnamed.StringUtils;
import unnamed.ScreenStateBundle;
import unnamed.ContentCategory;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.TextFormatter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class WhatsNewMessageView extends BaseDataView {

    private TextView messageTextView;
    private TextView currentLocationView;
    private ImageView topImageView;

    /**
     * With the defaults, image 0 hides the top image, a null screen skips the analytics event, and
     * a null next page makes internal links fall back to normal link handling.
     */
    public static class WhatsNewMessageItem extends SettingsPage {

        public int getImageResource() {
            return 0;
        }

        public String getHeading() {
            return ResourceStrings.getString(R.string.empty);
        }

        public String getMessage() {
            return ResourceStrings.getString(R.string.empty);
        }

        public int getTrackingCategory() {
            return 0;
        }

        public SettingsPage getNextPage() {
            return null;
        }

        @Override
        public String getTitle() {
            return ResourceStrings.getString(R.string.whatsnew);
        }

        public String getTrackingName() {
            return "";
        }

        public String getSubtitleArgument() {
            return "";
        }

        @Override
        public WhatsNewMessageView createView() {
            WhatsNewMessageView view = (WhatsNewMessageView)createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return R.layout.settings_view_whats_new_messageview;
        }

        public AnalyticsScreen getScreen() { return null; }
    }

    public WhatsNewMessageView(Context context) {
        super(context);
    }

    public WhatsNewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhatsNewMessageItem getController() {
        return (WhatsNewMessageItem) super.getPlayable();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        currentLocationView = null;
        messageTextView = null;
        topImageView = null;
    }

    @Override
    public void onAttach(Page data) {
        super.onAttach(data);

        // Each view is checked for null because findViewById returns null when the inflated layout
        // has no view with that id.
        if(currentLocationView != null) {
            currentLocationView.setText(getController().getHeading());
        }

        if(messageTextView != null) {
            String msg = getController().getMessage();
            String subtitleArgument = getController().getSubtitleArgument();

            // Without a subtitle argument, the message is used as the format string as it is and
            // no link handling is installed. With an argument, TextFormatter merges it into the
            // message first; links then get a bright grey colour and the custom movement method,
            // so only this branch makes links tappable.
            if(StringUtils.isEmpty(subtitleArgument)) {
                messageTextView.setText(Html.fromHtml(String.format(Locale.getDefault(), msg)));
            } else {
                if(!StringUtils.isEmpty(subtitleArgument)) {
                    messageTextView.setText(Html.fromHtml(String.format(Locale.US, TextFormatter.format(msg, subtitleArgument))));
                }
                messageTextView.setLinkTextColor(ResourceStrings.getColor(R.color.text_grey_bright));
                messageTextView.setMovementMethod(new LinkTouchMovementMethod());
            }
        }

        if(topImageView != null) {
            // Any positive resource id is shown; zero or a negative id hides the image.
            if (getImageResourceId() > 0) {
                topImageView.setImageResource(getImageResourceId());
            } else {
                topImageView.setVisibility(GONE);
            }
        }

        // Screen tracking always runs with the item's category and name, even with the defaults 0
        // and an empty name.
        int trackingCategory = getController().getTrackingCategory();
        String trackingName = getController().getTrackingName();
        ScreenTracker.trackScreen(trackingCategory, trackingName, true);

        AnalyticsScreen screen = getController().getScreen();
        if(screen != null) {
            Analytics.logEventWithParams(ContentCategory.HEOS_WHATS_NEW, new ScreenStateBundle(screen));
        }
    }

    private int getImageResourceId() {
        return getController().getImageResource();
    }

    @Override
    public void initViews(int layoutId) {

        super.initViews(layoutId);

        addMenuButton();

        currentLocationView = findViewById(R.id.current_location);
        messageTextView = findViewById(R.id.textView);
        topImageView = findViewById(R.id.top_image);
    }

    /**
     * Resolves a tap on the text to its URLSpan and routes it here; anything this class does not
     * handle goes to LinkMovementMethod.
     */
    private class LinkTouchMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only finger-up events are routed here; down and move events go straight to the base
            // class.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // Get text coordinate
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point into text layout coordinates. For example, a tap at x
                // 120 with 16 px left padding and no scroll gives x 104; the line at y and the
                // character offset at x then pick the tapped character.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Check if the link target exists
                android.text.style.URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if(link.length == 0) {
                    return super.onTouchEvent(widget, buffer, event);
                }

                String href = link[0].getURL();
                // An href starting with https opens in an external viewer through ACTION_VIEW. An
                // http href matches neither prefix and falls through to the base class.
                if(href.startsWith("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(href));
                    ViewHandlerProvider.dispatchIntent(intent);
                    return true;
                }
                SettingsPage nextPageItem = getController().getNextPage();
                // An internal_link href pushes the item's next page into this view's container;
                // without a next page, it also falls through to the base class.
                if(href.startsWith("internal_link") && null != nextPageItem) {
                    nextPageItem.setContainerId(getContainerId());
                    ViewHandlerProvider.pushView(nextPageItem);
                    return true;
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

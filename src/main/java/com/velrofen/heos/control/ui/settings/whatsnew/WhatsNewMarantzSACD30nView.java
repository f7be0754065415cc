/*
 * Shows a what's-new page built from values supplied by MarantzSACD30nInfo: a title, an HTML body
 * with an optional link, a top image, tracking values and an analytics screen. The info class
 * creates the view and calls initViews. onAttach then reads each value back through getViewInfo
 * and fills the three views, hiding the image when its resource id is not positive. Body links go
 * through InternalLinkMovementHandler, which sends https URLs out as a view intent and pushes the
 * parent settings page for URLs starting with internal_link. As shown, the info returns image id 0
 * and a null screen and parent, so the image is hidden and no analytics event is logged.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import common.app.core.util.FeatureTracker;
import unnamed.StringUtils;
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

public class WhatsNewMarantzSACD30nView extends BaseDataView {

    public static class MarantzSACD30nInfo extends SettingsPage {
        @Override
        public String getTitle() {
            return AppResources.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewMarantzSACD30nView createView() {
            WhatsNewMarantzSACD30nView v = (WhatsNewMarantzSACD30nView) createLayoutInflater().inflate(
                    getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }

        public int getLayoutId() {
            return R.layout.item_whatsnew_marantz_sacd_30n;
        }

        public String getTitleText() {
            return AppResources.getString(R.string.tips_app_menu_music_sources);
        }

        public String getBodyText() {
            return AppResources.getString(R.string.empty);
        }

        public int getImageResourceId() {
            // A value of 0 makes onAttach hide the top image.
            return 0;
        }

        public int getTrackingId() {
            return 0;
        }

        public AnalyticsScreen getScreen() {
            // Returning null makes onAttach skip the analytics event.
            return null;
        }

        public String getTrackingTag() {
            return "";
        }

        public SettingsPage getParent() {
            // With no parent page, internal_link taps fall through to the default link handling.
            return null;
        }

        /**
         * When non-empty, this text is passed with the body to TextFormatter.buildLink and the
         * link tap handler is installed.
         */
        public String getLinkTarget() {
            return "";
        }
    }

    private TextView titleText;
    private TextView bodyText;
    private ImageView topImage;

    /**
     * Looked up through getViewInfo on every call, so it reflects whichever info is attached at
     * that moment.
     */
    private int getImageResource() {
        return getViewInfo().getImageResourceId();
    }

    public MarantzSACD30nInfo getViewInfo() {
        return (MarantzSACD30nInfo) super.getPlayable();
    }

    public WhatsNewMarantzSACD30nView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhatsNewMarantzSACD30nView(Context context) {
        super(context);
    }

    // Opens https links outside the app and internal links in the parent page
    private class InternalLinkMovementHandler extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
                if (links.length != 0) {
                    String url = links[0].getURL();
                    if (url.startsWith("https")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ViewHandlerProvider.dispatchIntent(intent);
                        return true;
                    } else {
                        // The parent is looked up only for links that are not https; both the
                        // internal_link prefix and a non-null parent are needed to handle the tap
                        // here.
                        SettingsPage s = getViewInfo().getParent();
                        if (url.startsWith("internal_link") && s != null) {
                            // Gives the parent page this view's container id before pushing it.
                            s.setContainerId(getContainerId());
                            ViewHandlerProvider.pushView(s);
                            // Returning true consumes the tap, so the default URLSpan click does
                            // not also run for internal links.
                            return true;
                        }
                    }
                }
            }
            // Reached for non-up actions, taps outside any link, and links matching neither
            // prefix.
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        titleText = null;
        bodyText = null;
        topImage = null;
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        if (titleText != null) {
            titleText.setText(getViewInfo().getTitleText());
        }

        if (bodyText != null) {
            String bodyTextStr = getViewInfo().getBodyText();
            String linkText = getViewInfo().getLinkTarget();

            if (StringUtils.isEmpty(linkText)) {
                // The body is used as a format string with no arguments, so only its percent
                // escapes change before the HTML is parsed.
                bodyText.setText(Html.fromHtml(String.format(Locale.getDefault(), bodyTextStr)));
            } else {
                if (!StringUtils.isEmpty(linkText)) {
                    bodyTextStr = TextFormatter.buildLink(bodyTextStr, linkText);
                    String urlString = String.format(Locale.US, bodyTextStr);
                    bodyText.setText(Html.fromHtml(urlString));
                }
                // The link colour and the movement method are set only in this branch, so a body
                // without a link text gets no custom tap handling.
                bodyText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
                bodyText.setMovementMethod(new InternalLinkMovementHandler());
            }
        }

        if (topImage != null) {
            // Any id that is not positive counts as no image, and GONE also removes the space the
            // image would take up.
            if (getImageResource() > 0) {
                topImage.setImageResource(getImageResource());
            } else {
                topImage.setVisibility(View.GONE);
            }
        }

        // The tracker is marked on every attach with whatever id and tag the info returns,
        // including the 0 and "" defaults.
        FeatureTracker.mark(getViewInfo().getTrackingId(), getViewInfo().getTrackingTag(), true);
        AnalyticsScreen s = getViewInfo().getScreen();
        if (s != null) {
            Analytics.logEventWithParams(ContentCategory.HEOS_WHATS_NEW, new ScreenStateBundle(s));
        }

    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);
        addMenuButton();
        // The title goes into the current_location view and the body into textView.
        titleText = findViewById(R.id.current_location);
        bodyText = findViewById(R.id.textView);
        topImage = findViewById(R.id.top_image);
    }

}

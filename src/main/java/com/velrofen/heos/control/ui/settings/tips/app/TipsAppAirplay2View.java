/*
 * Shows a tips screen about playing music over AirPlay 2. initViews looks up a heading, three list
 * rows and a bottom paragraph in the inflated layout. onAttach fills them with resource text
 * parsed as HTML and logs an analytics screen event, and onCancel detaches the link handlers and
 * drops the references. Three of the text views get a LinkTouchHandler, which finds the URLSpan
 * under a finger lift and either pushes the Siri tips page or dispatches a VIEW intent.
 * Airplay2MenuItem is the page object that inflates this view and supplies its title, heading text
 * and layout, and getSettings casts the view's playable back to it.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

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
import android.widget.LinearLayout;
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
import com.velrofen.heos.control.ui.settings.tips.voice.TipsVoiceAppleSiriView;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsAppAirplay2View extends BaseDataView {
    /**
     * Nullable: onAttach checks it before use, and onCancel clears it.
     */
    private AutoFitTextView currentLocation;
    private LinearLayout layoutLine1;
    private LinearLayout layoutLine2;
    private LinearLayout layoutLine3;
    private TextView textBottom;
    private TextView textLine1;
    private TextView textLine2;
    private TextView textLine3;

    // Handles taps on links: the Siri tips link opens an in-app page, https links open externally.
    private class LinkTouchHandler extends LinkMovementMethod {
        /**
         * Only ACTION_UP is intercepted. Down, move and cancel events, taps outside any span, and
         * URLs matching neither prefix all fall through to LinkMovementMethod's default handling.
         */
        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Layout layout = textView.getLayout();
                // Converts the touch point to a character offset: padding is subtracted and scroll
                // added to reach layout coordinates, then y picks a line and x an offset on it.
                // For example y=120, top padding 20 and scrollY 0 give 100 for the line lookup,
                // and x=50, left padding 10 and scrollX 0 give 40 for the offset.
                int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(((int) motionEvent.getY()) - textView.getTotalPaddingTop() + textView.getScrollY()), ((int) motionEvent.getX()) - textView.getTotalPaddingLeft() + textView.getScrollX());
                // A zero-length range still returns spans covering that offset; if several
                // overlap, only the first is used.
                URLSpan[] spans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, URLSpan.class);
                if (spans.length != 0) {
                    String url = spans[0].getURL();
                    // Checked before the https prefix. The Siri page is pushed into the same
                    // container as this view.
                    if (url.startsWith("custom_siri_link")) {
                        TipsVoiceAppleSiriView.AppleSiriSettingsItem appleSiriSettingsItem = new TipsVoiceAppleSiriView.AppleSiriSettingsItem();
                        appleSiriSettingsItem.setContainerId(getContainerId());
                        ViewHandlerProvider.pushView(appleSiriSettingsItem);
                        // Returning true consumes the tap so LinkMovementMethod does not also
                        // handle the same span.
                        return true;
                    }
                    if (url.startsWith("https")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        ViewHandlerProvider.dispatchIntent(intent);
                        return true;
                    }
                }
            }
            return super.onTouchEvent(textView, spannable, motionEvent);
        }
    }

    public TipsAppAirplay2View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Airplay2MenuItem getSettings() {
        // Throws ClassCastException if the view's playable is not an Airplay2MenuItem; onAttach
        // relies on it for the heading text.
        return (Airplay2MenuItem) super.getPlayable();
    }

    @Override
    public void onCancel() {
        this.currentLocation = null;
        TextView bottomText = this.textBottom;
        if (bottomText != null) {
            bottomText.setMovementMethod(null);
            this.textBottom = null;
        }
        TextView line2Text = this.textLine2;
        if (line2Text != null) {
            line2Text.setMovementMethod(null);
            this.textLine2 = null;
        }
        TextView line3Text = this.textLine3;
        if (line3Text != null) {
            line3Text.setMovementMethod(null);
            this.textLine3 = null;
        }
        this.textLine1 = null;
        this.layoutLine1 = null;
        this.layoutLine2 = null;
        this.layoutLine3 = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page screen) {
        super.onAttach(screen);
        AutoFitTextView autoFitTextView = this.currentLocation;
        if (autoFitTextView != null) {
            autoFitTextView.setText(getSettings().getPlayMusicText());
        }
        // textLine1 has no null check, so initViews must have run and found layout_line1 first.
        // String.format with no arguments still rewrites escapes such as %% before Html.fromHtml
        // parses the markup.
        this.textLine1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_airplay_list1))));
        TextView line2Text = this.textLine2;
        if (line2Text != null) {
            // Html.fromHtml turns anchor tags in the combined string into URLSpans, which
            // LinkTouchHandler reads when a link is tapped.
            line2Text.setText(Html.fromHtml(String.format(Locale.US, TextFormatter.withLink(AppResources.getString(R.string.tips_app_airplay_list2), AppResources.getString(R.string.tips_apple_update_link)))));
            this.textLine2.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            // Without a movement method the links would render but taps on them would do nothing;
            // each text view gets its own handler.
            this.textLine2.setMovementMethod(new LinkTouchHandler());
        }
        TextView line3Text = this.textLine3;
        if (line3Text != null) {
            line3Text.setText(Html.fromHtml(String.format(Locale.US, TextFormatter.withLink(AppResources.getString(R.string.tips_app_airplay_list3), AppResources.getString(R.string.tips_apple_icon_link)))));
            this.textLine3.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            this.textLine3.setMovementMethod(new LinkTouchHandler());
        }
        TextView bottomText = this.textBottom;
        if (bottomText != null) {
            bottomText.setText(Html.fromHtml(String.format(Locale.US, TextFormatter.withLink(AppResources.getString(R.string.tips_app_airplay_textview2), AppResources.getString(R.string.tips_custom_siri_link)))));
            this.textBottom.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            this.textBottom.setMovementMethod(new LinkTouchHandler());
        }
        // Logged on every attach, so each reopening records another screen event.
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAppPlayMusicViaAirplay));
    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);
        addMenuButton();
        this.currentLocation = findViewById(R.id.current_location);
        this.layoutLine1 = findViewById(R.id.layout_line1);
        this.layoutLine2 = findViewById(R.id.layout_line2);
        this.layoutLine3 = findViewById(R.id.layout_line3);
        // Each row layout holds its own text_view child, so the lookup is scoped to that row. The
        // row layouts must be found first and must exist, or these calls throw
        // NullPointerException.
        this.textLine1 = (TextView) this.layoutLine1.findViewById(R.id.text_view);
        this.textLine2 = (TextView) this.layoutLine2.findViewById(R.id.text_view);
        this.textLine3 = (TextView) this.layoutLine3.findViewById(R.id.text_view);
        this.textBottom = findViewById(R.id.textViewBottom);
    }

    public TipsAppAirplay2View(Context context) {
        super(context);
    }

    public static class Airplay2MenuItem extends SettingsPage {
        @Override
        public TipsAppAirplay2View createView() {
            // Inflated with no parent, then initViews runs with the same layout id before the view
            // is returned, so all references are set before any attach.
            TipsAppAirplay2View tipsAppAirplay2View = (TipsAppAirplay2View) createLayoutInflater().inflate(getLayoutId(), null);
            tipsAppAirplay2View.initViews(getLayoutId());
            return tipsAppAirplay2View;
        }

        @Override
        public String getTitle() {
            return AppResources.getString(R.string.tips_menu_heos_app);
        }

        public String getPlayMusicText() {
            return AppResources.getString(R.string.tips_app_menu_play_music_airplay);
        }

        public int getLayoutId() {
            return R.layout.settings_view_tips_app_airplay2;
        }
    }
}

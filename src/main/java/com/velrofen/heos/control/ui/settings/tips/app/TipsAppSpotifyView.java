/*
 * Shows the Spotify tip screen of the app tips section: a logo, a location caption, three numbered
 * steps and a paragraph with a tappable link. SpotifyPage.createView inflates the layout and calls
 * initViews, which caches the child views. onAttach then fills those views from string resources,
 * installs SpotifyLinkMethod on the paragraph and logs an analytics screen event, and onCancel
 * drops the cached views. The tap handler acts only on links whose URL starts with "https",
 * handing them to ViewHandlerProvider as an ACTION_VIEW intent.
 */
package com.velrofen.heos.control.ui.settings.tips.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsAppSpotifyView extends BaseDataView
{
    private ImageView logoImage;
    private TextView linkText;
    private AutoFitTextView locationText;

    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;

    private TextView bulletLabel1;
    private TextView bulletLabel2;
    private TextView bulletLabel3;

    private TextView text1;
    private TextView text2;
    private TextView text3;

    public TipsAppSpotifyView(Context context)
    {
        super(context);
    }

    public TipsAppSpotifyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts the playable held by the base view; this view must be bound to a SpotifyPage,
     * otherwise the cast throws ClassCastException.
     */
    public SpotifyPage getPage()
    {
        return (SpotifyPage) super.getPlayable();
    }

    /**
     * Page object for this screen; its title, menu name and logo are read from AppResources on
     * each call.
     */
    public static class SpotifyPage extends SettingsPage
    {
        public int getLayoutId()
        {
            return R.layout.settings_view_tips_app_spotify;
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_heos_app);
        }

        public String getMenuName()
        {
            return AppResources.getString(R.string.tips_app_menu_play_music_spotify);
        }

        public Drawable getLogo()
        {
            return AppResources.getResources().getDrawable(R.drawable.spotify_logo);
        }

        @Override
        public TipsAppSpotifyView createView()
        {
            TipsAppSpotifyView v = (TipsAppSpotifyView) createLayoutInflater().inflate(getLayoutId(), null);
            // initViews has to run before the view is attached, because onAttach dereferences the
            // bullet and text fields it assigns.
            v.initViews(getLayoutId());
            return v;
        }
    }

    @Override
    public void onCancel()
    {
        // The movement method is cleared before the reference is dropped because SpotifyLinkMethod
        // is a non-static inner class and so refers back to this view.
        if (linkText != null)
        {
            linkText.setMovementMethod(null);
            linkText = null;
        }
        logoImage = null;
        locationText = null;
        line1 = null;
        line2 = null;
        line3 = null;

        bulletLabel1 = null;
        bulletLabel2 = null;
        bulletLabel3 = null;

        text1 = null;
        text2 = null;
        text3 = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        if (logoImage != null) {
            logoImage.setImageDrawable(getPage().getLogo());
        }

        if (locationText != null) {
            locationText.setText(getPage().getMenuName());
        }

        // The bullet and step fields are used without null checks, so the layout must provide all
        // three line rows, each with bulletL and text_view children.
        bulletLabel1.setText("1.");
        bulletLabel2.setText("2.");
        bulletLabel3.setText("3.");

        // String.format gets no arguments, so it only processes specifiers in the resource (a
        // literal percent must be written as %%); Html.fromHtml then turns the markup into styled
        // spans.
        text1.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_spotify_list1))));
        text2.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_spotify_list2))));
        text3.setText(Html.fromHtml(String.format(Locale.US, AppResources.getString(R.string.tips_app_spotify_list3))));

        if (linkText != null)
        {
            // formatLink combines the visible text with the link resource; after HTML parsing, any
            // URLSpan in the result is what SpotifyLinkMethod hit-tests on a tap.
            linkText.setText(Html.fromHtml(String.format(Locale.US,
                                                         TextFormatter.formatLink(AppResources.getString(R.string.tips_app_spotify_textview2),
                                                                         AppResources.getString(R.string.tips_app_spotify_textview2_html)))));
            linkText.setLinkTextColor(AppResources.getColor(R.color.text_grey_bright));
            linkText.setMovementMethod(new SpotifyLinkMethod());
        }

        // Logged on every attach, so returning to this screen records the event again.
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS, new ScreenStateBundle(AnalyticsScreen.screenAppPlayMusicViaSpotify));
    }

    @Override
    public void  initViews(int layoutId)
    {
        super.initViews(layoutId);

        addMenuButton();

        logoImage = findViewById(R.id.top_image);
        locationText = findViewById(R.id.current_location);
        line1 = findViewById(R.id.layout_line1);
        line2 = findViewById(R.id.layout_line2);
        line3 = findViewById(R.id.layout_line3);

        // Each row reuses the same child ids, so the lookups are scoped to the row layout rather
        // than the whole view.
        bulletLabel1 = line1.findViewById(R.id.bulletL);
        bulletLabel2 = line2.findViewById(R.id.bulletL);
        bulletLabel3 = line3.findViewById(R.id.bulletL);

        text1 = line1.findViewById(R.id.text_view);
        text2 = line2.findViewById(R.id.text_view);
        text3 = line3.findViewById(R.id.text_view);

        // findViewById returns null when the layout lacks this id, which is why onAttach and
        // onCancel guard linkText.
        linkText = findViewById(R.id.textView2);
    }

    // Opens tapped https links in an external viewer
    private class SpotifyLinkMethod extends LinkMovementMethod
    {
        @Override
        public boolean onTouchEvent(TextView widget,
                                    Spannable buffer, MotionEvent event)
        {
            // Only ACTION_UP is examined here; down, move and cancel events, and any up that
            // misses an https link, go to LinkMovementMethod's default handling.
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP)
            {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to text layout coordinates: a touch at x 120 with
                // total left padding 16 and scrollX 0 gives x 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                // The line containing y is found first, then the character offset on that line
                // nearest to x.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans covering that one offset; if several
                // overlap, only the first is considered.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0)
                {
                    String url = link[0].getURL();

                    // A URL starting "http:" fails this test and is left to the default handling.
                    // Returning true consumes the up event, so the superclass does not also act on
                    // the span.
                    if (url.startsWith("https"))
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

/*
 * Shows a what's-new settings page with a brand logo, a description and an underlined link that
 * opens a web page. DenonSB550Info supplies the layout id, description and logo, and builds the
 * view by inflating it and calling initViews. The view reads those values back through
 * getViewInfo. initViews must run before onAttach, because onAttach dereferences linkText without
 * a check; onCancel clears the click listener and the view references.
 */
package com.velrofen.heos.control.ui.settings.whatsnew;

import android.text.Html;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppContext;
import com.velrofen.heos.phone.AppResources;
import common.app.core.util.FeatureTracker;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class WhatsNewDenonHomeSB550View extends BaseDataView {

    public static class DenonSB550Info extends SettingsPage {
        @Override
        public String getTitle() {
            return AppResources.getString(R.string.whatsnew);
        }

        @Override
        public WhatsNewDenonHomeSB550View createView() {
            WhatsNewDenonHomeSB550View v = (WhatsNewDenonHomeSB550View) createLayoutInflater().inflate(
                    getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }

        public int getLayoutId() {
            return R.layout.settings_view_whats_new_dh_sb550;
        }

        public String getDescription() {
            return AppResources.getString(R.string.whatsnew_u26_dh_sb550);
        }

        public Drawable getLogoDrawable() {
            return AppResources.getResources().getDrawable(R.drawable.whatsnew_denon_logo_white);
        }
    }

    private ImageView topImage;
    /**
     * Holds the page description, found under the current_location id.
     */
    private AutoFitTextView locationText;

    /**
     * Casts the attached page, so it only works while the view is attached to a DenonSB550Info.
     */
    public DenonSB550Info getViewInfo() {
        return (DenonSB550Info) super.getPlayable();
    }

    public WhatsNewDenonHomeSB550View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhatsNewDenonHomeSB550View(Context context) {
        super(context);
    }

    /**
     * Must be found in initViews before onAttach or onCancel runs, since both use it without a
     * null check.
     */
    private TextView linkText;

    @Override
    public void onCancel() {
        super.onCancel();
        topImage = null;
        locationText = null;
        // Removing the listener first stops the TextView from holding the anonymous listener,
        // which captures this view.
        linkText.setOnClickListener(null);
        linkText = null;

    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        FeatureTracker.mark(WhatsNewTracking.DENON_HOME_SB550_TRACKING_ID, WhatsNewTracking.DENON_HOME_SB550_TRACKING_TAG, true);
        Analytics.logEventWithParams(ContentCategory.HEOS_WHATS_NEW,
                new ScreenStateBundle(AnalyticsScreen.screenWhatsNewDenonHomeSoundbar550));

        // The resource text goes in as the format argument inside <u> tags, so Html.fromHtml
        // renders it underlined and any percent signs in it are left as they are.
        linkText.setText(Html.fromHtml(String.format(Locale.US, "<u>%s</u>",
                getResources().getString(R.string.whatsnew_u26_dh_sb550_link))));

        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.brand_url_denon)));
                // The new-task flag lets the browser activity start in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ViewHandlerProvider.dispatchIntent(intent);
            }
        });
        // The image and the description are optional in the layout, unlike the link text, so they
        // are filled only when found.
        if (topImage != null) {
            topImage.setImageDrawable(getViewInfo().getLogoDrawable());
        }
        if (locationText != null) {
            locationText.setText(getViewInfo().getDescription());
        }
    }

    @Override
    public void initViews(int listId) {
        super.initViews(listId);
        addMenuButton();
        topImage = findViewById(R.id.top_image);
        locationText = findViewById(R.id.current_location);
        linkText = (TextView)findViewById(R.id.textView4);
    }
}

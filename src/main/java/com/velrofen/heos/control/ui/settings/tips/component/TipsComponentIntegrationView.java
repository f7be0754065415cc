/*
 * Shows the component-integration tip page: a heading plus two HTML-formatted paragraphs taken
 * from string resources. IntegrationMenu inflates the layout and calls initViews, which adds the
 * menu button and caches the heading and both text views. onAttach fills them and logs a screen
 * event under the tips category. onCancel clears the cached references and then delegates to the
 * base class.
 */
package com.velrofen.heos.control.ui.settings.tips.component;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources;
import unnamed.ContentCategory;
import unnamed.ScreenStateBundle;
import unnamed.AnalyticsScreen;
import unnamed.Analytics;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.Locale;

public class TipsComponentIntegrationView extends BaseDataView
{
    public static class IntegrationMenu extends SettingsPage
    {
        public String getHeading()
        {
            return AppResources
                    .getString(R.string.tips_component_integration);
        }

        @Override
        public String getTitle()
        {
            return AppResources.getString(R.string.tips_menu_component);
        }

        @Override
        public TipsComponentIntegrationView createView()
        {
            // The view is inflated without a parent, and initViews runs before the view is
            // returned, so onAttach finds its fields already set.
            TipsComponentIntegrationView view = (TipsComponentIntegrationView) createLayoutInflater()
                    .inflate(getLayoutId(), null);

            view.initViews(getLayoutId());

            return view;
        }

        public int getLayoutId()
        {
            return R.layout.settings_view_tips_component_integration;
        }
    }

    private AutoFitTextView titleView;

    private TextView line2Text;
    private TextView line3Text;

    public TipsComponentIntegrationView(Context context)
    {
        super(context);
    }

    public TipsComponentIntegrationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Casts the base class's current page to IntegrationMenu; any other page type throws
     * ClassCastException.
     */
    public IntegrationMenu getMenu()
    {
        return (IntegrationMenu) super.getPlayable();
    }

    @Override
    public void onCancel()
    {
        // Clears the cached references. After this, onAttach needs initViews to run again first,
        // because line2Text and line3Text are used without null checks.
        titleView = null;

        line2Text = null;
        line3Text = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page screen)
    {
        super.onAttach(screen);

        if (null != titleView)
        {
            titleView.setText(getMenu().getHeading());
        }

        // String.format with Locale.US and no arguments only resolves escapes such as %% in the
        // resource before HTML parsing. A conversion such as %s in the text would throw
        // MissingFormatArgumentException.
        line2Text
                .setText(Html.fromHtml(String.format(Locale.US, AppResources
                                                             .getString(R.string.tips_component_integration_textView2))));
        line3Text
                .setText(Html.fromHtml(String.format(Locale.US, AppResources
                                                             .getString(R.string.tips_component_integration_textView3))));

        // Tracking
        Analytics.logEventWithParams(ContentCategory.HEOS_TIPS,
                             new ScreenStateBundle(
                                     AnalyticsScreen.screenComponentCustomIntegration));
    }

    @Override
    public void initViews(int layoutResId)
    {
        super.initViews(layoutResId);
        addMenuButton();

        // The heading comes from the current_location id and the paragraphs from textView2 and
        // textView3 in this layout.
        titleView = findViewById(R.id.current_location);

        line2Text = findViewById(R.id.textView2);
        line3Text = findViewById(R.id.textView3);
    }
}

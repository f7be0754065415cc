/*
 * Shows the terms and the privacy policy as links inside one message, with accept and decline
 * buttons. The presenter holds the agreement entry and three flags: whether each document has been
 * opened and whether accept was already pressed. Tapping a link opens it in an in-app web page,
 * sets the matching viewed flag and reports a screen to the host. Accept goes through only after
 * both documents were opened, otherwise the user is prompted. Decline and back both call the
 * presenter's onDecline.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWebView;
import com.velrofen.heos.control.ui.settings.WebViewItem;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.CountryList;
import unnamed.ActionButton;
import unnamed.AnalyticsScreen;
import unnamed.BaseFragmentPage;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;

public class AccountEulaView extends BaseDataView
{
    /**
     * The flags are kept on the presenter, not the view; onAttach reads them to recolour the
     * headings of documents already opened.
     */
    public static abstract class AccountEulaPresenter extends BaseFragmentPage
    {
        private final CountryList.Entry agreement;
        private boolean pendingAccept;
        private boolean termsViewed;
        private boolean policyViewed;

        public abstract void onAccept();

        public abstract void onDecline();

        public AccountEulaPresenter(CountryList.Entry agreement)
        {
            this.agreement = agreement;
        }

        @Override
        public int getIndex()
        {
            return 32;
        }

        public void setPendingAccept(boolean pendingAccept)
        {
            this.pendingAccept = pendingAccept;
        }

        public void setTermsViewed(boolean termsViewed)
        {
            this.termsViewed = termsViewed;
        }

        public void setPolicyViewed(boolean policyViewed)
        {
            this.policyViewed = policyViewed;
        }

        public CountryList.Entry getAgreement()
        {
            return agreement;
        }

        public int getLayoutId()
        {
            return AppResources.LayoutIds.account_eula;
        }

        @Override
        public AccountEulaView getView()
        {
            AccountEulaView v = (AccountEulaView) createLayoutInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }

        public boolean isPendingAccept()
        {
            return pendingAccept;
        }

        public boolean isTermsViewed()
        {
            return termsViewed;
        }

        public boolean isPolicyViewed()
        {
            return policyViewed;
        }

        public boolean isDismissable()
        {
            return false;
        }
    }

    // Opens tapped http links in an in-app web page and marks the document as viewed
    public class UrlClickMovement extends LinkMovementMethod
    {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            // Only finger-up events are handled here; every other action, and any tap that is not
            // on an http link, goes to the base link behaviour.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point to layout coordinates. For example, a tap at x=150 with
                // 20 px of left padding and 30 px of horizontal scroll gives layoutX = 150 - 20 +
                // 30 = 160.
                int contentX = x - widget.getTotalPaddingLeft();
                int contentY = y - widget.getTotalPaddingTop();
                int layoutX = contentX + widget.getScrollX();
                int layoutY = contentY + widget.getScrollY();
                Layout layout = widget.getLayout();
                // Finds the line under layoutY, then the character offset on that line nearest
                // layoutX; URL spans covering that offset are the tapped link.
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(layoutY), layoutX);
                URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
                if (links.length != 0)
                {
                    // When several spans cover the offset, the first one returned is used.
                    final String url = links[0].getURL();
                    if (url.startsWith("http"))
                    {
                        String policy = StringResources.getString(AppResources.StringIds.policy_title);
                        // The title starts as the terms heading and becomes the policy heading
                        // only when the URL exactly equals the agreement's policy link.
                        String title = StringResources.getString(AppResources.StringIds.terms_title);
                        if (StringUtils.equalsExact(url, getPresenter().getAgreement().policyLink(getPresenter().getAgreement().policyUrl)))
                        {
                            title = policy;
                        }
                        WelcomeFlow offers = null;
                        // When the presenter's index is 32, the value the base presenter returns,
                        // the WelcomeFlow service is looked up. A non-null service selects the
                        // create-account screen names; otherwise the change-location names are
                        // used.
                        if (getPresenter().getIndex() == 32)
                        {
                            offers = (WelcomeFlow) ServiceLocator.getService(WelcomeFlow.class);
                        }
                        if (StringUtils.equalsExact(title, policy))
                        {
                            if (offers != null)
                            {
                                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsCreateAccountPP);
                            } else
                            {
                                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsChangeLocationPP);
                            }
                            // This flag, together with the terms flag below, is what lets
                            // onAcceptClicked accept without a prompt.
                            getPresenter().setPolicyViewed(true);
                        } else
                        {
                            if (offers != null)
                            {
                                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsCreateAccountEULA);
                            } else
                            {
                                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsChangeLocationEULA);
                            }
                            getPresenter().setTermsViewed(true);
                        }
                        // Copied to a final local so the anonymous page can return it.
                        final String finalTitle = title;
                        ViewHandlerProvider.pushView(new WebViewItem() {

                            @Override
                            public String getTitle()
                            {
                                return finalTitle;
                            }

                            @Override
                            public BaseWebView.WebViewCallback getWebClient()
                            {

                                return new BaseWebView.DefaultWebViewCallback()
                                {
                                    @Override
                                    public String getHomeUrl()
                                    {
                                        return url;
                                    }

                                    @Override
                                    public boolean showsProgress()
                                    {
                                        return false;
                                    }

                                    @Override
                                    public boolean usesDefaultLayout()
                                    {
                                        return false;
                                    }

                                    @Override
                                    public boolean isExternalLinkAllowed()
                                    {
                                        return true;
                                    }
                                };
                            }

                            @Override
                            public ButtonSpec getButtonSpec()
                            {
                                ButtonSpec spec = new ButtonSpec();
                                // The page's button uses the close icon, and tapping it shows the
                                // default view.
                                spec.textId = AppResources.DrawableIds.close_icon;
                                spec.clickListener = new OnClickListener() {

                                    @Override
                                    public void onClick(View v)
                                    {

                                        ViewHandlerProvider.showDefaultView();
                                    }
                                };
                                return spec;
                            }
                        });
                        // Returns without calling the base method, so the link opens only in the
                        // in-app page.
                        return true;
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    private View acceptView;

    private View declineView;

    private TextView eulaText;

    public AccountEulaView(Context context) {
        super(context);
    }

    /**
     * There are three cases. If both documents were opened, onAccept is called directly. If accept
     * was pressed before, a dialog offers to accept anyway through AcceptCallback or to cancel. On
     * the first unread attempt, a plain message asks the user to read them. pendingAccept is then
     * set, so the second unread attempt gets the confirm dialog.
     */
    private void onAcceptClicked(View view)
    {
        if (getPresenter().isPolicyViewed() && getPresenter().isTermsViewed())
        {
            getPresenter().onAccept();
        } else if (getPresenter().isPendingAccept())
        {
            ErrorController.showError(
                    new ErrorMessage(StringResources
                            .getString(AppResources.StringIds.eula_read_confirm))
                            .addButton(
                                    new ActionButton(StringResources
                                            .getString(AppResources.StringIds.positive_action),
                                            new AcceptCallback(this),
                                            ActionButton.ButtonType.POSITIVE))
                            .addButton(
                                    new ActionButton(StringResources
                                            .getString(AppResources.StringIds.negative_action),
                                            null,
                                            ActionButton.ButtonType.NEGATIVE)));
        } else
        {
            ErrorController.showError(
                    new ErrorMessage(StringResources.getString(AppResources.StringIds.eula_read_required)));
        }
        if (getPresenter() != null)
        {
            getPresenter().setPendingAccept(true);
        }
    }

    private void onDeclineClicked(View view)
    {
        getPresenter().onDecline();
    }

    public AccountEulaPresenter getPresenter()
    {
        return (AccountEulaPresenter) super.getPlayable();
    }

    /**
     * Back counts as declining; it calls onDecline and returns false.
     */
    public boolean onBackPressed()
    {

        getPresenter().onDecline();
        return false;
    }

    @Override
    public void onCancel()
    {
        // Removes the listeners and drops the references; initViews must find the views again
        // before they are used.
        this.acceptView.setOnClickListener(null);
        this.acceptView = null;
        this.declineView.setOnClickListener(null);
        this.declineView = null;
        this.eulaText = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        CountryList.Entry agreement = getPresenter().getAgreement();
        String terms = StringResources.getString(AppResources.StringIds.terms_title);
        String policy = StringResources
                .getString(AppResources.StringIds.policy_title);
        // Each link is built from link_format with the agreement's link for that document and its
        // heading; both links are then placed into eula_message_format, terms first and policy
        // second.
        String locTerms = String
                .format(
                        Locale.getDefault(),
                        StringResources
                                .getString(AppResources.StringIds.link_format),
                        new Object[]{agreement.termsLink(agreement.termsUrl), terms});
        String locPolicy = String
                .format(
                        Locale.getDefault(),
                        StringResources
                                .getString(AppResources.StringIds.link_format),
                        new Object[]{agreement.policyLink(agreement.policyUrl), policy});
        String eula = String.format(
                Locale.getDefault(), StringResources
                        .getString(AppResources.StringIds.eula_message_format),
                new Object[]{locTerms, locPolicy});
        this.eulaText = findViewById(AppResources.ViewIds.message_text);
        // Html.fromHtml turns the formatted links into URLSpans, which UrlClickMovement looks up
        // on touch.
        Spanned spanned = Html.fromHtml(eula, 0);
        this.eulaText
                .setMovementMethod(new UrlClickMovement());
        this.eulaText.setLinkTextColor(StringResources.getColor(AppResources.ColorIds.link_color));
        SpannableString str = new SpannableString(spanned);
        // Each heading is located by its first occurrence in the rendered text; the heading of a
        // document already opened gets a fixed colour that takes the place of the link colour.
        int termsBegin = spanned.toString().indexOf(terms);
        int policyBegin = spanned.toString().indexOf(policy);

        if (getPresenter().isTermsViewed())
        {
            str.setSpan(new ForegroundColorSpan(-12303292), termsBegin, termsBegin
                    + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (getPresenter().isPolicyViewed())
        {
            str.setSpan(new ForegroundColorSpan(-12303292), policyBegin, policyBegin
                    + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Setting the text as SPANNABLE keeps the colour spans and URL spans attached to the
        // displayed text.
        this.eulaText.setText(str, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void initViews(int layoutId)
    {
        // Wires both buttons to the private handlers; onCancel undoes this wiring.
        super.initViews(layoutId);
        this.acceptView = findViewById(AppResources.ViewIds.accept_button);
        this.acceptView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                AccountEulaView.this.onAcceptClicked(view);
            }
        });
        this.declineView = findViewById(AppResources.ViewIds.decline_button);
        this.declineView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                AccountEulaView.this.onDeclineClicked(view);
            }
        });
    }

    public AccountEulaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

/*
 * Shows the Google Cast user agreement with two inline links plus accept and decline buttons, all
 * forwarded to the GoogleCastAcceptPresenter taken from ServiceLocator. The agreement text is
 * built by filling each link's url and title into a link pattern, inserting both results into the
 * agreement pattern and parsing the whole string as HTML. Taps on the text go through
 * LinkClickHandler, which opens http links through the presenter instead of the default link
 * handling. Declining asks for confirmation first, and onCancel clears the listeners and
 * references.
 */
package com.velrofen.heos.control.ui.settings.wizard.googlecastaccept;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.GoogleCastAcceptPresenter;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.StringUtils;

public class GoogleCastUserAgreementView extends BaseDataView {
    private GoogleCastAcceptPresenter presenter;
    private View acceptButton;
    private View declineButton;

    public GoogleCastUserAgreementView(Context context) {
        super(context);
    }

    public GoogleCastUserAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canGoBack() {
        // Back navigation is refused on this screen.
        return false;
    }

    @Override
    public void onCancel() {
        presenter = null;

        acceptButton.setOnClickListener(null);
        acceptButton = null;

        declineButton.setOnClickListener(null);
        declineButton = null;

        super.onCancel();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        TextView tv = findViewById(AppResources.ViewIds.agreement_text);
        // Each link is the link_format pattern filled with the url, then the title; the two
        // results fill the agreement pattern in order, first link then second.
        String privacyString = String.format(Locale.getDefault(), StringResources.getString(StringIds.link_format),
                StringResources.getString(StringIds.google_cast_first_link_url),
                StringResources.getString(StringIds.google_cast_first_link_title));
        String termsString = String.format(Locale.getDefault(), StringResources.getString(StringIds.link_format),
                StringResources.getString(StringIds.google_cast_second_link_url),
                StringResources.getString(StringIds.google_cast_second_link_title));

        String strBase = String.format(Locale.getDefault(), StringResources.getString(StringIds.google_cast_agreement_format), privacyString, termsString);
        Spanned spanTxt = Html.fromHtml(strBase);

        tv.setText(spanTxt);
        // The custom movement method replaces the default link handling, so link taps are routed
        // to the presenter.
        tv.setMovementMethod(new LinkClickHandler());

        acceptButton = findViewById(AppResources.ViewIds.accept_button);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.accept();
            }
        });

        declineButton = findViewById(AppResources.ViewIds.decline_button);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorMessage e = new ErrorMessage(StringResources.getString(StringIds.google_cast_decline_title), StringResources.getString(StringIds.google_cast_decline_message));
                // The positive button gets a bare ButtonAction, so only the negative button calls
                // presenter.decline.
                e.addButton(new ActionButton(StringResources.getString(StringIds.google_cast_decline_positive),
                        new ActionButton.ButtonAction(), ActionButton.ButtonType.POSITIVE));
                e.addButton(new ActionButton(StringResources.getString(StringIds.google_cast_decline_negative),
                        new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                presenter.decline();
                            }
                        }, ActionButton.ButtonType.NEGATIVE));
                ErrorController.showError(e);
            }
        });

        // The presenter is looked up last; the click listeners read the field when clicked, not
        // when they are created.
        presenter = (GoogleCastAcceptPresenter) ServiceLocator.get(GoogleCastAcceptPresenter.class);
    }

    public class LinkClickHandler extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            // Only a finger lift is examined; every other action goes straight to the default
            // handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates by removing the padding and
                // adding the scroll. For example, a tap at x=120 with 16 px left padding and no
                // scroll becomes layout x 104.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                // Finds the line under y, then the character offset nearest to x on that line.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // The zero-width range at the offset returns the spans covering that character;
                // only the first one is used.
                URLSpan[] urls = spannable.getSpans(off, off, URLSpan.class);
                if (urls.length != 0) {
                    String url = urls[0].getURL();
                    // Only urls starting with "http" are handled here; any other url falls through
                    // to LinkMovementMethod.
                    if (url.startsWith("http")) {
                        // Any url other than the first link's url is given the second link's
                        // title.
                        String title = StringUtils.areEqual(url, StringResources.getString(StringIds.google_cast_first_link_url)) ?
                                StringResources.getString(StringIds.google_cast_first_link_title) :
                                StringResources.getString(StringIds.google_cast_second_link_title);

                        presenter.openWebLink(title, url, false);
                        // Returning true consumes the tap, so the default handler does not also
                        // open the link.
                        return true;
                    }
                }
            }
            return super.onTouchEvent(textView, spannable, event);
        }
    }
}

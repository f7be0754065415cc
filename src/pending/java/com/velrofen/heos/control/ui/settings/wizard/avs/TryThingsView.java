package com.velrofen.heos.control.ui.settings.wizard.avs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.StringResources;
import unnamed.TryThingsPage;

/**
 * Closing step whose link text opens the Alexa app instead of the link's own URL.
 */
public class TryThingsView extends BaseDataView {

	private View closeButton;
	private TextView linkText;

	public TryThingsView(Context context) {
		super(context);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	protected void navigateBack() {
	}

	@Override
	public void onCancel() {
		this.closeButton.setOnClickListener(null);
		this.closeButton = null;
		this.linkText.setOnClickListener(null);
		this.linkText = null;
		super.onCancel();
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);

		this.closeButton = findViewById(ViewIds.doneButton);
		this.closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onClose();
			}
		});

		// Links parsed from the HTML message get an extra span that turns underlining off.
		final SpannableString string = new SpannableString(Html.fromHtml(getResources().getString(StringIds.tryThingsMessage)));
		final URLSpan[] spans = string.getSpans(0, string.length(), URLSpan.class);
		for (final URLSpan span : spans) {
			final int start = string.getSpanStart(span);
			final int end = string.getSpanEnd(span);
			// Added on top of the URL span with the same range, so the link stays clickable.
			string.setSpan(new NoUnderlineSpan(), start, end, 0);
		}

		this.linkText = findViewById(ViewIds.linkText);
		this.linkText.setText(string);
		this.linkText.setLinkTextColor(StringResources.getColor(ColorIds.linkColor));
		// Replaces the default link handling so taps open the app rather than a browser.
		this.linkText.setMovementMethod(new AmazonLinkMovementMethod());
	}

	public TryThingsPage getPresenter() {
		return (TryThingsPage) super.getPageData();
	}

	public TryThingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only an ACTION_UP on a link starting with "http" is handled here; every other event uses the
	 * default behaviour.
	 */
	public static class AmazonLinkMovementMethod extends LinkMovementMethod {
		@Override
		public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts the touch point to layout coordinates: minus padding, plus scroll,
				// before finding the line and character offset.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				final Layout layout = widget.getLayout();
				final int line = layout.getLineForVertical(y);
				final int off = layout.getOffsetForHorizontal(line, x);

				// A zero-width range at the offset returns the spans covering the tapped
				// character.
				final URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
				if (link.length != 0 && link[0].getURL().startsWith("http")) {
					// open the Alexa app, or its store page when it is not installed
					Intent intent = AppContext.getContext().getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app");
					// Without a launch intent the app is not installed, so its store page opens
					// instead, on Amazon devices in the Amazon store.
					if (intent == null) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(String.format(Locale.US, "%s%s", (AppInfo.isAmazonDevice() ? "amzn://apps/android?p=" : "market://details?id="), "com.amazon.dee.app")));
					}
					// New task flag, since the intent may be started outside an activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ViewHandlerProvider.dispatchIntent(intent);
					return true;
				}
			}
			return super.onTouchEvent(widget, buffer, event);
		}
	}

	/**
	 * Keeps the span's type but draws no underline.
	 */
	private static class NoUnderlineSpan extends UnderlineSpan {
		public NoUnderlineSpan() {}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}
	}
}

/*
 * Builds the screen that shows a call-us phone link and the code the user is given, with a
 * progress bar while the code is awaited. init() stacks the parts top to bottom with
 * RelativeLayout BELOW rules: call-us row, separator, prompt text, code row, separator, terms
 * link, separator and powered-by footer. addParams() then styles these parts from panel messages
 * and from the bitmap queued in the constructor. A 20-second countdown, started by resetAll(),
 * swaps the spinner for a try-later message if no code has arrived by then. setCodeTextView()
 * cancels that countdown once a code is shown.
 */
package com.oracle.cobrowse.android.sdk.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.oracle.cobrowse.android.sdk.logic.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.logic.helpers.Util;
import com.oracle.cobrowse.android.sdk.ui.view.interfaces.UIView;
import com.oracle.cobrowse.android.sdk.ui.view.util.Utility;

import java.io.IOException;

import unnamed.CoroutineErrors;
import unnamed.ErrorDisplay;

/**
 * Custom view class which represents number generation screen view (view in logic meaning)
 * UI properties of the view are set up in addParams method.
 */
@SuppressWarnings("deprecation")
public class NumberGenerationScreen implements UIView {

	private TextView callUsTextView = null;
	private SeparatorView separatorView = null;
	private TextView provideNumberTextView = null;
	private ProgressBar progressBar = null;
	/**
	 * The progress bar, code text and message text share one row. Which of them is visible depends
	 * on setCodeTextView(), setProgressBarVisible() and the timer.
	 */
	private TextView codeTextView = null;
	private TextView messageTextView = null;
	private SeparatorView codeSeparatorView = null;
	private ConditionTextView termsLink = null;
	private SeparatorView endSeparatorView = null;
	private PoweredTextView poweredTextView = null;
	/**
	 * At most one countdown is kept; startTimer() cancels the previous one before replacing it.
	 */
	private CountDownTimer mCountDownTimer = null;

	private RelativeLayout layout = null;
	private CobrowsePanel panel;

	public NumberGenerationScreen(CobrowsePanel panel) {
		this.panel = panel;
		
		// Read back in addParams() under the same name.
		panel.enqueueBitmap("V4LLPanel_PhoneNumber_background");

		// The child views are created here but built only in init().
		separatorView = new SeparatorView(panel);
		codeSeparatorView = new SeparatorView(panel);
		endSeparatorView = new SeparatorView(panel);
		termsLink = new ConditionTextView(panel);
		poweredTextView = new PoweredTextView(panel);
	}

	/**
	 * Cancels any running countdown first, so only the newest one can reach onFinish().
	 */
	private void startTimer() {

		if (null != mCountDownTimer) {
			mCountDownTimer.cancel();
		}
		
		//countdown timer that controls, how long we wait an activation key
		mCountDownTimer = new CountDownTimer(20000L, 1000L) {

			// Runs 20 s with 1 s ticks. onTick does nothing, so only the end of the countdown
			// matters.
			@Override
			public void onFinish() {
				// True when the code view holds no text.
				boolean empty = codeTextView.getText().length() == 0;

				// Shows the try-later message only if the panel has no passcode and the code view
				// is empty or hidden.
				if (!panel.isPasscodeReceived() && (empty || codeTextView.getVisibility() == View.GONE)) {

					// The non-greedy pattern strips tags one at a time, for example "<b>Try</b>
					// later" becomes "Try later".
					messageTextView.setText(panel.getMessage("v3TryLater").replaceAll("\\<.*?\\>", ""));
					messageTextView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		}.start();
	}

	/**
	 * Requires init() first, since every widget styled here is created there.
	 */
	@Override
	public void addParams(final DisplayMetrics displayMetrics) throws IOException {

		int drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);

		BitmapDrawable phoneLinkImage = panel.getDrawableBitmap("V4LLPanel_PhoneNumber_background");
		callUsTextView.setCompoundDrawablesWithIntrinsicBounds(phoneLinkImage, null, null, null);
		callUsTextView.setCompoundDrawablePadding(drawablePadding);

		// Both parts are converted from HTML to plain strings, so the span offsets count plain
		// characters, and the number runs from callUsText.length() to fullText.length(). For
		// example, "Call us at " (11 characters) plus "555 0100" (8 characters) puts the number
		// spans over 11 to 19.
		String callUsText = Html.fromHtml(panel.getMessage("V4LLPanel_notconnected_callUsAt_text")).toString();
		String fullText = callUsText + Html.fromHtml(panel.getMessage("V4LLPanel_notconnected_phoneNumber")).toString();
		Spannable spannableString = new SpannableString(fullText);

		final String phoneNumberUrl = panel.getMessage("V4LLPanel_PhoneNumberURL"); 

		// A blank or whitespace-only URL leaves the number unclickable; the underline is still
		// applied.
		if (phoneNumberUrl.trim().length() > 0) {
			spannableString.setSpan(
					new ClickableSpan() {
						@Override
						public void onClick(View textView) {

							String url = phoneNumberUrl;

							if (!url.startsWith("https://") && !phoneNumberUrl.startsWith("http://") && !phoneNumberUrl.startsWith("tel:")) {
								url = "http://" + phoneNumberUrl;
							}
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							// Taps reach this span only because init() set LinkMovementMethod on
							// the text view.
							panel.startActivity(i);
						}
					}, callUsText.length(), fullText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		spannableString.setSpan(
				new UnderlineSpan(), 
				callUsText.length(), 
				fullText.length(), 0);

		// The colour covers the whole text, both the prefix and the number.
		spannableString.setSpan(
				new ForegroundColorSpan(Utility.getColor(panel.getMessage("V4LLPanel_passToBeginText_color"))),
				0, 
				fullText.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Font sizes are read as floats and truncated to whole dp before conversion, so 14.7
		// becomes 14 dp. The result is in pixels, which is the unit AbsoluteSizeSpan takes here.
		spannableString.setSpan(
				new AbsoluteSizeSpan(Util.dpToPx((int) panel.getFloatValue("V4LLPanel_passToBeginText_font_size"))), 0,
				callUsText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		spannableString.setSpan(
				new AbsoluteSizeSpan(Util.dpToPx((int) panel.getFloatValue("V4LLPanel_phoneNum_font_size"))),
				callUsText.length(),
				fullText.length(), 
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		callUsTextView.setText(spannableString, BufferType.SPANNABLE);

		separatorView.addParams(displayMetrics);

		provideNumberTextView.setText(panel.getMessage("V4LLPanel_notconnected_provideNumber_text"));
		provideNumberTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_provideCodeMessage_color")));
		provideNumberTextView.setTextSize(panel.getFloatValue("V4LLPanel_provideCodeMessage_font_size"));

		codeTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_NumberBox_color")));
		codeTextView.setTextSize(panel.getFloatValue("V4LLPanel_NumberBox_font_size"));
		codeTextView.setBackgroundColor(Utility.getColor(panel.getMessage("V4LLPanel_NumberBox_background_color")));

		codeSeparatorView.addParams(displayMetrics);
		termsLink.addParams(displayMetrics);
		endSeparatorView.addParams(displayMetrics);
		poweredTextView.addParams(displayMetrics);

		// The message uses the prompt colour; its text is set only by the timer.
		messageTextView.setTextColor(Utility.getColor(panel.getMessage("V4LLPanel_provideCodeMessage_color")));
		
	}
	
	

	@Override
	public View getView() {

		if (layout != null) {

			return layout;
		}

		ErrorDisplay.report("Internal layout is null, please don't forget to call init() before getLayout()");
		return null;
	}

	/**
	 * Builds the hierarchy once; a second call only reports an error.
	 */
	public void init() {
		
		if (layout == null) {
			
			Activity context = (Activity)panel.getContext();
			layout = new RelativeLayout(context);

			// CALL US TEXT
			LinearLayout callUsLayout = new LinearLayout(context);
			// A 70 dp row, centred horizontally; the LinearLayout centres the text inside it.
			LayoutParams callUsMainParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, Util.dpToPx(70));
			
			callUsLayout.setId(IdGenerator.generateViewId());
			callUsLayout.setGravity(Gravity.CENTER);
			callUsMainParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			LayoutParams callUsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			callUsTextView = new TextView(context);
			callUsTextView.setId(IdGenerator.generateViewId());
			callUsTextView.setGravity(Gravity.CENTER);
			callUsTextView.setPadding(
					Util.dpToPx(10), Util.dpToPx(6), 
					Util.dpToPx(10), 
					Util.dpToPx(7));
			callUsTextView.setCompoundDrawablePadding(Util.dpToPx(10));
			// Needed so the ClickableSpan added in addParams() receives taps.
			callUsTextView.setMovementMethod(LinkMovementMethod.getInstance());

			callUsLayout.addView(callUsTextView, callUsParams);
			layout.addView(callUsLayout, callUsMainParams);

			separatorView.init();
			separatorView.setId(IdGenerator.generateViewId());

			LayoutParams separotorParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Each BELOW rule refers to the id of the view above it, so every view gets its id
			// before the next view's rule is built.
			separotorParams.addRule(RelativeLayout.BELOW, callUsLayout.getId());
			layout.addView(separatorView.getView(), separotorParams);

			provideNumberTextView = new TextView(context);
			provideNumberTextView.setId(IdGenerator.generateViewId());
			LayoutParams provideNumberParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			provideNumberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			provideNumberParams.addRule(RelativeLayout.BELOW, separatorView.getId());
			provideNumberTextView.setGravity(Gravity.CENTER);

			provideNumberTextView.setMinHeight(Util.dpToPx(37));
			provideNumberTextView.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);

			provideNumberParams.setMargins(0, 0, 0, Util.dpToPx(3));

			layout.addView(provideNumberTextView, provideNumberParams);

			// CODE
			LinearLayout codeMainLayout = new LinearLayout(context);
			final LayoutParams codeParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, Util.dpToPx(50));

			codeMainLayout.setId(IdGenerator.generateViewId());
			codeParams.addRule(RelativeLayout.BELOW, provideNumberTextView.getId());
			codeParams.setMargins(0, Util.dpToPx(5), 0, Util.dpToPx(5));
			codeMainLayout.setGravity(Gravity.CENTER);
			// The weight sum is 100; the code text and the message each take weight 90 of it.
			codeMainLayout.setWeightSum(100);
			progressBar = new ProgressBar(context);
			codeMainLayout.addView(progressBar, codeParams);

			codeTextView = new TextView(context);
			// The code and the message start hidden, so only the progress bar shows until a code
			// arrives or the timeout fires.
			codeTextView.setVisibility(View.GONE);
			LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 90.0f);
			codeTextView.setGravity(Gravity.CENTER);
			codeMainLayout.addView(codeTextView, textLayoutParam);
			messageTextView = new TextView(context);
			messageTextView.setVisibility(View.GONE);

			// This reuses the code text's LayoutParams object, so the message also gets zero width
			// and weight 90.
			codeMainLayout.addView(messageTextView, textLayoutParam);
			layout.addView(codeMainLayout, codeParams);

			codeSeparatorView.init();
			codeSeparatorView.setId(IdGenerator.generateViewId());

			LayoutParams separator2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			separator2.addRule(RelativeLayout.BELOW, codeMainLayout.getId());
			layout.addView(codeSeparatorView.getView(), separator2);
			
			termsLink.init();
			termsLink.setId(IdGenerator.generateViewId());

			LayoutParams termsLinkParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, Util.dpToPx(36));
			termsLinkParams.addRule(RelativeLayout.BELOW, codeSeparatorView.getId());
			termsLinkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			layout.addView(termsLink.getView(), termsLinkParams);

			endSeparatorView.init();
			endSeparatorView.setId(IdGenerator.generateViewId());

			LayoutParams endSeparotorParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			endSeparotorParams.addRule(RelativeLayout.BELOW, termsLink.getId());
			layout.addView(endSeparatorView.getView(), endSeparotorParams);

			poweredTextView.init();

			// The footer is last and gets no id, since nothing is placed below it.
			LayoutParams poweredParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dpToPx(40));

			poweredParams.addRule(RelativeLayout.BELOW, endSeparatorView.getId());
			layout.addView(poweredTextView.getView(), poweredParams);
			
			return;
          }
		CoroutineErrors.report("Don't call init() twice!");
	}

	@Override
	public boolean isShown() {
		return getView().isShown();
	}

	/**
	 * Clears and hides the message, then restarts the 20 s wait; requires init().
	 */
	public void resetAll() {
		if (null != mCountDownTimer) {
			mCountDownTimer.cancel();
		}
		messageTextView.setText("");

		messageTextView.setVisibility(View.GONE);

		startTimer();
	}

	/**
	 * Stopping the countdown means the try-later message cannot replace a delivered code. The
	 * message text is cleared, but its visibility is left unchanged.
	 */
	public void setCodeTextView(int visibility, String textText) {
		codeTextView.setVisibility(visibility);
		codeTextView.setText(textText);
		if (null != mCountDownTimer) {
			mCountDownTimer.cancel();
			messageTextView.setText("");
		}

	}

	/**
	 * Also hides the message, so showing the spinner again takes the try-later text out of view.
	 */
	public void setProgressBarVisible(int visibility) {
		progressBar.setVisibility(visibility);
		messageTextView.setVisibility(View.GONE);
	}



	@Override
	public void setVisibility(int visibility) {

		getView().setVisibility(visibility);
	}
	
}

/*
 * Lays out the not-connected panel body, stacked top to bottom with separators: a call-us line
 * with a tappable phone number, a prompt, a row where a spinner, the generated code or a fallback
 * message appears, a terms link and a footer. init builds the views, addParmas fills in text,
 * colors, sizes and the icon from the module's messages, and the remaining methods switch the code
 * row between its states. resetAll starts a 20-second countdown that shows a try-again message if
 * no passcode has arrived and no code is shown; setCodeTextView cancels it. init has to run before
 * any other method, because the text views, progress bar, terms link and footer stay null until
 * then.
 */
package com.oracle.cobrowse.android.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;

import com.oracle.cobrowse.android.sdk.helpers.IdGenerator;
import com.oracle.cobrowse.android.sdk.helpers.Util;
import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

import java.io.IOException;

public class NumberGenerationScreen extends RelativeLayout implements UIView{
	private Context context = null;
	private TextView callUsTextView;
	private SeparatorView separatorView;
	private TextView provideNumberTextView;
	private ProgressBar progressBar;
	private TextView codeTextView;

	private TextView messageTextView;
	private SeparatorView codeSeparatorView;
	private ConditionTextView termsLink;
	private SeparatorView endSeparatorView;
	private PoweredTextView poweredTextView;
	/**
	 * Null until resetAll first starts a countdown; each restart replaces it after cancelling the
	 * old one.
	 */
	private CountDownTimer mCountDownTimer = null;
	private ModuleContext moduleContext = null; 
	private BitmapCache bitmapCache = null;
	
	/**
	 * Registers the phone icon key with the bitmap cache and creates the three separators; the
	 * other child views are left null for init to create.
	 */
	public NumberGenerationScreen(ModuleContext moduleContext) {
		super(moduleContext.getContext());
		bitmapCache = moduleContext.getBitmapCache();
		this.context = moduleContext.getContext();
		this.moduleContext = moduleContext;
		bitmapCache.addBitmap("V4LLPanel_PhoneNumber_background");

		callUsTextView = null;

		separatorView = new SeparatorView(moduleContext);

		provideNumberTextView = null;

		progressBar = null;

		codeTextView = null;

		messageTextView = null;

		codeSeparatorView = new SeparatorView(moduleContext);

		termsLink = null;

		endSeparatorView = new SeparatorView(moduleContext);

		poweredTextView = null;

		mCountDownTimer = null;

	}

	/**
	 * Shows a "try later" message if no code arrived within 20 seconds.
	 */
	private void startTimmer() {
		// Cancelling the previous timer keeps only one countdown pending, so a restart cannot let
		// an older countdown fire the message early.
		if(mCountDownTimer!=null){
			mCountDownTimer.cancel();
		}

		// 20000 ms in total with 1000 ms ticks; only the finish matters, since the tick callback
		// is empty.
		mCountDownTimer = new CountDownTimer(20000, 1000) {
			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				// The message appears only when the module has no passcode and the code box is
				// either empty or hidden, so a code that is already shown is never covered.
				if(!moduleContext.isPasscodeRecieved() && (
						(codeTextView.getText().length() == 0) || (codeTextView.getVisibility() == View.GONE)
						) ){
					// The non-greedy pattern strips each tag on its own, so "<b>Try</b> later"
					// becomes "Try later" instead of losing the text between two tags.
					messageTextView.setText(moduleContext.getMessage("v3TryLater").replaceAll("\\<.*?\\>", ""));
					messageTextView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			}
		}.start();
	}


	@Override
	public void addParmas(DisplayMetrics displayMetrics) throws IOException {
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 10 dp in pixels: 20 px at a density of
		// 2.0.
		int px = (int) TypedValue.applyDimension(1, 10, displayMetrics);
		BitmapDrawable mPopupPhoneNumberLogo = bitmapCache.getDrawableBitmap(this.context.getResources(), "V4LLPanel_PhoneNumber_background");			
		
		callUsTextView.setCompoundDrawablesWithIntrinsicBounds(mPopupPhoneNumberLogo, null, null, null);
		callUsTextView.setCompoundDrawablePadding(px);

		// Both messages may contain HTML. They are concatenated and flattened to plain text so
		// that the span indexes below count only visible characters.
		final String phoneText = Html.fromHtml(
				moduleContext.getMessage("V4LLPanel_notconnected_callUsAt_text")+
						moduleContext.getMessage("V4LLPanel_notconnected_phoneNumber")).toString();
		SpannableString ss = new SpannableString(phoneText);
		// If the prefix flattens to "Call us at " (11 chars) and the number to "123", the text is
		// 14 chars long and the number covers indexes 11 to 14. The min keeps the start within the
		// text's length.
		final int prefixLength = Math.min(Html.fromHtml(
				moduleContext.getMessage("V4LLPanel_notconnected_callUsAt_text")).toString().length(), phoneText.length());
		final String phoneNumberUrl = moduleContext.getMessage("V4LLPanel_PhoneNumberURL");
		// With a blank URL no clickable span is added, but the number is still underlined and
		// sized below.
		if(phoneNumberUrl.trim().length() > 0){
			ClickableSpan clickableSpan = new ClickableSpan() {
				public void onClick(View textView) {
					String phoneNumberFullUrl = phoneNumberUrl; 
					if(!phoneNumberUrl.startsWith("https://") && !phoneNumberUrl.startsWith("http://")
							&& !phoneNumberUrl.startsWith("tel:")){
						phoneNumberFullUrl = "http://"+ phoneNumberUrl;
					}
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(phoneNumberFullUrl));
					context.startActivity(intent);
				}
			};
			// The number's span starts at the length of the flattened prefix message, so HTML
			// markup or entities in that message do not move the spans.
			ss.setSpan(clickableSpan, 
					prefixLength, phoneText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
		}

		ss.setSpan(new UnderlineSpan(), 
				prefixLength, phoneText.length(), 0);
		
		// One color covers both the prefix and the number.
		ss.setSpan(new ForegroundColorSpan(Utility.getColor(
				moduleContext.getMessage("V4LLPanel_passToBeginText_color"))), 
						0, phoneText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The cast truncates the configured size before the dp conversion, so 14.7 becomes 14 dp.
		// The prefix and the number get separate sizes.
		ss.setSpan(new AbsoluteSizeSpan(Util.dpToPx((int) 
				moduleContext.getValue("V4LLPanel_passToBeginText_font_size"))), 0, 
				prefixLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE); 


		ss.setSpan(new AbsoluteSizeSpan(Util.dpToPx((int)
				moduleContext.getValue("V4LLPanel_phoneNum_font_size"))), prefixLength,
				phoneText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		

		// The LinkMovementMethod set in init is what lets the clickable span receive taps.
		callUsTextView.setText(ss, TextView.BufferType.SPANNABLE);
		this.separatorView.addParmas(displayMetrics);
		
		// The prompt and the fallback message take their color from the same key.
		provideNumberTextView.setText(moduleContext.getMessage("V4LLPanel_notconnected_provideNumber_text"));
		provideNumberTextView.setTextColor(Utility.getColor( 
				moduleContext.getMessage("V4LLPanel_provideCodeMessage_color") ));
		provideNumberTextView.setTextSize(
				moduleContext.getValue("V4LLPanel_provideCodeMessage_font_size"));
		codeTextView.setTextColor(Utility.getColor( 
				moduleContext.getMessage("V4LLPanel_NumberBox_color")));
		codeTextView.setTextSize(
				moduleContext.getValue("V4LLPanel_NumberBox_font_size"));
		codeTextView.setBackgroundColor(Utility.getColor(
				moduleContext.getMessage("V4LLPanel_NumberBox_background_color")));
		this.codeSeparatorView.addParmas(displayMetrics);
		this.termsLink.addParmas(displayMetrics);
		this.endSeparatorView.addParmas(displayMetrics);
		this.poweredTextView.addParmas(displayMetrics);
		messageTextView.setTextColor(Utility.getColor( 
				moduleContext.getMessage("V4LLPanel_provideCodeMessage_color")));
	}



	public void init() {
		LinearLayout callUsLayout;
		LinearLayout numberLayout;
		LayoutParams llparams , layoutParams;
		// A 70 dp row, centered horizontally, that holds only the call-us text.
		llparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dpToPx(70));
		callUsLayout = new LinearLayout(context);
		callUsLayout.setId(IdGenerator.generateViewId());
		callUsLayout.setGravity(Gravity.CENTER);
		llparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//Call Us Text View
		callUsTextView = new TextView(context);
		callUsTextView.setId(IdGenerator.generateViewId());
		callUsTextView.setGravity(Gravity.CENTER);
		callUsTextView.setPadding(Util.dpToPx(10), Util.dpToPx(6), Util.dpToPx(10), Util.dpToPx(7));
		callUsTextView.setCompoundDrawablePadding(Util.dpToPx(10));
		// Required for the clickable phone number span added in addParmas to react to touches.
		callUsTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		callUsLayout.addView(callUsTextView, layoutParams);
		this.addView(callUsLayout,llparams);

		//Separator View
		separatorView.init();
		// Each id is set before the next view's BELOW rule refers to it, because a view without an
		// id cannot anchor a rule.
		separatorView.setId(IdGenerator.generateViewId());
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, callUsLayout.getId());
		this.addView(separatorView, layoutParams);

		//Provide Number Text
		provideNumberTextView = new TextView(context);
		provideNumberTextView.setId(IdGenerator.generateViewId());
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, separatorView.getId());
		provideNumberTextView.setGravity(Gravity.CENTER);
		provideNumberTextView.setMinHeight(Util.dpToPx(37));
		provideNumberTextView.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
		layoutParams.setMargins(0, 0, 0, Util.dpToPx(3));
		this.addView(provideNumberTextView, layoutParams);

		//Linear layout
		
		numberLayout = new LinearLayout(context);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dpToPx(50));
		numberLayout.setId(IdGenerator.generateViewId());
		layoutParams.addRule(RelativeLayout.BELOW, provideNumberTextView.getId());
		layoutParams.setMargins(0, Util.dpToPx(5), 0, Util.dpToPx(5));
		numberLayout.setGravity(Gravity.CENTER);
		// The weight sum is 100, and the code and message views are each weighted 90 of it. Both
		// start GONE, so the spinner is at first the only visible child.
		numberLayout.setWeightSum(100);
		//Progress bar
		progressBar = new ProgressBar(context);
		numberLayout.addView(progressBar, layoutParams);
		//Code text
		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		codeTextView = new TextView(context);
		codeTextView.setVisibility(View.GONE);
		// Zero width with weight 90 makes the width come from the weight share rather than the
		// content.
		LinearLayout.LayoutParams llparams2 = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 90);
		
		codeTextView.setGravity(Gravity.CENTER);
		numberLayout.addView(codeTextView, llparams2);
		//Message view
		messageTextView = new TextView(context);
		messageTextView.setVisibility(View.GONE);
		numberLayout.addView(messageTextView, llparams2);
		// The row is placed below the prompt, 50 dp tall, with 5 dp margins above and below.
		this.addView(numberLayout, layoutParams);
		
		//Separator View
		codeSeparatorView.init();
		codeSeparatorView.setId(IdGenerator.generateViewId());
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, numberLayout.getId());
		this.addView(codeSeparatorView, layoutParams);

		//Condition Link view
		termsLink = new ConditionTextView(moduleContext);
		termsLink.setId(IdGenerator.generateViewId());
		// The terms link is 36 dp tall and centered under the code separator.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dpToPx(36));
		layoutParams.addRule(RelativeLayout.BELOW, codeSeparatorView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.addView(termsLink, layoutParams);
		
		//End Separator View
		endSeparatorView.init();
		endSeparatorView.setId(IdGenerator.generateViewId());
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, termsLink.getId());
		this.addView(endSeparatorView, layoutParams);

		//PoweredTextView
		poweredTextView = new PoweredTextView(moduleContext);
		// The footer is full width and 40 dp tall, at the bottom of the chain.
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Util.dpToPx(40));
		layoutParams.addRule(RelativeLayout.BELOW, endSeparatorView.getId());
		this.addView(poweredTextView, layoutParams);

		
	}

	/**
	 * Returns the row to its waiting state: it clears and hides the fallback message and restarts
	 * the 20-second countdown. startTimmer also cancels any running timer.
	 */
	public void resetAll(){
		if(mCountDownTimer!=null)
			mCountDownTimer.cancel();
		messageTextView.setText("");
		messageTextView.setVisibility(View.GONE);
		startTimmer();
	}
	
	/**
	 * @param visibility
	 * @param code
	 */
	public void setCodeTextView(int visibility, String code) {
		// Once the countdown is cancelled, the try-again message cannot appear for this attempt.
		// The message text is cleared, but its visibility is left as it was.
		codeTextView.setVisibility(visibility);
		codeTextView.setText(code);
		if(mCountDownTimer!=null){
			mCountDownTimer.cancel();
			messageTextView.setText("");
		}
	}

	/**
	 * @param visibility
	 */
	public void setProgressBarVisible(int visibility){
		// Also hides the fallback message, so switching the spinner on or off removes any
		// try-again text from view.
		progressBar.setVisibility(visibility);		
		messageTextView.setVisibility(View.GONE); 
	}

}

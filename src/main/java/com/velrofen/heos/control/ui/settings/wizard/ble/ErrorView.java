/*
 * Shows a generic BLE setup error page whose image, up to three messages and up to two buttons
 * come from the ErrorScreen it is attached to. An ErrorScreen subclass supplies an ErrorContent
 * once, from the constructor, and implements performAction. onAttach copies that content into the
 * views found in initViews, and the buttons and the settings action forward to the screen each
 * time they are used.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringResources;
import unnamed.StringUtils;

import com.velrofen.heos.control.ui.BaseDataView;
import unnamed.Page;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.List;

public class ErrorView extends BaseDataView {

	private TextView firstButton;
	private TextView secondButton;
	private TextView firstMessage;
	private TextView secondMessage;
	private TextView thirdMessage;
	private ImageView image;


	public ErrorView(Context context) {
		super(context);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     * getPlayable must return an ErrorScreen, otherwise this cast throws ClassCastException; every
     * content lookup below goes through it.
     */
    public ErrorScreen getErrorScreen() {
    	return (ErrorScreen)super.getPlayable();
    }

	public boolean onBackPressed() {
		return false;
	}

	protected void onCancelClicked() {
	}

	public void onCancel() {
		firstButton.setOnClickListener(null);
		firstButton = null;
		
		secondButton.setOnClickListener(null);
		secondButton = null;
		
		firstMessage = null;
		secondMessage = null;
		thirdMessage = null;
		
		super.onCancel();
	}

	@Override
	protected void openSettings() {
		getErrorScreen().performAction();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onAttach(Page dataItem) {
		super.onAttach(dataItem);

		// Fills fixed slots: messages 0 to 2 and buttons 0 and 1. For a screen with two messages,
		// getMessage(2) falls past the list and returns the fallback string, and
		// StringUtils.isEmpty on it decides whether the third view shows.
		image.setImageResource(getErrorScreen().getIconResId());
		image.setScaleType(getErrorScreen().getScaleType());
		
		String message1 = getErrorScreen().getMessage(0);
		firstMessage.setText(message1);
		firstMessage.setVisibility(StringUtils.isEmpty(message1) ? View.GONE : View.VISIBLE);

		String message2 = getErrorScreen().getMessage(1);
		secondMessage.setText(message2);
		secondMessage.setVisibility(StringUtils.isEmpty(message2) ? View.GONE : View.VISIBLE);

		String message3 = getErrorScreen().getMessage(2);
		thirdMessage.setText(message3);
		thirdMessage.setVisibility(StringUtils.isEmpty(message3) ? View.GONE : View.VISIBLE);

		firstButton.setVisibility(getErrorScreen().isButtonVisible(0) ? View.VISIBLE : View.GONE);
		firstButton.setText(getErrorScreen().getButtonLabel(0));
		secondButton.setVisibility(getErrorScreen().isButtonVisible(1) ? View.VISIBLE : View.GONE);
		secondButton.setText(getErrorScreen().getButtonLabel(1));
	}
	
	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		
		firstButton = (TextView)findViewById(R.id.button1);
		// Click handlers look up the screen when clicked rather than capturing it, so they act on
		// whichever ErrorScreen is attached at that moment.
		firstButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getErrorScreen().runButtonAction(0);
			}
		});
		secondButton = (TextView)findViewById(R.id.button2);
		secondButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getErrorScreen().runButtonAction(1);
			}
		});
		firstMessage = (TextView)findViewById(R.id.message1);
		secondMessage = (TextView)findViewById(R.id.message2);
		thirdMessage = (TextView)findViewById(R.id.message3);
		image = (ImageView)findViewById(R.id.image);
		
		addSettingsButton();
	}
	
	/**
	 * Holder returned by ErrorScreen.getContent; list positions match the view's slots, and
	 * buttonLabels, buttonActions and buttonVisibility share one button index. scaleType is
	 * CENTER_INSIDE unless set. All four lists must be non-null, since the getters call size on
	 * them.
	 */
	public static class ErrorContent {
		public List<String> messages;
		
		public int imageResId;
		public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
		
		public List<String> buttonLabels;
		public List<Runnable> buttonActions;
		public List<Boolean> buttonVisibility;
	}

	static abstract public class ErrorScreen extends SettingsPage {
		
		private ErrorContent content;
		
		/**
		 * getContent runs from this constructor, before any subclass field initializers or
		 * constructor body, so implementations must not rely on their own instance fields. The
		 * result is stored once and serves every later lookup.
		 */
		public ErrorScreen() {
			getChild(getPosition());
			content = getContent();
		}

        @Override
        public String getTitle() {
            return StringResources.getString(R.string.add_device);
        }

        public int getLayoutId() {
        	return R.layout.wizard_view_ble_error;
		}

        @Override
        public ErrorView createView() {
        	ErrorView view = (ErrorView)createLayoutInflater().inflate(getLayoutId(), null);
        	view.initViews(getLayoutId());
            return view;
        }
        
		public int getIconResId() {
			return content.imageResId;
		}
		
		public ImageView.ScaleType getScaleType() {
			return content.scaleType;
		}

		public String getButtonLabel(int buttonId) {
			if(content.buttonLabels.size() <= buttonId) {
				return "";
			}
			return content.buttonLabels.get(buttonId);
		}

		public String getMessage(int messageId) {
			if(messageId >= content.messages.size()) {
				return "";
			}
			return content.messages.get(messageId);
		}
		
		/**
		 * Nothing runs when the id is past the end of buttonActions or its entry is null, so a
		 * button with no action ignores taps.
		 */
		public void runButtonAction(int buttonId) {
			if(content.buttonActions.size() > buttonId) {
				Runnable action = content.buttonActions.get(buttonId);
				if(action != null) {
					action.run();
				}
			}
		}

		/**
		 * A missing visibility entry counts as hidden; with a buttonVisibility list of size one,
		 * button 1 is set to GONE in onAttach.
		 */
		public boolean isButtonVisible(int buttonId) {
			if(buttonId >= content.buttonVisibility.size()) {
				return false;
			}
			return content.buttonVisibility.get(buttonId);
		}

        /**
         * Supplies the image, messages and buttons shown by this screen.
         */
        public abstract ErrorContent getContent();
        
        /**
         * Called when the view's action is triggered.
         */
        public abstract void performAction();

	}

}

package com.velrofen.heos.control.ui.settings.wizard.selectmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.StringResources;
import unnamed.StringUtils;

/**
 * Setup guide step showing an image with up to two lines of custom text
 */
public class SetupGuideView extends BaseDataView {

	private View guideButton;
	private AppCompatImageView guideImage;
	/**
	 * View ids for the message lines; the order matches the array from getMessages.
	 */
	private int[] messageIds = new int[]{
		AppResources.ViewIds.n7,
		AppResources.ViewIds.p7
	};
	private TextView[] messageViews;

	public SetupGuideView(Context context) {
		super(context);
	}

	public SetupGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SetupGuideController getController() {
		return (SetupGuideController) super.getPlayable();
	}

	@Override
	public void unbind() {
		super.unbind();
	}

	@Override
	public boolean onBackPressed() {
		// Back runs the controller's primary action and returns false.
		getController().onPrimaryAction();
		return false;
	}

	@Override
	public void onCancel() {
		guideButton.setOnClickListener(null);
		guideButton = null;
		super.onCancel();
	}

	@Override
	public void bind(Page page) {
		super.bind(page);
		guideImage.setImageResource(getController().getImageRes());
		String[] messages = getController().getMessages();
		if (messages != null) {
			// Indexes messageViews by message position, so more than two messages would go past
			// the array.
			for (int i = 0; i < messages.length; i++) {
				// Empty entries keep the GONE state set in initViews.
				if (!StringUtils.isEmpty(messages[i])) {
					messageViews[i].setText(messages[i]);
					messageViews[i].setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void initViews(int layoutId) {
		super.initViews(layoutId);
		guideButton = findViewById(AppResources.ViewIds.t2);
		guideButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getController().onGuideTapped();
			}
		});
		guideImage = findViewById(AppResources.ViewIds.u5);
		// All message views start GONE and are shown only for non-empty texts in bind.
		messageViews = new TextView[messageIds.length];
		for (int i = 0; i < messageIds.length; i++) {
			messageViews[i] = findViewById(messageIds[i]);
			messageViews[i].setVisibility(View.GONE);
		}
		addMenuButton();
		addSettingsButton();
	}

	@Override
	protected void navigateBack() {
		getController().onPrimaryAction();
	}

	@Override
	protected void openSettings() {
		getController().onSecondaryAction();
	}

	public static abstract class SetupGuideController extends InputErrorHandler {

		/**
		 * Called on back press and when navigating back from this step
		 */
		public abstract void onPrimaryAction();

		/**
		 * Called when the settings button is used on this step
		 */
		public abstract void onSecondaryAction();

		/**
		 * Called when the guide view is tapped
		 */
		public abstract void onGuideTapped();

		@Override
		public SetupGuideView getView() {
			final SetupGuideView view = (SetupGuideView) getInflater().inflate(getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}

		@Override
		public String getTitle() {
			return StringResources.getString(AppResources.StringIds.I3);
		}

		public int getLayoutId() {
			return AppResources.LayoutIds.K8;
		}

		/**
		 * @return drawable resource shown as the guide image
		 */
		public abstract int getImageRes();

		/**
		 * @return texts shown below the image; empty entries stay hidden
		 */
		public abstract String[] getMessages();
	}
}

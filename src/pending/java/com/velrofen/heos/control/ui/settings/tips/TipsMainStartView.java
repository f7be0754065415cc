package com.velrofen.heos.control.ui.settings.tips;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.tips.app.TipsHeosAppMenuView;
import com.velrofen.heos.control.ui.settings.tips.avreceiver.TipsAvReceiverMenuView;
import com.velrofen.heos.control.ui.settings.tips.component.TipsComponentMenuView;
import com.velrofen.heos.control.ui.settings.tips.hifi_mini.TipsHifiMiniMenuView;
import com.velrofen.heos.control.ui.settings.tips.soundbar.TipsSoundbarMenuView;
import com.velrofen.heos.control.ui.settings.tips.speaker.TipsSpeakerMenuView;
import com.velrofen.heos.control.ui.settings.tips.voice.TipsVoiceControlMenuView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.BasePage2;
import unnamed.ContentCategory;
import unnamed.FeatureFlags;
import unnamed.MenuItem3;
import unnamed.Page;
import unnamed.ScreenStateBundle;
import unnamed.StringResources;

public class TipsMainStartView extends BaseDataListView
{
	public TipsMainStartView(Context context)
	{
		super(context);
	}

	public TipsMainStartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public TipsMainStartView.MainStartMenu getDataSet()
	{
		return (TipsMainStartView.MainStartMenu) super.getDataSet();
	}

	@Override
	public void attach(Page fromPage)
	{
		super.attach(fromPage);
		// Tracked after super.attach so the screen is recorded only once the view is attached.
		Analytics.trackScreen(ContentCategory.HEOS_TIPS,
				new ScreenStateBundle(AnalyticsScreen.screenTipsForHeos));
	}

	@Override
	public void initViews(int address)
	{
		super.initViews(address);
		addMenuButton();
	}

	public static class MainStartMenu extends BasePage2
	{
		/**
		 * Runnables here capture the enclosing MainStartMenu for getSource(), so the pushed page
		 * inherits this page's source.
		 */
		private MenuItem3 heosAppItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_heos_app), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsHeosAppMenuView.HeosAppMenu().setSource(getSource()));
					}
				});

		private MenuItem3 voiceControlItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_voice_control), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsVoiceControlMenuView.VoiceControlMenu().setSource(getSource()));
					}
				});

		private MenuItem3 avReceiverItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_av_receiver), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsAvReceiverMenuView.AvReceiverMenu().setSource(getSource()));
					}
				});

		private MenuItem3 speakerItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_speakers), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsSpeakerMenuView.Menu2().setSource(getSource()));
					}
				});

		private MenuItem3 soundbarItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_soundbars), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsSoundbarMenuView.Menu2().setSource(getSource()));
					}
				});

		private MenuItem3 componentItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_components), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsComponentMenuView.Menu2().setSource(getSource()));
					}
				});

		private MenuItem3 hifiMiniItem = (MenuItem3) new MenuItem3(
				StringResources.getString(StringIds.tips_hifi_mini), 0).setEndIconVisible(true)
				.setItemAction(new Runnable() {
					@Override
					public void run()
					{
						ViewHandlerProvider.pushView(new TipsHifiMiniMenuView.Menu2().setSource(getSource()));
					}
				});

		@Override
		public String getTitle()
		{
			return StringResources.getString(StringIds.tips_title);
		}

		@Override
		public int getLayoutId()
		{
			return LayoutIds.tips_main_start_view;
		}

		@Override
		public TipsMainStartView getView()
		{
			// Inflated with a null parent; initViews receives the layout id as its address.
			TipsMainStartView view = (TipsMainStartView) getInflater().inflate(
					getLayoutId(), null);
			view.initViews(getLayoutId());

			return view;
		}

		/**
		 * Items are added only when their flag is on, in this fixed order. With every flag off the
		 * menu is empty.
		 */
		public MainStartMenu()
		{
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_HEOS_APP))
			{
				addItem(heosAppItem);
			}
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_VOICE_CONTROL))
			{
				addItem(voiceControlItem);
			}
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_AV_RECEIVER))
			{
				addItem(avReceiverItem);
			}
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_SPEAKER))
			{
				addItem(speakerItem);
			}
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_SOUNDBAR))
			{
				addItem(soundbarItem);
			}
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_COMPONENT))
			{
				addItem(componentItem);
			}
			if (FeatureFlags.isEnabled(FeatureFlags.TIPS_HIFI_MINI))
			{
				addItem(hifiMiniItem);
			}
		}

		@Override
		public void cancel()
		{
			super.cancel();
			if (null != heosAppItem)
			{
				heosAppItem.setItemAction(null);
				heosAppItem = null;
			}

			if (null != voiceControlItem)
			{
				voiceControlItem.setItemAction(null);
				voiceControlItem = null;
			}

			if (null != avReceiverItem)
			{
				avReceiverItem.setItemAction(null);
				avReceiverItem = null;
			}

			if (null != speakerItem)
			{
				speakerItem.setItemAction(null);
				speakerItem = null;
			}

			if (null != soundbarItem)
			{
				soundbarItem.setItemAction(null);
				soundbarItem = null;
			}

			if (null != componentItem)
			{
				componentItem.setItemAction(null);
				componentItem = null;
			}

			if (null != hifiMiniItem)
			{
				hifiMiniItem.setItemAction(null);
				hifiMiniItem = null;
			}
		}
	}
}

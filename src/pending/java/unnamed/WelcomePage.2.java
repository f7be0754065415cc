package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.rhapsody.WelcomeView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class WelcomePage extends InputErrorHandler {

	public WelcomePage(boolean is_selected) {
		setSelectable(is_selected);
	}

	@Override
	public String getTitle() {
		// The first string resource is the format and the second is its argument.
		return String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.bK), StringResources.getString(AppResources.StringIds.zD));
	}

	@Override
	public ContentServiceWrapper getContentService() {
		return ServiceProvider2.getService();
	}

	public int getLayoutId() {
		return AppResources.LayoutIds.x3;
	}

	@Override
	public WelcomeView getView() {
		// Both views are inflated without a parent. The banner is attached to the welcome view as
		// its header.
		var banner_view = (LinearLayout)getInflater().inflate(AppResources.LayoutIds.R, null);
		var welcome_view = (WelcomeView)getInflater().inflate(getLayoutId(), null);
		welcome_view.attachHeader(banner_view);
		// The view receives the same layout id it was inflated from.
		welcome_view.setLayoutId(getLayoutId());
		return welcome_view;
	}
}

package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.ximalaya.WelcomeView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Locale;

public class WelcomePage2 extends InputErrorHandler {
	boolean selectable;

	public WelcomePage2(boolean selectable) {
		super();
		setSelectable(selectable);
	}

	@Override
	public String getTitle() {
		// The title is formatted with the service name, or with a fallback string when the service
		// is null.
		ContentServiceWrapper xima = ServiceProvider2.getXimalaya();
		return String.format(Locale.getDefault(), StringResources.getString(StringIds.bK),
			xima != null ? xima.getName() : StringResources.getString(StringIds.rR));
	}

	@Override
	public ContentServiceWrapper getService() {
		return ServiceProvider2.getXimalaya();
	}

	public int getLayoutResource() {
		return LayoutIds.i9;
	}
	public void setSelectableFlag(boolean selectable) {
		this.selectable = selectable;
	}
	@Override
	public WelcomeView getView() {
		// The outer container and the page view are both inflated without a parent. The container
		// is attached to the view rather than used as the root.
		LinearLayout theView = (LinearLayout)getInflater().inflate(LayoutIds.R, null);

		WelcomeView view = (WelcomeView)getInflater().inflate(getLayoutResource(), null);
		view.setContainer(theView);

		// initialize receives the same layout id that was inflated.
		view.initialize(getLayoutResource());

		return view;
	}
}

/*
 * Page showing local media for a chosen media server, watching the server registry so it can react
 * when that server goes away. The page adds itself as a registry listener when built and removes
 * itself in cancel, so cancel must run or the registry keeps a reference to it. setSelectedId
 * records the server to watch; onServerRemoved compares the removed server's id with it, then
 * shows an error dialog or navigates back to Home.
 */
package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.LocalView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.StringIds;

public class LocalMediaPage extends IndexedItemList implements MediaServerRegistry.Listener {
	private int selectedId;

	public LocalMediaPage() {
		MediaServerRegistry.addListener(this);
	}

	public int getLayoutResource() {
		return AppResources.LayoutIds.h2;
	}
	public int getSelectedId() {
		return selectedId;
	}

	@Override
	public void onServerRemoved(final MediaServerWrapper mediaServer) {
		// An id of 0 means nothing is selected, so removals are ignored until setSelectedId stores
		// a nonzero id.
		if (selectedId != 0 && mediaServer.getId() == selectedId) {
			if (Navigation.getCurrentScreen() == Navigation.NavigationScreen.Home) {
				DialogModel model = new DialogModel(StringResources.getString(StringIds.Ji));
				// When already on Home, the dialog's action reselects the current tab instead of
				// navigating.
				model.setAction(new PendingTasks.Task() {
					@Override
					public void run() {
						ViewHandlerProvider.reselectCurrentTab();
					}
				});
				EventBus.showError(model);
			} else {
				Navigation.switchTo(Navigation.NavigationScreen.Home, new PageRemover() {
					@Override
					public Navigation.NavigationScreen getScreen() {
						return Navigation.NavigationScreen.Home;
					}

					@Override
					protected boolean shouldRemoveOnAdd(Page page) {
						return page.getMode() == Navigation.NavigationScreen.Home;
					}

					@Override
					protected boolean exceedsLimit(Page page) {
						return (page instanceof RemovablePage);
					}
				});

				return;
			}
		}
	}

	@Override
	public void onServerChanged(MediaServerWrapper mediaServer) {
	}

	@Override
	public void cancel() {
		MediaServerRegistry.removeListener(this);

		super.cancel();
	}

	@Override
	public String getTitle() {
		return StringResources.getString(StringIds.Kv);
	}

	@Override
	public LocalView getView() {
		final int layoutId = getLayoutResource();
		LocalView view = (LocalView)createLayoutInflater().inflate(layoutId, null);
		view.initViews(layoutId);
		return view;
	}

	public boolean canSelectMedia(MediaServerWrapper mediaServerWrapper) {
		// Example: a network server that is not a tuner, a CD drive or local passes; a null
		// wrapper or any local server fails.
		return (mediaServerWrapper != null)
			&& !mediaServerWrapper.isTuner()
			&& !mediaServerWrapper.isCdDrive()
			&& !mediaServerWrapper.isLocal() && (mediaServerWrapper.isStreamingSource() || mediaServerWrapper.isNetwork());
	}

	public void setSelectedId(int id) {
		selectedId = id;
	}
}

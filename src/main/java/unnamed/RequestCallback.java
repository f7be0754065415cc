package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to one browse request and collects its items; when the request reports its final count
 * (onProgress after a complete page), onCount gets it. Errors arrive through BrowseListener.onError.
 */
public abstract class RequestCallback implements BrowseRequest.BrowseListener
{
	private final List<BindableItem> items = new ArrayList<BindableItem>();

	protected final BrowseRequest request;

	public RequestCallback(BrowseRequest request)
	{
		this.request = request;
		request.setListener(this);
	}

	@Override
	public List<BindableItem> getItems()
	{
		return items;
	}

	@Override
	public void onProgress(int total)
	{
		onCount(total);
	}

	@Override
	public void onItemAdded(BindableItem item)
	{
	}

	@Override
	public void onPageLoaded(int requestGeneration, int pageNumber)
	{
	}

	@Override
	public void onItemRemoved(BindableItem item)
	{
	}

	/**
	 * @param count Number of items loaded when the request completed.
	 */
	public void onCount(int count)
	{
	}

	/**
	 * Starts the request this callback listens to: its first page is asked for now (startRequest
	 * only adds the list's "load more" row, which loads when a list shows it; nothing shows it here).
	 */
	public void start()
	{
		request.requestPage(true);
	}
}

package unnamed;

import com.velrelor.aios.aci.Metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a whole list without a page on screen: it listens to the request, keeps the items the
 * request adds, and calls onLoaded once the request has no more to load (with the number of
 * items loaded) or has failed (with the error code). The callbacks run on the UI thread, as the
 * request posts them.
 */
public abstract class ListLoader implements BrowseRequest.BrowseListener {

    private final BrowseRequest request;
    private final List<BindableItem> items = new ArrayList<>();
    private boolean finished;

    public ListLoader(BrowseRequest request) {
        this.request = request;
    }

    /**
     * Called once, when loading has finished (result: the number of items loaded) or failed
     * (result: the error code).
     */
    public abstract void onLoaded(int result);

    /** Starts loading from the first page. */
    public void start() {
        finished = false;
        request.setListener(this);
        request.startRequest();
    }

    @Override
    public List<BindableItem> getItems() {
        return items;
    }

    @Override
    public void onProgress(int total) {
        // A progress report while a query is still pending is a finished part of a longer load.
        if (!request.hasPendingQuery()) {
            finish(total);
        }
    }

    @Override
    public void onItemAdded(BindableItem item) {
    }

    @Override
    public void onPageLoaded(int requestGeneration, int pageNumber) {
    }

    @Override
    public void onItemRemoved(BindableItem item) {
    }

    @Override
    public void onError(int code, Metadata metadata, int flags) {
        finish(code);
    }

    private void finish(int result) {
        if (finished) {
            return;
        }
        finished = true;
        request.setListener(null);
        onLoaded(result);
    }
}

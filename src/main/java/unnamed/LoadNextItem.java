/*
 * List row that drives paging of a list and shows the load state: a spinner while loading, a
 * tappable load-more control, or a text label. The row starts loading by itself, because its first
 * bind runs loadTask, and each tap on the load-more control runs it again. LoadState reports
 * whether a request is running and how many items were loaded. bindView reads it on every bind,
 * and rebindView refreshes the row after each run.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.lang.ref.WeakReference;

public abstract class LoadNextItem extends ItemNode {
    public static class LoadNextHolder extends ItemNode.ViewHolder {
        View progressView;
        View loadMoreView;
        TextView labelView;
    }

    public interface LoadState {
        boolean isRequestActive();

        int getLoadedCount();
    }

    /**
     * The reference is weak so the item does not keep a recycled view alive. Once the view is
     * collected, rebindView does nothing.
     */
    private WeakReference<View> boundView;
    /**
     * Number of times loadTask has run; zero means the first load has not started yet.
     */
    private int runCount;
    private Runnable loadTask;
    private LoadState loader;

    public LoadNextItem(final Runnable loadTask, final LoadState loader) {
        super(LayoutIds.item_load_next);
        this.boundView = new WeakReference<View>(null);
        this.loadTask = loadTask;
        this.loader = loader;
    }

    @Override
    public View resolveBackgroundView(final View view) {
        return null;
    }

    public void rebindView() {
        final View view = this.boundView.get();
        // The tag check skips views that have since been rebound to another item.
        if (view != null && view.getTag() == this) {
            this.bindView(view);
            view.invalidate();
        }
    }

    @Override
    public void bindViewHolder(final ItemNode.ViewHolder viewHolder, final View view) {
        super.bindViewHolder(viewHolder, view);
        final LoadNextHolder loadNextHolder = (LoadNextHolder)viewHolder;
        loadNextHolder.loadMoreView = view.findViewById(ViewIds.load_more);
        loadNextHolder.progressView = view.findViewById(ViewIds.progress);
        loadNextHolder.labelView = (TextView)view.findViewById(ViewIds.load_next_text);
    }

    @Override
    public ItemNode.ViewHolder createViewHolder(final View view) {
        final LoadNextHolder loadNextHolder = new LoadNextHolder();
        this.bindViewHolder(loadNextHolder, view);
        return loadNextHolder;
    }

    @Override
    public View bindView(final View view) {
        // The holder must already be stored on the view under the view_holder key, as
        // createViewHolder's result is expected to be.
        final LoadNextHolder loadNextHolder = (LoadNextHolder)view.getTag(ViewIds.view_holder);
        this.boundView = new WeakReference<View>(view);
        final View progressView = loadNextHolder.progressView;
        final View loadMoreView = loadNextHolder.loadMoreView;
        final TextView textView = loadNextHolder.labelView;
        // The listener is cleared first so that only the load-more state below is clickable.
        view.setOnClickListener(null);
        // Example: after one run, with no request active and getLoadedCount() of 0, the label
        // shows getPrimaryText(). With a count of 20, the load-more view appears and a tap runs
        // loadTask again.
        if (!this.loader.isRequestActive() && this.runCount != 0) {
            if (this.loader.getLoadedCount() == 0) {
                loadMoreView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(this.getPrimaryText());
            }
            else {
                loadMoreView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                view.setOnClickListener(this.clickListener);
            }
        }
        else {
            loadMoreView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // On the first bind, the click handler runs loadTask, raises runCount to 1 and
            // rebinds. The nested bind cannot come back here because runCount is no longer 0. With
            // a null loadTask, runCount stays 0, so every bind shows progress and tries again.
            if (this.runCount == 0) {
                this.clickListener.onClick(null);
            }
            AppLog.e("Pandora", String.format("DataItemLoadNext.selfBind PROGRESS, requestActive: %s, runCount: %d", this.loader.isRequestActive() ? "true" : "false", this.runCount));
        }
        return super.bindView(view);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(final View view) {
            if (LoadNextItem.this.loadTask != null) {
                // runCount is raised before the task runs so that the rebind below sees a value
                // above zero.
                ++LoadNextItem.this.runCount;
                LoadNextItem.this.loadTask.run();
                LoadNextItem.this.rebindView();
            }
        }
    };
}

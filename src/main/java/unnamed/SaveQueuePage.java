/*
 * A page that holds a PlayQueue for the save-queue screen. getView inflates the saveQueue layout
 * into a SaveQueueView and calls initViews with the same layout id. getQueue returns the queue
 * until cancel sets it to null.
 */
package unnamed;

import com.velrelor.aios.aci.PlayQueue;
import com.velrofen.heos.control.ui.now.SaveQueueView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

public class SaveQueuePage extends BaseFragmentPage {
    private PlayQueue queue;

    public SaveQueuePage(PlayQueue q) {
        this.queue = q;
    }

    @Override
    public void cancel() {
        this.queue = null;
    }

    @Override
    public String getTitle() {
        return StringResources2.getString(StringIds.saveQueueTitle);
    }

    public int getLayoutId() {
        return LayoutIds.saveQueue;
    }

    public PlayQueue getQueue() {
        return this.queue;
    }

    @Override
    public SaveQueueView getView() {
        // The cast needs the inflated root to be a SaveQueueView; any other root type throws
        // ClassCastException.
        SaveQueueView view = (SaveQueueView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}

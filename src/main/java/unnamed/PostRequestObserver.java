/*
 * Observer for a dialog's library post: it keeps the service and device, posts a
 * PlayOnDeviceRunnable on success, and only logs the status on failure.
 */
package unnamed;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.ServiceRequestObserver;

class PostRequestObserver implements ServiceRequestObserver {

    final AmazonMusicService owner;
    final AiosDevice device;

    PostRequestObserver(AmazonMusicService owner, AiosDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void success(ContentService sender, com.velrelor.aios.aci.Metadata data) {
        UiThread.post(new PlayOnDeviceRunnable(this));
    }

    @Override
    public void failure(ContentService sender, int status, com.velrelor.aios.aci.Metadata data) {
        Logger4.e("Error", String.format("Amazon Post Failed: %d", status));
    }
}

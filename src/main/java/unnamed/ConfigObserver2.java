package unnamed;

import com.velrelor.aios.aci.ConfigObserver;

/**
 * A device-configuration observer with a name for the logs. A success is passed on to onSuccess,
 * which by default signals onComplete; a failure is passed on to onError with its code.
 * Subclasses override only the callbacks they need.
 */
public abstract class ConfigObserver2 implements ConfigObserver {

    @Override
    public void success() {
        onSuccess();
    }

    @Override
    public void failure(int value) {
        onError(value);
    }

    public void onSuccess() {
        onComplete();
    }

    public void onComplete() {
    }

    public void onError(int errorCode) {
    }

    public void onProgress(int value) {
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getDescription() {
        return getName();
    }
}

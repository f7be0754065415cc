package unnamed;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader whose subclasses only say how to load (loadInBackground); it starts loading when the
 * LoaderManager starts it and hands a result it already has straight back on a later start.
 */
public abstract class BackgroundDataLoader<T> extends AsyncTaskLoader<T> {

    private T data;

    public BackgroundDataLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(T result) {
        data = result;
        super.deliverResult(result);
    }
}

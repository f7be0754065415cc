/*
 * Binder stub base for the in-app review service. asInterface returns the same-process
 * implementation when the binder holds one, otherwise it wraps the binder in an
 * InAppReviewServiceProxy; a null binder yields null.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppReviewServiceStub extends BaseBinderStub implements InAppReviewService {
    public static InAppReviewService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface returns an object only when one was registered under this descriptor
        // in the calling process.
        IInterface queryLocalInterface = obj.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        if (queryLocalInterface instanceof InAppReviewService) {
            return (InAppReviewService) queryLocalInterface;
        }
        return new InAppReviewServiceProxy(obj);
    }

    protected InAppReviewServiceStub() {
        super(null);
    }
}

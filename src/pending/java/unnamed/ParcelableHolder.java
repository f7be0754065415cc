/*
 * Holds one Parcelable that can be read and replaced.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableHolder {
    Parcelable getParcelable();

    void setParcelable(Parcelable parcelable);
}

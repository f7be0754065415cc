/*
 * Pairs a safe-parcelable payload with a text label and a long timestamp in final fields set once
 * at construction.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TaggedParcel {
  public final AbstractSafeParcelable payload;
  public final String label;
  public final long timestamp;

  public TaggedParcel(AbstractSafeParcelable payload, String label, long timestamp) {
    this.payload = payload;
    this.label = label;
    this.timestamp = timestamp;
  }
}

/*
 * Rebuilds a Feature from a Parcel in the field-tagged layout read by ParcelReader. The object
 * header gives the end position, and headers are read until that point. Field 1 is the name, 2 an
 * int and 3 a long, and any other id is skipped. Fields that are absent keep the defaults null, 0
 * and -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

/**
 * Implementation of {@link Parcelable.Creator} for {@link Feature}.
 */
public final class FeatureCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        int version = 0;
        long number = -1L;
        int i = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < i) {
            int j = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(j)) {
                case 1:
                    name = ParcelReader.createString(parcel, j);
                    break;
                case 2:
                    version = ParcelReader.readInt(parcel, j);
                    break;
                case 3:
                    number = ParcelReader.readLong(parcel, j);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, j);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        ParcelReader.ensureAtEnd(parcel, i);
        return new Feature(name, version, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }
}

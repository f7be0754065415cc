/*
 * Rebuilds a zzdd from a parcel written as a series of field headers. Each header's field id
 * selects which of five values to read, unknown ids are skipped, and the loop stops at the
 * object's end position. Fields missing from the parcel keep their defaults: null for the string
 * and bundle, 0 for both longs, and false for the flag.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.zzdd;

public final class EventParamsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The returned end offset bounds the field loop below.
        final int end = ParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        Bundle bundle = null;
        long firstLong = 0L;
        long secondLong = 0L;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            final int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 8: {
                    stringValue = ParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    bundle = ParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 3: {
                    flag = ParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 2: {
                    secondLong = ParcelReader.readLong(parcel, header);
                    continue;
                }
                case 1: {
                    firstLong = ParcelReader.readLong(parcel, header);
                    continue;
                }
                default: {
                    // Skipping unknown ids lets a parcel carry fields that this reader does not
                    // handle.
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Ids 1 and 2 fill the first two constructor arguments in that order, id 3 the flag, 7 the
        // bundle and 8 the string, whatever order the fields have in the parcel.
        return new zzdd(firstLong, secondLong, flag, bundle, stringValue);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new zzdd[n];
    }
}

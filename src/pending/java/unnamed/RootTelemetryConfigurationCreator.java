/*
 * Rebuilds a RootTelemetryConfiguration from a parcel written as a header-framed sequence of
 * tagged fields. The object header gives the end position, and each field header carries an id
 * that selects an int or boolean read, with unknown ids skipped. Fields may come in any order, a
 * repeated id keeps its last value, and an absent field keeps 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int thirdInt = 0;
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean firstBoolean = false;
        boolean secondBoolean = false;
        int secondInt = 0;
        int firstInt = 0;
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 1: {
                    firstInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    firstBoolean = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    secondBoolean = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    secondInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 5: {
                    thirdInt = ParcelReader.readInt(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Checks that the reader finished exactly at the end position taken from the object
        // header.
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1 through 5 in order.
        return new RootTelemetryConfiguration(firstInt, firstBoolean, secondBoolean, secondInt, thirdInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RootTelemetryConfiguration[size];
    }
}

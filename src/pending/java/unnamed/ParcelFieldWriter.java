/*
 * Writes fields into an Android Parcel as tagged records. Each record starts with an int holding
 * the field id in the low 16 bits and the payload byte count in the high 16 bits. Fixed-size
 * values write that count directly. Variable-size values write 0xFFFF in the high half and a
 * placeholder int, then write the payload and go back to overwrite the placeholder with the real
 * length. An object's fields are written between beginObjectHeader and finishObjectHeader.
 * Nullable writers skip a null field, or emit a header with size 0 when writeNull is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelFieldWriter {
    /**
     * The all-ones high half marks that an explicit length int follows. The returned position is
     * where the payload starts. Example: header written at 100 and placeholder at 104 gives a
     * return value of 108.
     */
    private static int reserveSizeSlot(Parcel out, int id) {
        out.writeInt(id | 0xFFFF0000);
        out.writeInt(0);
        return out.dataPosition();
    }

    /**
     * Continuing the example: the payload ends at 128, so 128 - 108 = 20 is written at 104 and the
     * position is restored to 128. startPos must come from reserveSizeSlot, since the slot sits 4
     * bytes before it.
     */
    private static void patchBlockSize(Parcel out, int startPos) {
        int position = out.dataPosition();
        out.setDataPosition(startPos - 4);
        out.writeInt(position - startPos);
        out.setDataPosition(position);
    }

    /**
     * Opens the enclosing object block under a fixed id. The returned position must be passed to
     * finishObjectHeader after every field is written, or the length slot stays 0.
     */
    public static int beginObjectHeader(Parcel out) {
        return ParcelFieldWriter.reserveSizeSlot(out, 20293);
    }

    public static void finishObjectHeader(Parcel out, int startPos) {
        ParcelFieldWriter.patchBlockSize(out, startPos);
    }

    /**
     * Booleans take a 4-byte int slot holding 1 or 0.
     */
    public static void writeBoolean(Parcel out, int id, boolean value) {
        ParcelFieldWriter.writeHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    /**
     * With writeNull, a null becomes a present field of size 0. Without it, the field is left out
     * entirely.
     */
    public static void writeBooleanObject(Parcel out, int id, Boolean value, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        ParcelFieldWriter.writeHeader(out, id, 4);
        int intValue = value.booleanValue() ? 1 : 0;
        out.writeInt(intValue);
    }

    public static void writeBundle(Parcel out, int id, Bundle bundle, boolean writeNull) {
        if(bundle == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeBundle(bundle);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeByteArray(Parcel out, int id, byte[] array, boolean writeNull) {
        if(array == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeByteArray(array);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeDoubleObject(Parcel out, int id, Double value, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        // Doubles and longs use an 8-byte size in the header, against 4 for ints, floats and
        // booleans.
        ParcelFieldWriter.writeHeader(out, id, 8);
        out.writeDouble(value.doubleValue());
    }

    public static void writeFloat(Parcel out, int id, float value) {
        ParcelFieldWriter.writeHeader(out, id, 4);
        out.writeFloat(value);
    }

    public static void writeFloatObject(Parcel out, int id, Float value, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        ParcelFieldWriter.writeHeader(out, id, 4);
        out.writeFloat(value.floatValue());
    }

    public static void writeStrongBinder(Parcel out, int id, IBinder binder, boolean writeNull) {
        if(binder == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeStrongBinder(binder);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        ParcelFieldWriter.writeHeader(out, id, 4);
        out.writeInt(value);
    }

    public static void writeIntArray(Parcel out, int id, int[] array, boolean writeNull) {
        if(array == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeIntArray(array);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    /**
     * The element count and every element go inside one length block, so the whole list can be
     * skipped by its size.
     */
    public static void writeIntegerList(Parcel out, int id, List<Integer> list, boolean writeNull) {
        if(list == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        int size = list.size();
        out.writeInt(size);
        int index = 0;
        while(index < size) {
            out.writeInt(list.get(index).intValue());
            ++index;
        }
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeLong(Parcel out, int id, long value) {
        ParcelFieldWriter.writeHeader(out, id, 8);
        out.writeLong(value);
    }

    public static void writeLongObject(Parcel out, int id, Long value, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        ParcelFieldWriter.writeHeader(out, id, 8);
        out.writeLong(value.longValue());
    }

    /**
     * Copies the other parcel's entire contents, from offset 0 to its dataSize, into the length
     * block.
     */
    public static void writeParcel(Parcel out, int id, Parcel value, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.appendFrom(value, 0, value.dataSize());
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    /**
     * The Parcelable writes itself directly inside the block, receiving the caller's flags.
     */
    public static void writeParcelable(Parcel out, int id, Parcelable value, int parcelableFlags, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        value.writeToParcel(out, parcelableFlags);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    /**
     * Writes the element count, then for each slot either a 0 for null or a length-prefixed record
     * written with the given flags.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel out, int id, T[] array, int parcelableFlags, boolean writeNull) {
        if(array == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        int length = array.length;
        out.writeInt(length);
        int index = 0;
        while(index < length) {
            T item = array[index];
            if(item == null) {
                out.writeInt(0);
            }
            else {
                ParcelFieldWriter.writeNestedParcelable(out, ((Parcelable)item), parcelableFlags);
            }
            ++index;
        }
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    /**
     * Same layout as writeParcelableArray, but elements are always written with flags 0.
     */
    public static <T extends Parcelable> void writeParcelableList(Parcel out, int id, List<T> list, boolean writeNull) {
        if(list == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        int size = list.size();
        out.writeInt(size);
        int i = 0;
        while(i < size) {
            T item = list.get(i);
            if(item == null) {
                out.writeInt(0);
            }
            else {
                ParcelFieldWriter.writeNestedParcelable(out, ((Parcelable)item), 0);
            }
            ++i;
        }
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if(value == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeString(value);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeStringArray(Parcel out, int id, String[] array, boolean writeNull) {
        if(array == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeStringArray(array);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    public static void writeStringList(Parcel out, int id, List<String> list, boolean writeNull) {
        if(list == null) {
            if(writeNull) {
                ParcelFieldWriter.writeHeader(out, id, 0);
            }
            return;
        }
        int start = ParcelFieldWriter.reserveSizeSlot(out, id);
        out.writeStringList(list);
        ParcelFieldWriter.patchBlockSize(out, start);
    }

    /**
     * Example: id 3 with count 4 gives 0x00040003. The id must fit in 16 bits, or it overlaps the
     * size half.
     */
    private static void writeHeader(Parcel parcel, int id, int count) {
        parcel.writeInt(id | count << 16);
    }

    /**
     * The 1 is a placeholder that is overwritten with the payload length. Example: slot at 200,
     * payload from 204 to 236, so 32 is written at 200 and writing resumes at 236.
     */
    private static void writeNestedParcelable(Parcel parcel, Parcelable parcelable, int parcelableFlags) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, parcelableFlags);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }
}

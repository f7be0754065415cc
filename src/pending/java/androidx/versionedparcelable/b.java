/*
 * Reads and writes tagged fields on an Android Parcel. To write a field, w(tag) first closes the
 * previous field through a(), records where the new one starts, and writes a zero length
 * placeholder followed by the tag. a() later overwrites that placeholder with the field's byte
 * count. To read, m(tag) walks these length and tag headers from readPosition and leaves the
 * parcel just past the matching tag, so the value readers (g, i, k, o, q, s) read its payload. b()
 * opens a nested instance over the same Parcel and adds two spaces to the prefix.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import unnamed.IndexedMap;

class b extends a {
    private final SparseIntArray positions;
    private int openTag;
    private int readTag;
    private final Parcel parcel;
    private final int startPosition;
    private final int endPosition;
    private int readPosition;
    private final String prefix;


    b(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IndexedMap<String, Method>(), new IndexedMap<String, Method>(), new IndexedMap<String, Class>());
    }

    private b(Parcel parcel, int startPosition, int endPosition, String prefix, IndexedMap<String, Method> readMethodCache, IndexedMap<String, Method> writeMethodCache, IndexedMap<String, Class> classCache) {
        super(readMethodCache, writeMethodCache, classCache);
        this.positions = new SparseIntArray();
        // -1 means no field is open, so a() does nothing before the first w().
        openTag = -1;
        readTag = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public void A(byte[] bArr) {
        if (bArr != null) {
            this.parcel.writeInt(bArr.length);
            this.parcel.writeByteArray(bArr);
            return;
        }
        // -1 marks a null array; i() turns any negative length back into null.
        this.parcel.writeInt(-1);
    }

    @Override
    protected void C(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void E(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void G(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void I(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public void a() {
        if (openTag >= 0) {
            // Example: the header is at offset 8 and the writer is now at 28, so 20 is written at
            // offset 8 and the position goes back to 28. The count includes the length and tag
            // ints, which matches what m adds to readPosition.
            int i = positions.get(openTag);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(i);
            this.parcel.writeInt(dataPosition - i);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    protected a b() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.readPosition;
        // The child ends where this reader has got to, or at this reader's end if nothing has been
        // read yet. With start 0 and end 100, readPosition 40 gives 40, and readPosition 0 gives
        // 100.
        int i2 = i != this.startPosition ? i : this.endPosition;
        StringBuilder builder = new StringBuilder();
        builder.append(this.prefix);
        builder.append("  ");
        return new b(parcel, dataPosition, i2, builder.toString(), this.a, this.b, this.c);
    }

    @Override
    public boolean g() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] i() {
        int readInt = this.parcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bArr = new byte[readInt];
        this.parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    protected CharSequence k() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean m(int i) {
        // Skips forward field by field until the requested tag is reached or passed
        while (this.readPosition < this.endPosition) {
            int currentTag = this.readTag;
            if (currentTag == i) {
                return true;
            }
            String currentText = String.valueOf(currentTag);
            String targetText = String.valueOf(i);
            // Tags are compared by their decimal text, so the search stops once the current tag's
            // text sorts after the requested one.
            if (currentText.compareTo(targetText) > 0) {
                return false;
            }
            // Each header is a length followed by a tag. readPosition jumps by that length to the
            // next header, while the parcel stays just past this tag.
            this.parcel.setDataPosition(this.readPosition);
            int readInt = this.parcel.readInt();
            this.readTag = this.parcel.readInt();
            this.readPosition += readInt;
        }
        return this.readTag == i;
    }

    @Override
    public int o() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T q() {
        // Resolves the Parcelable's class through the class loader that loaded b.
        return this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String s() {
        return this.parcel.readString();
    }

    @Override
    public void w(int i) {
        a();
        this.openTag = i;
        this.positions.put(i, this.parcel.dataPosition());
        E(0);
        E(i);
    }

    @Override
    public void y(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }
}

/*
 * Equal only to another TranscodeRequest that the superclass also finds equal; hashCode stays the
 * superclass's, matching that rule.
 */
package unnamed;

public final class TranscodeRequest<TranscodeType> extends com.bumptech.glide.h<TranscodeRequest<TranscodeType>, TranscodeType>
{
    @Override
    public boolean equals(Object o) {
        return o instanceof TranscodeRequest && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

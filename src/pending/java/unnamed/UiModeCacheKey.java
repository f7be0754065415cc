/*
 * A cache key digest that combines the app version key from AppVersionKey with part of the current
 * uiMode, so the keys differ whenever those uiMode bits differ.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeCacheKey implements Digest {
    private final int uiMode;
    private final Digest wrappedKey;

    private UiModeCacheKey(int uiMode, Digest wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    public static Digest create(Context context) {
        Digest versionKey = AppVersionKey.obtain(context);
        // '0' is char 48, or 0x30, so only those two bits of uiMode are kept.
        int uiMode = context.getResources().getConfiguration().uiMode & '0';
        return new UiModeCacheKey(uiMode, versionKey);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The wrapped key goes in first, then the mode as four big-endian bytes; changing this
        // order changes every digest.
        this.wrappedKey.updateDigest(messageDigest);
        byte[] uiModeBytes = ByteBuffer.allocate(4).putInt(this.uiMode).array();
        messageDigest.update(uiModeBytes);
    }

    public boolean equals(Object o) {
        boolean equal;
        if (o instanceof UiModeCacheKey) {
            UiModeCacheKey other = (UiModeCacheKey) o;
            if (this.uiMode == other.uiMode && this.wrappedKey.equals(other.wrappedKey)) {
                equal = true;
                return equal;
            }
        }

        equal = false;

        return equal;
    }

    /**
     * Combines the same two fields that equals compares.
     */
    public int hashCode() {
        return ListUtil.hashCode(this.wrappedKey, this.uiMode);
    }
}

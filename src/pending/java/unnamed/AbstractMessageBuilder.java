/*
 * Base class for message builders, holding a list helper used when appending repeated values and
 * two decrypt entry points. addAllToList copies values into a target list and rejects null
 * elements. Before rejecting one, it removes whatever it had already appended, so the target
 * returns to its prior size. The decrypt methods parse the whole byte array through the abstract
 * parsePartialFrom overloads that each subclass supplies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class AbstractMessageBuilder<
        MessageType extends AbstractMessage<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements CryptoBlock {

    /**
     * Two paths: a lazy-string source is copied element by element into the target, which must
     * then also be a LazyStringList or the cast fails; any other source is appended as plain
     * objects.
     */
    protected static void addAllToList(Iterable<?> values, List list) {
        Objects.requireNonNull(values);
        if (values instanceof LazyStringList) {
            List<?> lazyValues = ((LazyStringList) values).getUnderlyingList();
            LazyStringList lazyList = (LazyStringList) list;
            int lastIndex = list.size();
            for (Object value : lazyValues) {
                // Example: a target that started at size 3 and has gained 2 elements when the null
                // is met gives index 5 - 3 = 2, the null's position in the source.
                if (value == null) {
                    // Drops the elements added so far before reporting the null element
                    int elementIndex = lazyList.size() - lastIndex;
                    // The capacity adds the digit count of the index to 26, the length of the
                    // fixed text: 17 characters before the number and 9 after.
                    String message = new StringBuilder(String.valueOf(elementIndex).length() + 26).append(
                            "Element at index ").append(elementIndex).append(" is null.").toString();
                    for (int i = lazyList.size() - 1; i >= lastIndex; i--) {
                        lazyList.remove(i);
                    }
                    // Reports through NullPointerHelper instead of throwing here; the return makes
                    // sure no later elements are added if that call comes back.
                    NullPointerHelper.fail(message);
                    return;
                }
                // Byte sources are added as bytes, byte arrays are wrapped over their full length,
                // and anything else is cast to String.
                if (value instanceof ByteSource2) {
                    lazyList.addBytes((ByteSource2) value);
                } else if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    lazyList.addBytes(ByteSource2.appendBytes(bytes, 0, bytes.length));
                } else {
                    lazyList.add((String) value);
                }
            }
        } else {
            // Immutable lists are added in one call, with no per-element null check done here.
            if (values instanceof ImmutableList) {
                list.addAll((Collection<?>) values);
                return;
            }
            if (values instanceof Collection) {
                Collection<?> collection = (Collection<?>) values;
                int n = collection.size();
                // Pre-sizing for the known count avoids repeated growth while appending; other
                // list types are appended without it.
                if (list instanceof ArrayList) {
                    ArrayList<?> arrayList = (ArrayList<?>) list;
                    arrayList.ensureCapacity(list.size() + n);
                } else if (list instanceof GrowableList) {
                    GrowableList growableList = (GrowableList) list;
                    growableList.growCapacity(list.size() + n);
                }
            }
            int lastIndex = list.size();
            // Random-access lists are read by index instead of through an iterator; both loops
            // stop at the first null.
            if (values instanceof List && values instanceof RandomAccess) {
                List<?> randomAccessList = (List<?>) values;
                for (int i = 0, size = randomAccessList.size(); i < size; i++) {
                    Object value = randomAccessList.get(i);
                    if (value == null) {
                        failOnNullElement(list, lastIndex);
                        return;
                    }
                    list.add(value);
                }
            } else {
                for (Object value : values) {
                    if (value == null) {
                        failOnNullElement(list, lastIndex);
                        return;
                    }
                    list.add(value);
                }
            }
        }
    }

    /**
     * Removes from the end down to firstIndex, so indexes below stay valid, then throws with the
     * same message format as the lazy path.
     */
    private static void failOnNullElement(List<?> list, int firstIndex) {
        int elementIndex = list.size() - firstIndex;
        String message = new StringBuilder(String.valueOf(elementIndex).length() + 26).append(
                "Element at index ").append(elementIndex).append(" is null.").toString();
        for (int i = list.size() - 1; i >= firstIndex; i--) {
            list.remove(i);
        }
        throw new NullPointerException(message);
    }

    @Override
    public final CryptoBlock decrypt(byte[] data) throws CipherException {
        // Parses the whole array from offset 0; a null array throws on data.length before any
        // parsing.
        return parsePartialFrom(data, 0, data.length);
    }

    @Override
    public final CryptoBlock decryptWithKey(byte[] data, ExtensionRegistry extensions)
            throws CipherException {
        return parsePartialFrom(data, 0, data.length, extensions);
    }

    public abstract AbstractMessageBuilder parsePartialFrom(byte[] data, int off, int len)
            throws CipherException;

    public abstract AbstractMessageBuilder parsePartialFrom(
            byte[] data,
            int off,
            int len,
            ExtensionRegistry extensions)
            throws CipherException;
}

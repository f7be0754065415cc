/*
 * Array node over char data whose iterator walks the inherited elements list by index from 0 up to
 * size().
 */
package unnamed;

import java.util.Iterator;

/**
 * An array of elements that can be iterated in order.
 */
public class JsonArray extends JsonContainer implements Iterable<JsonElement> {
    public JsonArray(char[] data) {
        super(data);
    }

    @Override
    public JsonArray clone() {
        return (JsonArray) super.clone();
    }

    /**
     * Iterate over each element of the array
     */
    @Override
    public Iterator<JsonElement> iterator() {
        return new ElementIterator(this);
    }

    private static class ElementIterator implements Iterator<JsonElement> {
        int index = 0;
        JsonArray array;

        ElementIterator(JsonArray array) {
            this.array = array;

        }

        @Override
        public JsonElement next() {
            // next does no bounds check of its own, so calling it after hasNext returns false
            // fails in get.
            JsonElement next = (JsonElement) array.elements.get(index);
            index++;
            return next;
        }

        @Override
        public boolean hasNext() {
            // Compares against size() on every call, so elements added during iteration are
            // visited too.
            return index < array.size();
        }
    }
}

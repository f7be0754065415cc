/*
 * Keeps a list of int ids, with every access to it locked on items; getEntry turns a stored id
 * into a DeviceConfigWrapper through DeviceConfigProvider.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntegerList {

    private final List<Integer> items = new ArrayList<>();
    private int id;

    public IntegerList(int id) {
        this.id = id;
    }

    public void add(int value) {
        synchronized (items) {
            items.add(value);
        }
    }

    /**
     * Copies the list under the lock and runs the callback outside it, so a callback may add or
     * remove items without deadlock or concurrent modification; returns true at the first match,
     * otherwise resets the callback and moves on.
     */
    public boolean forEachUntil(Callback3<Integer> callback) {
        List<Integer> temp;
        synchronized (items) {
            temp = new ArrayList<>(items);
        }
        for (Integer item : temp) {
            callback.setValue(item);
            if (callback.isMatch()) {
                return true;
            } else {
                callback.reset();
            }
        }

        return false;
    }

    public int getId() {
        return id;
    }

    public DeviceConfigWrapper getEntry(int index) {
        if (size() > index) {
            synchronized (items) {
                return DeviceConfigProvider.getDevice(items.get(index));
            }
        }
        return null;
    }

    public int size() {
        synchronized (items) {
            return items.size();
        }
    }

    /**
     * Scans the whole list and keeps the last matching position, so for [5, 7, 5] and id 5 it
     * returns 2; -1 when absent.
     */
    public int indexOf(int id) {
        synchronized (items) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == id) {
                    index = i;
                }
            }
            return index;
        }
    }

    /**
     * Removes only the first occurrence; each Integer is unboxed for the comparison, so values,
     * not references, are compared.
     */
    public boolean removeValue(int id) {
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == id) {
                    items.remove(i);
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Keeps objects in the first count slots of an array that doubles when full. Removals shift the
 * later entries down and null the freed slot, so everything past count stays null. Lookups compare
 * with equals, and a null argument matches a null entry by identity.
 */
package unnamed;

/**
 * Growable list of objects (CLDC has no ArrayList). toArray() hands out the backing array, so
 * callers stop at the first null.
 */
public class ObjectList {
    private Object[] data;
    private int count;

    public ObjectList() {
        this(10);
    }

    public ObjectList(int capacity) {
        // A capacity below 1 becomes 1 so that the doubling in add always grows the array, since 0
        // * 2 would stay 0.
        data = new Object[capacity < 1 ? 1 : capacity];
    }

    public void add(Object o) {
        if (count == data.length) {
            // With the default capacity, the eleventh add grows the array from 10 slots to 20, so
            // appends stay cheap on average.
            Object[] bigger = new Object[data.length * 2];
            System.arraycopy(data, 0, bigger, 0, count);
            data = bigger;
        }
        data[count++] = o;
    }

    public void addAll(ObjectList other) {
        for (int i = 0; i < other.count; i++) {
            add(other.data[i]);
        }
    }

    public void clear() {
        for (int i = 0; i < count; i++) {
            data[i] = null;
        }
        count = 0;
    }

    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return data[index];
    }

    public int indexOf(Object o) {
        for (int i = 0; i < count; i++) {
            // The identity test also lets a null argument find a null entry.
            if (data[i] == o || (o != null && o.equals(data[i]))) {
                return i;
            }
        }
        return -1;
    }

    public Object remove(int index) {
        Object o = get(index);
        // Moves the count - index - 1 later entries one slot left. Removing index 1 of 4 moves
        // entries 2 and 3.
        System.arraycopy(data, index + 1, data, index, count - index - 1);
        data[--count] = null;
        return o;
    }

    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index == -1) {
            return false;
        }
        remove(index);
        return true;
    }

    public int size() {
        return count;
    }

    public Object[] toArray() {
        return data;
    }

    public Object[] toArray(Object[] target) {
        // The target must hold at least count entries, or arraycopy throws.
        System.arraycopy(data, 0, target, 0, count);
        return target;
    }
}

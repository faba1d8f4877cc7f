/*
 * Blocking FIFO queue guarded by the items Vector's monitor. add and put append to the end,
 * addFirst puts an element in front, and take waits until an element is there. Each insert and
 * clear wakes one waiting taker.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class SynchronizedQueue {
    Vector items = new Vector();

    /**
     * Loops until it gets a non-null item. Wakeups from clear or an interrupt go back to waiting.
     * A null element is removed but not returned, so take keeps waiting.
     */
    public Object take() {
        Object item = null;
        do {
            synchronized (this.items) {
                if (this.items.size() > 0) {
                    item = this.items.elementAt(0);
                    this.items.removeElementAt(0);
                } else {
                    try {
                        this.items.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        } while (item == null);
        return item;
    }

    /**
     * Returns an Enumeration over the live Vector; the lock covers only its creation, not later
     * iteration.
     */
    public Enumeration elements() {
        Enumeration enumeration;
        synchronized (this.items) {
            enumeration = this.items.elements();
        }
        return enumeration;
    }

    public void remove(Object o) {
        synchronized (this.items) {
            this.items.removeElement(o);
        }
    }

    public void add(Object o) {
        synchronized (this.items) {
            this.items.addElement(o);
            this.items.notify();
        }
    }

    public void put(Object o) {
        add(o);
    }

    public void addFirst(Object o) {
        synchronized (this.items) {
            this.items.insertElementAt(o, 0);
            this.items.notify();
        }
    }

    /**
     * The notify wakes a taker, which finds the queue empty and waits again.
     */
    public void clear() {
        synchronized (this.items) {
            this.items.removeAllElements();
            this.items.notify();
        }
    }
}

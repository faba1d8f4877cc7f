/*
 * Runnable that carries one value slot, set through setValue and read by getValue or by subclasses
 * in run.
 */
package unnamed;

public abstract class ValueRunnable implements Runnable {
    
    protected Object value;
    
    
    public Object getValue() {
        return this.value;
    }
    
    
    public void setValue(Object value) {
        this.value = value;
    }
    
    
    public abstract void run();
}

package unnamed;

/**
 * This interface should be implemented by an object that will be able to 
 * compare two objects.  
 */
public interface ItemComparator {

    /**
     * Compares its two arguments for order. Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.
     * 
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the first 
     * argument is less than, equal to, or greater than the second.
     */
    public int compare(Object o1, Object o2);    
    
}

/*
 * Represents null as an object: equals matches null or itself, and toString gives "null".
 */
package unnamed;

final class NullValue {
    private NullValue() {
    }
    
    public boolean equals(Object other) {
        return other == null || other == this;
    }
    
    public String toString() {
        return "null";
    }
    
    NullValue(Placeholder placeholder) {
        this();
    }
}

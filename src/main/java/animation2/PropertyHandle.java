/*
 * Handle type whose equals returns true for the same instance and false for null or for any other
 * class. Its toString always prints null for both the transition id and the property.
 */
package animation2;

public final class PropertyHandle {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class otherClass = other.getClass();
            // Checks for the exact class rather than using instanceof, so a final class with no
            // subclasses never matches anything else.
            if (PropertyHandle.class == otherClass) {
                PropertyHandle handle = (PropertyHandle)other;
                throw null;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "PropertyHandle{ mTransitionId='null', mProperty=null}";
    }

    public PropertyHandle() {
        throw null;
    }
}

/*
 * Value type whose equals returns true for the same instance and false for null or for any other
 * class. Its toString always prints a null handle and a target value of 0.0.
 */
package animation2;

public final class PropertyAnimation {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class otherClass = other.getClass();
            // Checks for the exact class rather than using instanceof; because the class is final,
            // no subclass instance can reach this point.
            if (PropertyAnimation.class == otherClass) {
                PropertyAnimation animation = (PropertyAnimation)other;
                animation.getClass();
                if (Float.compare(0.0F, 0.0F) == 0) {
                    animation.getClass();
                    throw null;
                } else {
                    return false;
                }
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
        return "PropertyAnimation{ PropertyHandle=" + null + ", TargetValue=" + 0.0F + "}";
    }
}

/*
 * Carries no state; toString always returns the fixed text Var(null,null).
 */
package app.variables;

public final class Variable<T> {

    @Override
    public final String toString() {
        return "Var(null,null)";
    }
}

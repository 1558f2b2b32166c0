package base;

/**
 * The base that app.core.CoreWrapper extends; its one user calls nothing on it.
 */
public class Base {
}

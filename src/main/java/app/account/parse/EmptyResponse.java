/*
 * Response type that holds no parsed data; its string form is always empty.
 */
package app.account.parse;

import app.support.NoOpHandler;

public final class EmptyResponse extends NoOpHandler {
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append("");
        return sb.toString();
    }

}

/*
 * Shared contract: run a purchase into a DisposableBag and report whether the user confirmed it.
 */
package actions;

import disposables.DisposableBag;

public interface PurchaseAction {
    boolean perform(DisposableBag disposables);

    boolean isConfirmed();
}

/*
 * Requires each implementer to expose one Koin Scope.
 */
package scope

import org.koin.core.scope.Scope

interface ScopeOwner {

    val scope: Scope
}

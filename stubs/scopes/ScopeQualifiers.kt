// Library name under another spelling: Koin's root scope qualifier (see qualifier.Qualifiers), as
// the voicemail-guide module names it.
package scopes

import qualifier.Qualifiers

object ScopeQualifiers {
    val root = Qualifiers.main
}

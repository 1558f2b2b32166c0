// Library names under other spellings: Koin's root scope qualifier ("_root_"), which the
// view-model registry (core/di/VmModuleDefinition) and the voicemail-guide module give their
// definitions. Koin's own ScopeRegistry.rootScopeQualifier is internal to Koin (@PublishedApi).
package qualifier

import org.koin.core.qualifier.StringQualifier

object Qualifiers {
    val main = StringQualifier("_root_")
}

// Library names under other spellings: Koin's root scope qualifier ("_root_"), which the
// view-model registry (core/di/VmModuleDefinition) gives every definition.
package qualifier

import org.koin.core.qualifier.StringQualifier

object Qualifiers {
    val main = StringQualifier("_root_")
}

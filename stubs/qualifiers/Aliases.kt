// Library names under other spellings: Koin's qualifier, as the view-model lookups name it.
package qualifiers

typealias ViewModelQualifier = org.koin.core.qualifier.Qualifier

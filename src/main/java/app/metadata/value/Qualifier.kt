package app.metadata.value

/** Koin's definition qualifier, under the names the injection helpers use. */
typealias Qualifier = org.koin.core.qualifier.Qualifier
typealias MetadataValue = org.koin.core.qualifier.Qualifier
typealias Value = org.koin.core.qualifier.Qualifier

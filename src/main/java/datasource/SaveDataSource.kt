package datasource

/** The base of the data sources that send a change to a service and hand back its answer. */
abstract class SaveDataSource

package datasource

/** The base of the data sources that read and write through a service. */
abstract class BaseDataSource

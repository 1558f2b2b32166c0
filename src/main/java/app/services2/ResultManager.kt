package app.services2

/** The dashboard listeners name the operation result ResultManager. */
typealias ResultManager = OperationResult

package ordering

/** The state of the add-SIMs order, created empty (null) with its view model; nothing reads it yet. */
class OrderState(initial: Any?)

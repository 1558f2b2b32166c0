package app.autofill

/**
 * What AutofillHost is to its users: the autofill contract of a composition's host view. Nothing
 * in the app requests or cancels autofill through it, so it declares no members.
 */
interface AutofillHandle

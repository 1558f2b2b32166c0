package app.billing

/**
 * The current bill's "footer" section. No screen reads its fields, so none are parsed.
 */
class BillFooter

package app.sections

/**
 * The expandable add-ons section; its adapter shows the first component and expands to the rest.
 */
class AddonItem : BaseSection()

/*
 * Spacer section type without its own bind; the base default logs.
 */
package app.sections

class SpacerSection : BaseSection()

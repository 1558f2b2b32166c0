/*
 * Holds one library's name and link, and either may be null.
 */
package app.licenses

data class Library(val name: String?,
                   val link: String?)

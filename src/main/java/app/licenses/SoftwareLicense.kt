/*
 * Pairs a License with the list of libraries listed for it.
 */
package app.licenses

import com.alsabex.selfcare.licenses.License

data class SoftwareLicense(val license: License,
                           val libraries: List<Library>)

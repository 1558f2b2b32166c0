// Library name under the name the app gives it: Koin's parameters definition (used by
// app.support.RowCountFilter.getViewModel).
package provider

typealias Provider = org.koin.core.parameter.ParametersDefinition

package app.autofill

/** The autofill nodes of a composition, under the name AutofillHost gives Compose's tree. */
typealias AutofillTree = androidx.compose.ui.autofill.AutofillTree

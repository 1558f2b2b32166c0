/*
 * Pairs a ViewModel class with the function that builds it from CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

public class Initializer<VM : ViewModel>(
    public val modelClass: Class<VM>,
    public val initializer: (CreationExtras) -> VM
)

package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a ViewModel class with the lambda that builds it from CreationExtras; matched by exact
 * class.
 */
public class Initializer<VM : ViewModel>(
    public val modelClass: Class<VM>,
    public val initializer: (CreationExtras) -> VM
)

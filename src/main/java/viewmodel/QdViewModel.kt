package viewmodel

import androidx.lifecycle.ViewModel

/** Registered with the view models; no screen uses it yet. */
class QdViewModel : ViewModel()

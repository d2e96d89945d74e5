package viewmodel

import androidx.lifecycle.ViewModel

/** The start screen's model; its scope runs the hand-over to DomainActivity. */
class MainViewModel : ViewModel()

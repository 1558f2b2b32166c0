package state

/** Whether a deferred task has run; ActionTask sets it when its completion action fires. */
class TaskState {
    var completed: Boolean = false
}

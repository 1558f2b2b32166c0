package tasks

/**
 * The payload type of kind 0 in ActionTask and DispatchTask, a branch that only throws.
 */
interface TaskHost

// Stand-in for a CleverTap SDK internal under the name the app gives it: the type of
// app.analytics.clevertap.CleverTapComponents.taskManager, a holder field that nothing in the app
// reads or sets.
package executor

class TaskManager

/*
 * redo and undo change the folding state; notify then reports the changed groups to the
 * controller's listeners.
 */
package com.intellij.profiler.ui.grouping

/**
 * An undoable change of group folding, run by [GroupingController].
 */
interface GroupingCommand {
  fun redo()

  fun undo()

  /** Tells the controller's listeners about the groups this command changed. */
  suspend fun notify(controller: GroupingController)
}

/*
 * Runs grouping changes one at a time. Each command's redo or undo, and any block passed to
 * invokeAfterGroupingFinished, becomes a lazy coroutine queued in one unlimited channel, and a
 * loop started at construction joins them in order. execute also registers the command with the
 * undo manager, so undo and redo go through the same queue. Once folding state changes, listeners
 * whose current root is the changed group's tree are notified under a non-cancellable background
 * progress.
 */
package com.intellij.profiler.ui.grouping

import com.intellij.openapi.Disposable
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.progress.checkCanceled
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.profiler.commonProfilerMessage
import com.intellij.profiler.model.rootNodeOfThisTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED

class GroupingController(private val project : Project,
                         private val scope: CoroutineScope) : Disposable {

  private val groupingListeners = mutableListOf<GroupingListener>()
  // Queued jobs are lazy and get started one after another here.
  private val actionsQueue = Channel<Job>(UNLIMITED).also { queue ->
    scope.launch {
      // Joining a lazy job starts it, so each queued job starts only after the previous one has
      // finished, in the order send queued them.
      for (job in queue) {
        job.join()
      }
    }
  }

  fun execute(command: GroupingCommand, onCompletion: () -> Unit = {}) {
    WriteCommandAction.writeCommandAction(project).run {
      // The redo runs later from the queue, not inside this write command, and onCompletion runs
      // when that job completes, including by cancellation.
      send {
        command.redo()
        command.notify(this@GroupingController)
      }.invokeOnCompletion { onCompletion() }
      UndoManager.getInstance(project).undoableActionPerformed(object : UndoableAction {
        override fun undo() {
          send {
            command.undo()
            command.notify(this@GroupingController)
          }
        }

        override fun redo() {
          send {
            command.redo()
            command.notify(this@GroupingController)
          }
        }

        override fun getAffectedDocuments(): Array<DocumentReference>? = null

        override fun isGlobal(): Boolean = true
      })
    }
  }

  fun invokeAfterGroupingFinished(block: suspend () -> Unit) {
    send { block() }
  }

  /**
   * trySend never suspends on an unlimited channel; once dispose has cancelled the channel, the
   * send fails and the lazy job is never started.
   */
  internal fun send(block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch(start = CoroutineStart.LAZY, block = block)
      .also(actionsQueue::trySend)

  fun addGroupingListener(listener: GroupingListener) {
    groupingListeners += listener
  }

  suspend fun groupFoldingStateChanged(group: FoldingNodesGroup<*>) {
    withUpdateIndicator {
      for (groupingListener in groupingListeners) {
        checkCanceled()
        // Identity check: only listeners showing the same tree as the group are notified, each in
        // its own child coroutine, which the progress waits for.
        if (group.rootNodeOfThisTree() === groupingListener.currentRoot()) {
          launch {
            groupingListener.oneGroupFoldingStateChanged(group)
          }
        }
      }
    }
  }

  suspend fun groupsFoldingStateChanged(groups: List<FoldingNodesGroup<*>>) {
    // An empty list returns without showing progress; the first group's root stands for the tree
    // of every group in the list.
    val anyGroup = groups.firstOrNull() ?: return
    withUpdateIndicator {
      for (groupingListener in groupingListeners) {
        checkCanceled()
        if (anyGroup.rootNodeOfThisTree() === groupingListener.currentRoot()) {
          launch {
            groupingListener.manyGroupsFoldingStateChanged(groups)
          }
        }
      }
    }
  }

  private suspend fun <T : Any?> withUpdateIndicator(action: suspend CoroutineScope.() -> T): T =
    withBackgroundProgress(
      project = project,
      title = commonProfilerMessage("profiler.update.views"),
      cancellable = false,
      action = action
    )

  override fun dispose() {
    scope.launch {
      // Cancelling the channel drops any jobs still waiting in it.
      actionsQueue.cancel()
      groupingListeners.clear()
    }
  }
}

/*
 * Builds the Swing list that shows profiled threads. A single renderer, made from the
 * synchronizer's thread data, draws the cells and supplies the speed-search text. The synchronizer
 * provides the list model and is handed the list only after the renderer and speed search are set
 * up, and the right-click popup is attached last. The shared comparator sorts threads by kind,
 * then by name and then by native id.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.openapi.project.Project
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.JVMThread
import com.intellij.profiler.model.NativeThread
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.statistics.FusAwareThreadListSpeedSearchListener
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import com.intellij.ui.ListSpeedSearch
import com.intellij.ui.components.JBList
import java.util.Comparator

class ThreadList(
  val synchronizer: ThreadListSynchronizer,
  project: Project? = null,
  componentId: ProfilerTabComponentNameWithId? = null
) : JBList<UIVisibleThreadInfo>(synchronizer.listModel) {
  private val renderer = ThreadInfoRenderer(synchronizer.uiThreads)
  private val actionsPopup = ThreadListActionsPopup(this)

  init {
    cellRenderer = renderer.listCellRenderer()
    ListSpeedSearch.installOn(this) { renderer.speedSearchText(it) }.also {
      if (project != null && componentId != null) {
        it.addChangeListener(FusAwareThreadListSpeedSearchListener(project, componentId))
      }
    }
    expandableItemsHandler.isEnabled = false
    synchronizer.register(this)
    actionsPopup.registerMouseAdapterInList()
  }

  companion object {
    /**
     * Kind is compared first, so a JVMThread sorts before every NativeThread whatever their names,
     * and the merged all-threads entry comes before both.
     */
    val comparator = Comparator
      .comparingInt<ThreadInfo> {
        when (it) {
          is AllThreadsMerged -> 0
          is JVMThread -> 1
          is NativeThread -> 2
          else -> 3
        }
      }
      // threads without a name go after named ones
      .thenComparing { thread -> thread.name.isEmpty() }
      .thenComparing(ThreadInfo::name)
      .thenComparing(ThreadInfo::nativeId)
  }
}

/*
 * Caches tool window content per id, keyed by the update time it was built for. A lookup returns
 * the cached panel only when the stored time equals the given one, and drops a stale entry
 * otherwise. Storing overwrites the entry for that id, and removal drops the first entry holding
 * the given content.
 */
package com.intellij.profiler.eventtrace.toolwindow

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.ui.content.Content

@Service
internal class EventTraceService(val project: Project) {
  private val lastUpdate: MutableMap<String, ComponentPanel> = mutableMapOf()

  data class ComponentPanel(val lastUpdateTime: Long, val panel: Content)

  fun getCacheFile(id: String, lastUpdateTime: Long): Content? {
    return if (lastUpdate.contains(id)) {
      val last = lastUpdate[id]!!
      if (last.lastUpdateTime == lastUpdateTime) {
        last.panel
      }
      else {
        // A time mismatch evicts the entry, so the caller has to rebuild it and store it again.
        lastUpdate.remove(id)
        null
      }
    }
    else null
  }

  fun setCacheFile(id: String, lastUpdateTime: Long, component: Content) {
    lastUpdate[id] = ComponentPanel(lastUpdateTime, component)
  }

  fun remove(component: Content) {
    for (panels in lastUpdate.entries) {
      if (panels.value.panel == component) {
        // Breaking right after the removal stops the loop from stepping on through the map it just
        // changed.
        lastUpdate.remove(panels.key)
        break
      }
    }
  }
}

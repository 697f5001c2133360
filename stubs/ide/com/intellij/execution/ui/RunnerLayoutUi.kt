// Stand-in for the IDE platform's RunnerLayoutUi: the contents (console, views) of a run or debug tab, kept in a content manager.
package com.intellij.execution.ui

import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import javax.swing.Icon
import javax.swing.JComponent

/**
 * The platform's RunnerLayoutUi is an interface; this stub is a class holding one content manager.
 */
class RunnerLayoutUi(val project: Project, val runnerTitle: String) {
  class TabDefaults(val index: Int, val label: String?, val icon: Icon?)

  class Defaults {
    val tabs = ArrayList<TabDefaults>()
    fun initTabDefaults(index: Int, label: String?, icon: Icon?): Defaults = apply { tabs += TabDefaults(index, label, icon) }
  }

  class Options {
    var isMoveToGridActionEnabled: Boolean = true
      private set
    fun setMoveToGridActionEnabled(enabled: Boolean): Options = apply { isMoveToGridActionEnabled = enabled }
  }

  class Placement(val tabIndex: Int, val place: PlaceInGrid, val minimized: Boolean)

  val contentManager = ContentManager()
  val defaults = Defaults()
  val options = Options()

  fun createContent(id: String, component: JComponent, displayName: String, icon: Icon?, focusable: JComponent?): Content =
    ContentFactory.getInstance().createContent(component, displayName, false).also {
      it.icon = icon
      it.preferredFocusableComponent = focusable
      it.putUserData(CONTENT_ID, id)
    }

  fun addContent(content: Content): Content = content.also { contentManager.addContent(it) }

  /**
   * Only stores the placement under PLACEMENT; the platform lays the content out in that tab and
   * grid cell.
   */
  fun addContent(content: Content, defaultTabId: Int, defaultPlace: PlaceInGrid, defaultIsMinimized: Boolean): Content =
    addContent(content).also { it.putUserData(PLACEMENT, Placement(defaultTabId, defaultPlace, defaultIsMinimized)) }

  fun findContent(id: String): Content? = contentManager.contents.firstOrNull { it.getUserData(CONTENT_ID) == id }

  fun addListener(listener: ContentManagerListener, parentDisposable: Disposable) {
    contentManager.addContentManagerListener(listener)
    Disposer.register(parentDisposable, Disposable { contentManager.removeContentManagerListener(listener) })
  }

  companion object {
    @JvmField val CONTENT_ID: Key<String> = Key.create("RunnerContentId")
    @JvmField val PLACEMENT: Key<Placement> = Key.create("RunnerContentPlacement")
  }
}

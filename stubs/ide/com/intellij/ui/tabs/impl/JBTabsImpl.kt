// Stand-in for the IDE platform's tabs component (JBTabs): a row of tab headers over the selected tab's component
package com.intellij.ui.tabs.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.JBTabsBorder
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener
import java.awt.BorderLayout
import java.awt.Component
import java.awt.FlowLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.*

open class JBTabsImpl(protected val project: Project?, parentDisposable: Disposable?) : JPanel(BorderLayout()), Disposable {
  /** The width of the line under the selected tab. */
  open val borderThickness: Int get() = 1

  private val infos = ArrayList<TabInfo>()
  private val headers = HashMap<TabInfo, JPanel>()
  private val headerBar = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0))
  private val sideHolder = JPanel(BorderLayout())
  private val top = JPanel(BorderLayout())
  private val body = JPanel(BorderLayout())
  private val listeners = ArrayList<TabsListener>()
  private val tabMouseListeners = ArrayList<MouseAdapter>()
  private var popupGroup: ActionGroup? = null
  var selectedInfo: TabInfo? = null
    private set
  var targetInfo: TabInfo? = null
    private set
  // Not read anywhere here, so tabs cannot be dragged; the platform lets the user drag tabs to
  // reorder them when this is true.
  var isTabDraggingEnabled: Boolean = false

  init {
    top.add(headerBar, BorderLayout.CENTER)
    top.add(sideHolder, BorderLayout.EAST)
    add(top, BorderLayout.NORTH)
    add(body, BorderLayout.CENTER)
    border = createTabBorder()
    parentDisposable?.let { com.intellij.openapi.util.Disposer.register(it, this) }
  }

  protected open fun createTabBorder(): JBTabsBorder = JBDefaultTabsBorder(this)

  val tabs: List<TabInfo> get() = infos.toList()
  val tabCount: Int get() = infos.size
  fun getTabAt(index: Int): TabInfo = infos[index]
  val component: JComponent get() = this

  fun addTab(info: TabInfo): TabInfo = addTab(info, infos.size)

  fun addTab(info: TabInfo, index: Int): TabInfo {
    infos.add(index.coerceIn(0, infos.size), info)
    val header = JPanel(FlowLayout(FlowLayout.LEFT, 4, 2))
    headers[info] = header
    fun refreshHeader() {
      header.removeAll()
      header.add(JLabel(info.text, info.icon, SwingConstants.LEFT).apply { toolTipText = info.tooltipText })
      info.tabLabelActions?.let { group ->
        header.add(ActionManager.getInstance().createActionToolbar(info.tabActionPlace ?: "TabLabel", group, true).component)
      }
      paintHeader(info)
      header.revalidate(); header.repaint()
      if (info === selectedInfo) showSide(info)
    }
    refreshHeader()
    info.changes.addPropertyChangeListener { refreshHeader() }
    header.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) {
        targetInfo = info
        if (SwingUtilities.isLeftMouseButton(e)) select(info, true)
        if (e.isPopupTrigger) showPopup(e)
        tabMouseListeners.forEach { it.mousePressed(e) }
      }
      override fun mouseReleased(e: MouseEvent) {
        if (e.isPopupTrigger) showPopup(e)
        tabMouseListeners.forEach { it.mouseReleased(e) }
      }
    })
    rebuildHeaders()
    if (selectedInfo == null) select(info, false)
    return info
  }

  private fun showPopup(e: MouseEvent) {
    val group = popupGroup ?: return
    ActionManager.getInstance().createActionPopupMenu("JBTabs", group).component.show(e.component, e.x, e.y)
  }

  private fun rebuildHeaders() {
    headerBar.removeAll()
    infos.forEach { headerBar.add(headers[it]) }
    headerBar.revalidate(); headerBar.repaint()
  }

  private fun paintHeader(info: TabInfo) {
    val header = headers[info] ?: return
    header.isOpaque = info === selectedInfo
    header.background = UIManager.getColor("TabbedPane.selected") ?: java.awt.Color(0xDDE6F3)
    header.border = if (info === selectedInfo) BorderFactory.createMatteBorder(0, 0, 2, 0, java.awt.Color(0x4083C9))
                    else BorderFactory.createEmptyBorder(0, 0, 2, 0)
  }

  private fun showSide(info: TabInfo?) {
    sideHolder.removeAll()
    info?.sideComponent?.let { sideHolder.add(it, BorderLayout.CENTER) }
    sideHolder.revalidate(); sideHolder.repaint()
  }

  fun select(info: TabInfo, requestFocus: Boolean): javax.swing.Timer? {
    if (info === selectedInfo || info !in infos) return null
    val old = selectedInfo
    listeners.toList().forEach { it.beforeSelectionChanged(old, info) }
    selectedInfo = info
    body.removeAll()
    body.add(info.component, BorderLayout.CENTER)
    showSide(info)
    infos.forEach { paintHeader(it) }
    body.revalidate(); body.repaint()
    if (requestFocus) info.preferredFocusableComponent?.requestFocusInWindow()
    listeners.toList().forEach { it.selectionChanged(old, info) }
    return null
  }

  fun removeTab(info: TabInfo?): javax.swing.Timer? {
    if (info == null || !infos.remove(info)) return null
    headers.remove(info)
    rebuildHeaders()
    if (info === selectedInfo) {
      selectedInfo = null
      body.removeAll()
      infos.lastOrNull()?.let { select(it, false) } ?: run { showSide(null); body.revalidate(); body.repaint() }
    }
    listeners.toList().forEach { it.tabRemoved(info) }
    return null
  }

  fun removeAllTabs() = infos.toList().forEach { removeTab(it) }
  fun findInfo(event: MouseEvent): TabInfo? = headers.entries.firstOrNull { it.value === event.component || SwingUtilities.isDescendingFrom(event.component, it.value) }?.key
  fun findInfo(component: Component): TabInfo? = infos.firstOrNull { it.component === component }
  fun addListener(listener: TabsListener): JBTabsImpl = apply { listeners.add(listener) }
  // The disposable is ignored, so the listener stays; the platform removes it when the disposable
  // is disposed.
  fun addListener(listener: TabsListener, disposable: Disposable?): JBTabsImpl = addListener(listener)
  fun addTabMouseListener(listener: MouseAdapter): JBTabsImpl = apply { tabMouseListeners.add(listener) }
  // The place and addNavigationGroup are ignored; the platform adds tab navigation actions to the
  // popup when addNavigationGroup is true.
  fun setPopupGroup(popupGroup: ActionGroup, place: String, addNavigationGroup: Boolean): JBTabsImpl = apply { this.popupGroup = popupGroup }
  fun getIndexOf(info: TabInfo?): Int = infos.indexOf(info)

  override fun dispose() {}
}

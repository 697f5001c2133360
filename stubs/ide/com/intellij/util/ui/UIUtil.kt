// Stand-in for the IDE platform's UIUtil
package com.intellij.util.ui

import com.intellij.openapi.project.Project
import java.awt.*
import java.awt.event.KeyEvent
import java.awt.image.BufferedImage
import javax.swing.JComponent
import javax.swing.SwingUtilities
import javax.swing.UIManager

object UIUtil {
  @JvmStatic fun getRootPane(c: java.awt.Component?): javax.swing.JRootPane? = javax.swing.SwingUtilities.getRootPane(c)

  /** The component and all components inside it, parents first. */
  @JvmStatic fun uiTraverser(root: java.awt.Component?): Sequence<java.awt.Component> =
    if (root == null) emptySequence()
    else sequence { yield(root); (root as? java.awt.Container)?.components?.forEach { yieldAll(uiTraverser(it)) } }

  @JvmField val PANEL_REGULAR_INSETS: JBInsets = JBInsets(8, 12, 8, 12)
  @JvmField val PANEL_SMALL_INSETS: JBInsets = JBInsets(5, 8, 5, 8)
  const val DEFAULT_HGAP = 10
  const val DEFAULT_VGAP = 4

  enum class FontSize { NORMAL, SMALL, MINI }
  enum class ComponentStyle { LARGE, REGULAR, SMALL, MINI }

  @JvmStatic fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
  @JvmStatic fun invokeAndWaitIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }
  @JvmStatic fun invokeLaterIfProjectAlive(project: Project, runnable: Runnable) =
    SwingUtilities.invokeLater { if (!project.isDisposed) runnable.run() }

  @JvmStatic fun <T : Component> findComponentOfType(parent: Component?, cls: Class<T>): T? {
    if (parent == null) return null
    if (cls.isInstance(parent)) return cls.cast(parent)
    if (parent is Container) for (c in parent.components) findComponentOfType(c, cls)?.let { return it }
    return null
  }
  @JvmStatic fun <T : Component> findComponentsOfType(parent: Component?, cls: Class<T>): List<T> {
    val result = ArrayList<T>()
    fun walk(c: Component) {
      if (cls.isInstance(c)) result.add(cls.cast(c))
      if (c is Container) c.components.forEach { walk(it) }
    }
    parent?.let { walk(it) }
    return result
  }
  @JvmStatic fun getWindow(component: Component?): Window? = when (component) {
    null -> null
    is Window -> component
    else -> SwingUtilities.getWindowAncestor(component)
  }
  @JvmStatic fun getTreeFont(): java.awt.Font = UIManager.getFont("Tree.font") ?: java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12)
  @JvmStatic fun getTreeBackground(): Color = UIManager.getColor("Tree.background") ?: Color.white
  /**
   * The focused flag is ignored here, while the platform uses another selection color for
   * unfocused trees.
   */
  @JvmStatic fun getTreeBackground(selected: Boolean, focused: Boolean): Color =
    if (selected) UIManager.getColor("Tree.selectionBackground") else getTreeBackground()
  @JvmStatic fun getTreeForeground(): Color = UIManager.getColor("Tree.foreground") ?: Color.black
  @JvmStatic fun getListBackground(): Color = UIManager.getColor("List.background") ?: Color.white
  @JvmStatic fun getPanelBackground(): Color = UIManager.getColor("Panel.background") ?: Color.white
  @JvmStatic fun getLabelForeground(): Color = UIManager.getColor("Label.foreground") ?: Color.black
  @JvmStatic fun getLabelDisabledForeground(): Color = UIManager.getColor("Label.disabledForeground") ?: Color.gray
  @JvmStatic fun getContextHelpForeground(): Color = Color.gray
  @JvmStatic fun getLabelFont(): Font = UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13)
  @JvmStatic fun getLabelFont(size: FontSize): Font = getLabelFont().let {
    when (size) { FontSize.NORMAL -> it; FontSize.SMALL -> it.deriveFont(it.size2D - 2); FontSize.MINI -> it.deriveFont(it.size2D - 4) }
  }
  @JvmStatic fun getToolTipBackground(): Color = UIManager.getColor("ToolTip.background") ?: Color(0xF7F7F7)
  @JvmStatic fun getToolTipForeground(): Color = UIManager.getColor("ToolTip.foreground") ?: Color.black
  @JvmStatic fun isReallyTypedEvent(e: KeyEvent): Boolean {
    val c = e.keyChar
    return c.code >= 0x20 && c.code != 0x7F && !e.isControlDown && !e.isMetaDown
  }
  @JvmStatic fun createImage(comp: Component?, width: Int, height: Int, type: Int): BufferedImage = BufferedImage(maxOf(1, width), maxOf(1, height), type)
  @JvmStatic fun createImage(g: Graphics?, width: Int, height: Int, type: Int): BufferedImage = BufferedImage(maxOf(1, width), maxOf(1, height), type)
  @JvmStatic fun getParentOfType(cls: Class<*>, c: Component?): Component? {
    var p = c
    while (p != null && !cls.isInstance(p)) p = p.parent
    return p
  }
  @JvmStatic fun setEnabled(component: Component, enabled: Boolean, recursively: Boolean) {
    component.isEnabled = enabled
    if (recursively && component is Container) component.components.forEach { setEnabled(it, enabled, true) }
  }
  /**
   * This is always false here, while the platform checks the installed look and feel.
   */
  @JvmStatic fun isUnderDarcula(): Boolean = false
  // the stand-in paints with Swing's own look and feel, whose buttons keep their wide insets
  @JvmStatic fun isUnderIntelliJLaF(): Boolean = false
  @JvmStatic fun isUnderWin10LookAndFeel(): Boolean = false
  @JvmStatic fun getRegularPanelInsets(): Insets = PANEL_REGULAR_INSETS
  @JvmStatic fun putClientProperty(component: JComponent, key: Any, value: Any?) = component.putClientProperty(key, value)
  /**
   * The body is empty here, while the platform's UIUtil takes the borders off the scroll panes
   * inside c.
   */
  @JvmStatic fun removeScrollBorder(c: Component) {}
}

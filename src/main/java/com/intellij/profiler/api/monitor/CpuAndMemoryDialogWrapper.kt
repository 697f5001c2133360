/*
 * Builds a non-modal dialog around a CpuAndMemoryPanel that starts on the current process.
 * createCenterPanel ties the panel's lifetime to the dialog and adds a top row with a process link
 * and a checkbox. The link collects attachable JVMs off the UI thread, then opens a chooser popup
 * on the UI thread. Picking an entry switches the panel's processId and the link text.
 */
package com.intellij.profiler.api.monitor

import com.intellij.execution.process.OSProcessUtil
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.JBPopupMenu
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.profilerMessage
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.util.ui.JBUI
import com.sun.tools.attach.VirtualMachine
import java.awt.Dimension
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.SwingConstants

class CpuAndMemoryDialogWrapper : DialogWrapper(false) {
  private lateinit var centralPanel: CpuAndMemoryPanel
  private lateinit var process: ActionLink

  init {
    title = profilerMessage("cpumemory.action")
    isModal = false
    // init() builds the dialog contents and so runs createCenterPanel, which sets both lateinit
    // fields.
    init()
    setOKButtonText(profilerMessage("cpumemory.close"))
  }

  override fun createCenterPanel(): JComponent {
    centralPanel = CpuAndMemoryPanel(OSProcessUtil.getCurrentProcessId()).apply {
      preferredSize = Dimension(640, 480)
    }
    // Disposing the dialog also disposes the panel.
    Disposer.register(getDisposable(), centralPanel)
    centralPanel.start()
    centralPanel.border = JBUI.Borders.empty(0, 10, 10, 10)

    // Clicking the link lists the running JVMs and lets the user switch the monitored process
    process = ActionLink(ProcessHandle.current().pid().toString()) { e ->
      val app = ApplicationManager.getApplication()
      // VirtualMachine.list() runs on a pooled thread; the popup is then built inside invokeLater
      // on the UI thread.
      app.executeOnPooledThread {
        // Ids are sorted as numbers, so "35" comes before "120".
        val descriptions = VirtualMachine.list().sortedBy { it.id().toInt() }
        app.invokeLater {
          val group = DefaultActionGroup()
          for (d in descriptions) {
            val name = centralPanel.getDisplayName(d)
            group.add(object : DumbAwareAction(name) {
              override fun actionPerformed(e: AnActionEvent) {
                val id = d.id()
                // Both the panel and the link label follow the chosen id.
                centralPanel.processId = id.toInt()
                process.text = id
              }
            })
          }
          JBPopupMenu.showBelow(e.source as ActionLink, "CpuMemoryProcessChooser", group)
        }
      }
    }
    process.icon = AllIcons.General.ArrowDown
    process.horizontalTextPosition = SwingConstants.LEFT

    val topPanel = JPanel(HorizontalLayout(0)).apply {
      border = JBUI.Borders.emptyBottom(10)
      add(process, HorizontalLayout.LEFT)

      val checkbox = JBCheckBox(profilerMessage("cpumemory.all.values"))
      checkbox.addActionListener {
        // Checking the box sets seconds to -1, and clearing it sets 60.
        centralPanel.seconds = if (checkbox.isSelected) -1 else 60
      }
      add(checkbox, HorizontalLayout.RIGHT)
    }
    centralPanel.addToTop(topPanel)
    centralPanel.start()

    return centralPanel
  }

  /**
   * The only button is OK, relabeled as close in init.
   */
  override fun createActions(): Array<Action> = arrayOf(okAction)
}

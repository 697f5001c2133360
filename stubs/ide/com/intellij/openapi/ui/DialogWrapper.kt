// Stand-in for the IDE platform's DialogWrapper (a modal dialog with OK/Cancel)
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.BorderLayout
import java.awt.Component
import java.awt.FlowLayout
import java.awt.GraphicsEnvironment
import java.awt.event.ActionEvent
import javax.swing.*

abstract class DialogWrapper protected constructor(protected open val project: Project?, canBeParent: Boolean = true) {
  protected constructor(canBeParent: Boolean) : this(null as Project?, canBeParent)
  protected constructor(parent: Component?, canBeParent: Boolean) : this(null as Project?, canBeParent)

  private var dialog: JDialog? = null
  var title: String = ""
  var exitCode: Int = CANCEL_EXIT_CODE
    private set
  var isModal: Boolean = true
  val disposable: Disposable = Disposer.newDisposable("DialogWrapper")
  private var okText: String = "OK"
  private var cancelText: String = "Cancel"
  private val validationLabel = JLabel().apply { foreground = java.awt.Color.red }

  protected val myOKAction: Action = object : DialogWrapperAction(okText) {
    override fun doAction(e: ActionEvent?) = doOKAction()
  }
  protected val myCancelAction: Action = object : DialogWrapperAction(cancelText) {
    override fun doAction(e: ActionEvent?) = doCancelAction()
  }

  protected fun init() {}
  protected abstract fun createCenterPanel(): JComponent?
  protected open fun createNorthPanel(): JComponent? = null
  protected open fun createActions(): Array<Action> = arrayOf(myOKAction, myCancelAction)
  protected open fun doValidate(): ValidationInfo? = null
  open fun getPreferredFocusedComponent(): JComponent? = null
  fun setOKButtonText(text: String) { okText = text; myOKAction.putValue(Action.NAME, text) }
  fun setCancelButtonText(text: String) { cancelText = text; myCancelAction.putValue(Action.NAME, text) }
  fun setResizable(resizable: Boolean) {}
  fun setSize(width: Int, height: Int) { dialog?.setSize(width, height) }
  val okAction: Action get() = myOKAction
  val cancelAction: Action get() = myCancelAction

  /** Shows [text] as the dialog's error line; null clears it. */
  protected fun setErrorText(text: String?) { validationLabel.text = text ?: "" }
  val contentPanel: JComponent? get() = dialog?.contentPane as JComponent?
  val window: java.awt.Window? get() = dialog

  open fun doOKAction() {
    val info = doValidate()
    if (info != null) {
      validationLabel.text = info.message
      return
    }
    close(OK_EXIT_CODE)
  }

  open fun doCancelAction() = close(CANCEL_EXIT_CODE)

  open fun close(exitCode: Int) {
    this.exitCode = exitCode
    dialog?.dispose()
    dialog = null
    Disposer.dispose(disposable)
    dispose()
  }

  protected open fun dispose() {}

  fun isOK(): Boolean = exitCode == OK_EXIT_CODE
  val isShowing: Boolean get() = dialog?.isShowing == true

  private fun buildDialog(): JDialog {
    val d = JDialog(null as java.awt.Frame?, title, isModal)
    val root = JPanel(BorderLayout(8, 8)).apply { border = BorderFactory.createEmptyBorder(10, 10, 10, 10) }
    createNorthPanel()?.let { root.add(it, BorderLayout.NORTH) }
    createCenterPanel()?.let { root.add(it, BorderLayout.CENTER) }
    val south = JPanel(BorderLayout())
    south.add(validationLabel, BorderLayout.WEST)
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
    createActions().forEach { action ->
      buttons.add(JButton(action))
      (action as? OptionAction)?.options?.forEach { buttons.add(JButton(it)) }
    }
    south.add(buttons, BorderLayout.EAST)
    root.add(south, BorderLayout.SOUTH)
    d.contentPane = root
    d.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    d.addWindowListener(object : java.awt.event.WindowAdapter() {
      override fun windowClosing(e: java.awt.event.WindowEvent) = doCancelAction()
    })
    d.pack()
    d.setLocationRelativeTo(null)
    return d
  }

  /** Builds the dialog's content without showing it. */
  fun createContentForTest(): JDialog = buildDialog().also { dialog = it }

  fun show() {
    if (GraphicsEnvironment.isHeadless()) return
    val d = buildDialog()
    dialog = d
    d.isVisible = true
  }

  fun showAndGet(): Boolean {
    show()
    return isOK()
  }

  protected abstract inner class DialogWrapperAction(name: String) : AbstractAction(name) {
    override fun actionPerformed(e: ActionEvent?) = doAction(e)
    protected abstract fun doAction(e: ActionEvent?)
  }

  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
    const val CLOSE_EXIT_CODE = CANCEL_EXIT_CODE
    const val NEXT_USER_EXIT_CODE = 2
    const val DIALOG_CONTENT_PANEL_PROPERTY = "isDialogContentPanel"
    const val DEFAULT_ACTION = "DefaultAction"
  }
}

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
  // parent is ignored here; the platform uses it as the owner of the dialog window.
  protected constructor(parent: Component?, canBeParent: Boolean) : this(null as Project?, canBeParent)

  private var dialog: JDialog? = null
  private var built = false
  // Read only when the content is built, so a later change does not retitle an open dialog, unlike
  // the platform's setTitle.
  var title: String = ""
  var exitCode: Int = CANCEL_EXIT_CODE
    private set
  var isModal: Boolean = true
  private val myDisposable: Disposable = Disposer.newDisposable("DialogWrapper")
  fun getDisposable(): Disposable = myDisposable
  private var okText: String = "OK"
  private var cancelText: String = "Cancel"
  private val validationLabel = JLabel().apply { foreground = java.awt.Color.red }

  protected val myOKAction: Action = object : DialogWrapperAction(okText) {
    override fun doAction(e: ActionEvent?) = doOKAction()
  }
  protected val myCancelAction: Action = object : DialogWrapperAction(cancelText) {
    override fun doAction(e: ActionEvent?) = doCancelAction()
  }

  /** Builds the window's content, as the platform does (not in a headless run, which has no windows). */
  protected fun init() { if (!GraphicsEnvironment.isHeadless()) buildDialog() }
  protected abstract fun createCenterPanel(): JComponent?
  protected open fun createNorthPanel(): JComponent? = null
  protected open fun createActions(): Array<Action> = arrayOf(myOKAction, myCancelAction)
  // Called only from doOKAction here; the platform also validates repeatedly while the dialog is
  // open once initValidation is called.
  protected open fun doValidate(): ValidationInfo? = null
  // Never read here, so nothing gets focus on show; the platform focuses this component when the
  // dialog opens.
  open fun getPreferredFocusedComponent(): JComponent? = null
  fun setOKButtonText(text: String) { okText = text; myOKAction.putValue(Action.NAME, text) }
  fun setCancelButtonText(text: String) { cancelText = text; myCancelAction.putValue(Action.NAME, text) }
  var isResizable: Boolean = true
    set(value) { field = value; dialog?.isResizable = value }
  var isAutoAdjustable: Boolean = false
  private val buttons = LinkedHashMap<Action, JButton>()

  /** The button of [action], once the content is built. */
  fun getButton(action: Action): JButton? = buttons[action]

  fun pack() { dialog?.pack() }
  fun setSize(width: Int, height: Int) { dialog?.setSize(width, height) }
  val okAction: Action get() = myOKAction
  val cancelAction: Action get() = myCancelAction

  /** Shows [text] as the dialog's error line; null clears it. */
  protected fun setErrorText(text: String?) {
    validationLabel.text = text ?: ""
    validationLabel.revalidate()
  }
  val contentPanel: JComponent? get() = dialog?.contentPane as JComponent?
  /** The dialog's window (there is none in a headless run). */
  val window: java.awt.Window get() = dialog ?: newDialog().also { dialog = it }

  /** The window; while [isAutoAdjustable], it grows to its content's preferred size whenever the content changes. */
  private fun newDialog(): JDialog = object : JDialog(null as java.awt.Frame?, title, isModal) {
    override fun createRootPane(): JRootPane = object : JRootPane() {
      override fun isValidateRoot() = !isAutoAdjustable // the content's changes validate the window
    }

    override fun validate() {
      super.validate()
      val preferred = preferredSize
      if (isAutoAdjustable && (preferred.width > width || preferred.height > height)) setSize(maxOf(width, preferred.width), maxOf(height, preferred.height))
    }
  }

  open fun doOKAction() {
    val info = doValidate()
    if (info != null) {
      // Only the message is shown; the platform also marks the info's component and can move focus
      // to it.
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
    built = false
    Disposer.dispose(myDisposable)
    dispose()
  }

  protected open fun dispose() {}

  fun isOK(): Boolean = exitCode == OK_EXIT_CODE
  val isShowing: Boolean get() = dialog?.isShowing == true

  private fun buildDialog(): JDialog {
    val d = dialog ?: newDialog()
    d.title = title
    d.isResizable = isResizable
    val root = JPanel(BorderLayout(8, 8)).apply { border = BorderFactory.createEmptyBorder(10, 10, 10, 10) }
    createNorthPanel()?.let { root.add(it, BorderLayout.NORTH) }
    createCenterPanel()?.let { root.add(it, BorderLayout.CENTER) }
    root.add(createSouthPanel(), BorderLayout.SOUTH)
    d.contentPane = root
    d.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    d.addWindowListener(object : java.awt.event.WindowAdapter() {
      override fun windowClosing(e: java.awt.event.WindowEvent) = doCancelAction()
    })
    d.pack()
    d.setLocationRelativeTo(null)
    dialog = d
    built = true
    return d
  }

  /** The validation line and the buttons of [createActions]. */
  protected open fun createSouthPanel(): JComponent {
    val south = JPanel(BorderLayout())
    south.add(validationLabel, BorderLayout.NORTH)
    buttons.clear()
    createActions().forEach { action ->
      buttons[action] = JButton(action)
      (action as? OptionAction)?.options?.forEach { buttons[it] = JButton(it) }
    }
    south.add(createButtonsPanel(buttons.values.toMutableList()), BorderLayout.EAST)
    return south
  }

  protected open fun createButtonsPanel(buttons: MutableList<out JButton>): JPanel =
    JPanel(FlowLayout(FlowLayout.RIGHT)).also { panel -> buttons.forEach { panel.add(it) } }

  /** Builds the dialog's content without showing it. */
  fun createContentForTest(): JDialog = buildDialog().also { dialog = it }

  fun show() {
    if (GraphicsEnvironment.isHeadless()) return
    val d = dialog?.takeIf { built } ?: buildDialog()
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

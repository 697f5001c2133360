/*
 * Shows a dialog that follows a connection handle's stage and lets the user disconnect, hide to
 * the system tray, open the Gateway welcome frame or retry. The frame owns the tray icon and holds
 * a reference to whichever dialog is current. Closing the dialog window goes through
 * openGatewayOrHide, and clicking the tray icon goes through openGatewayOrDialog, which may build
 * a fresh dialog. Disposing the frame removes the tray icon, terminates the handle, closes the
 * dialog and exits the process. This happens on disconnect, when the handle's lifetime ends, or
 * when the application shuts down.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.application
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.JBValue
import com.intellij.util.ui.StartupUiUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import com.jetbrains.gateway.connectionFrame.TrayIconHelper
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import libraries.klogging.KLogging
import libraries.klogging.KLoggers
import libraries.klogging.isShutdownInProgress
import java.awt.Dimension
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.util.concurrent.CancellationException
import javax.swing.Action
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.system.exitProcess

internal class SpaceConnectionFrame(
  private val handle: SpaceOpenInIdeConnectionHandle
) : Disposable {

  companion object: KLogging()

  private val handleTitle: String = handle.title
  /**
   * Null when TrayIconHelper.create yields no icon, in which case hiding to tray only closes the
   * dialog; the callbacks route to openGatewayOrDialog and disconnect.
   */
  private val trayIcon: TrayIcon? = TrayIconHelper.create(handleTitle, { openGatewayOrDialog() }, { disconnect() })
  /**
   * Records whether trayIcon is currently added to the SystemTray, so repeated setup or removal
   * calls do nothing.
   */
  private var trayIconInstalled: Boolean = false

  internal inner class SpaceConnectionDialog :
    DialogWrapper(null as Project?, false), CustomConnectionFrameContext {

    /**
     * Nested in the handle's lifetime and terminated in dispose, so the center component's
     * lifetime ends with this dialog while the handle lives on.
     */
    private val lifetime: LifetimeDefinition = handle.lifetime.createNested()

    override val hideToTrayPossibility: CustomConnectionFrameContext.HideToTrayPossibility.Possible =
      CustomConnectionFrameContext.HideToTrayPossibility.Possible(this@SpaceConnectionFrame::hideToTray)

    private val disconnectAction =
      CallbackAction(SpaceGatewayBundle.message("open.in.ide.connection.dialog.exit.disconnect.and.close"), ::disconnect)

    private val hideToTrayAction =
      CallbackAction(SpaceGatewayBundle.message("open.in.ide.connection.dialog.hide"), this@SpaceConnectionFrame::hideToTray)

    private val openGateway =
      CallbackAction(SpaceGatewayBundle.message("open.in.ide.connection.dialog.open.gateway"), this@SpaceConnectionFrame::openGateway)

    private val retry =
      CallbackAction(SpaceGatewayBundle.message("open.in.ide.connection.dialog.retry"), handle::retry)

    private val disposable: Disposable

    init {
      // Registered before show() so the frame's close, hide and open calls reach this instance;
      // the window listener clears the reference once the window has closed.
      this@SpaceConnectionFrame.dialog = this@SpaceConnectionDialog
      window.addWindowListener(object : WindowAdapter() {
        override fun windowClosed(e: WindowEvent?) {
          openGatewayOrHide()
          this@SpaceConnectionFrame.dialog = null
        }
      })
      // Subscribes updateButtons to stage changes; the returned Disposable is released in dispose.
      disposable = handle.stageUpdates(::updateButtons)
      init()
      pack()
      isResizable = false
      isAutoAdjustable = true
      // Open Gateway and Retry stay hidden until a stage update shows them.
      getButton(openGateway)?.isVisible = false
      getButton(retry)?.isVisible = false
      show()
    }

    override fun createCenterPanel(): JComponent {
      return handle.customComponentProvider(lifetime).createComponent(this)
    }

    override fun createActions(): Array<Action> = arrayOf(disconnectAction, hideToTrayAction, openGateway, retry)

    override fun createSouthPanel(): JComponent {
      val buttonSection: JComponent = super.createSouthPanel()
      buttonSection.border = JBUI.Borders.empty(8, 0)
      return buttonSection
    }

    override fun createButtonsPanel(buttons: MutableList<out JButton>): JPanel {
      val panel = NonOpaquePanel()
      panel.layout = BoxLayout(panel, BoxLayout.X_AXIS)
      // Example: if inset subtraction applies, base gap 12 and button insets of 5 left and 5 right
      // give a gap of 2. Otherwise the gap is a fixed scaled 8. Only Hide and Retry get a gap
      // before them.
      val baseGap = JBValue.Float(if (UIUtil.isUnderWin10LookAndFeel()) 8f else 12f)
      for (button in buttons) {
        val insets = button.insets
        val gap = if (StartupUiUtil.isUnderDarcula() || UIUtil.isUnderIntelliJLaF()) {
          baseGap.get() - insets.left - insets.right
        }
        else {
          JBUIScale.scale(8)
        }
        if (button.action in listOf(hideToTrayAction, retry)) {
          panel.add(Box.createRigidArea(Dimension(gap, 0)))
        }
        panel.add(button)
      }
      return panel
    }

    override fun openGateway() {
      this@SpaceConnectionFrame.openGateway()
    }

    override fun hideToTray() = hideToTrayAction.perform()

    /**
     * The lifetime ends first so the center component stops; stage updates are unsubscribed last.
     */
    override fun dispose() {
      lifetime.terminate()
      super.dispose()
      Disposer.dispose(disposable)
    }

    fun updateButtons(stage: ConnectionStage) {
      // Only a Failed stage counts as closable, which swaps Disconnect and Hide for Open Gateway.
      val isClosable = when(stage) {
        is ConnectionStage.Failed -> true
        else -> false
      }
      getButton(disconnectAction)?.isVisible = !isClosable
      getButton(hideToTrayAction)?.isVisible = !isClosable
      getButton(hideToTrayAction)?.isVisible = !isClosable
      getButton(openGateway)?.isVisible = isClosable
      getButton(retry)?.isVisible = handle.isRetryAvailable()
      // Default button priority is Retry if available, else Open Gateway when failed, else Hide.
      getButton(retry)?.rootPane?.defaultButton = when {
        handle.isRetryAvailable() -> getButton(retry)
        isClosable -> getButton(openGateway)
        else -> getButton(hideToTrayAction)
      }
    }
  }

  /**
   * Null after the dialog window closes; a new dialog is built when the user reopens from the tray
   * while not connected.
   */
  internal var dialog: SpaceConnectionDialog? = null

  init {
    // Registered with the application so the frame is disposed on shutdown, and disposed at once
    // when the handle's lifetime ends; before the dialog, whose show() blocks until it closes.
    Disposer.register(application, this)
    handle.lifetime.onTermination {
      Disposer.dispose(this@SpaceConnectionFrame)
    }
    dialog = SpaceConnectionDialog()
  }

  internal fun disconnect() {
    // Disposing the frame ends the process, so nothing after this call runs.
    Disposer.dispose(this)
  }

  override fun dispose() {
    removeTrayIcon()
    handle.terminate()
    dialog?.close(0)
    // Runs after the handle is terminated and the dialog is closed, so those steps finish before
    // the process exits.
    exitProcess(0)
  }

  internal fun openGatewayOrDialog() {
    removeTrayIcon()
    // Connected goes straight to the welcome frame; any other stage shows a new dialog.
    if (handle.stage() == ConnectionStage.Connected) {
      openGateway()
    }
    else {
      dialog = SpaceConnectionDialog()
    }
  }

  internal fun openGatewayOrHide() {
    if (handle.stage() is ConnectionStage.Failed) {
      openGateway()
    }
    else {
      hideToTray()
    }
  }

  internal fun openGateway() {
    // Closes the dialog with the OK code, then shows the welcome frame only if no project is open.
    dialog?.close(DialogWrapper.OK_EXIT_CODE)
    WelcomeFrame.showIfNoProjectOpened()
  }

  internal fun hideToTray() {
    // The icon is installed before the dialog closes; the close can reach hideToTray again through
    // the window listener, and trayIconInstalled makes that second setup a no-op.
    setupTrayIcon()
    dialog?.close(DialogWrapper.OK_EXIT_CODE)
  }

  private fun setupTrayIcon() {
    if (trayIconInstalled) return
    if (trayIcon == null) return
    // The flag is set before the add, so a failed add is not attempted again. Interrupts and
    // cancellations are rethrown; other errors log as warnings during shutdown and as errors
    // otherwise.
    trayIconInstalled = true
    application.assertIsDispatchThread()
    val logger = KLoggers.logger(SpaceConnectionFrame::class)
    try {
      SystemTray.getSystemTray().add(trayIcon)
    }
    catch (th: Throwable) {
      if (th is InterruptedException) throw th
      if (th is CancellationException) throw th
      if (isShutdownInProgress()) logger.warn(th) else logger.error(th)
    }
  }

  private fun removeTrayIcon() {
    if (!trayIconInstalled) return
    if (trayIcon == null) return
    // Cleared before the remove, so a failed removal is not attempted again.
    trayIconInstalled = false
    application.assertIsDispatchThread()
    val logger = KLoggers.logger(SpaceConnectionFrame::class)
    try {
      SystemTray.getSystemTray().remove(trayIcon)
    }
    catch (th: Throwable) {
      if (th is InterruptedException) throw th
      if (th is CancellationException) throw th
      if (isShutdownInProgress()) logger.warn(th) else logger.error(th)
    }
  }
}

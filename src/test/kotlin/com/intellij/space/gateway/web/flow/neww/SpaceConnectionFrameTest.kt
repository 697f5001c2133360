package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.space.gateway.SpaceServer
import com.intellij.space.gateway.awaitUntil
import com.jetbrains.gateway.api.ConnectionRequestor
import java.awt.GraphicsEnvironment
import java.awt.Window
import javax.swing.JButton
import javax.swing.JDialog
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assumptions.assumeFalse

/**
 * The connection window needs a display (run under Xvfb); the handle is left open, since ending it
 * disposes the frame, which ends the process.
 */
class SpaceConnectionFrameTest {
  private fun dialog(): JDialog? = Window.getWindows().filterIsInstance<JDialog>().firstOrNull { it.isShowing }

  private fun buttons(dialog: JDialog): Map<String, JButton> {
    fun all(c: java.awt.Container): List<JButton> = c.components.flatMap { (if (it is JButton) listOf(it) else emptyList()) + ((it as? java.awt.Container)?.let(::all) ?: emptyList()) }
    return all(dialog.contentPane as java.awt.Container).filter { it.isVisible }.associateBy { it.text }
  }

  @Test
  fun `the connection window activates, hides to the tray and opens the gateway once connected`() {
    assumeFalse(GraphicsEnvironment.isHeadless())
    ApplicationImpl(isUnitTestMode = true)
    val space = SpaceServer()
    val workspaceId = space.createWorkspace()
    space.setState(workspaceId, "Hibernated")
    val handle = runBlocking { SpaceOpenInIdeConnectionProvider().connect(space.deepLink(workspaceId), ConnectionRequestor.Web) } as SpaceOpenInIdeConnectionHandle
    awaitUntil(what = "activation") { handle.state() is SpaceConnectionState.Activation }

    var frame: SpaceConnectionFrame? = null
    SwingUtilities.invokeLater { frame = handle.customConnectionFrame() as SpaceConnectionFrame }
    awaitUntil(what = "window") { dialog() != null }
    awaitUntil(what = "buttons while connecting") { buttons(dialog()!!).keys.containsAll(setOf("Disconnect and Close", "Hide")) && "Retry" !in buttons(dialog()!!) }
    awaitUntil(what = "activate link") { buttons(dialog()!!).containsKey("Activate and connect") }

    SwingUtilities.invokeLater { buttons(dialog()!!).getValue("Activate and connect").doClick() }
    awaitUntil(what = "connected") { handle.state() is SpaceConnectionState.Connected }
    awaitUntil(what = "buttons when connected") { buttons(dialog()!!).keys.containsAll(setOf("Disconnect and Close", "Hide")) && "Open Gateway" !in buttons(dialog()!!) }

    SwingUtilities.invokeLater { buttons(dialog()!!).getValue("Hide").doClick() }
    awaitUntil(what = "hidden") { dialog() == null && frame != null }
    assertEquals(null, frame!!.dialog)
    // the tray's "open": a connected connection opens the gateway instead of the window
    var welcome = 0
    com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame.show = { welcome++ }
    SwingUtilities.invokeAndWait { frame!!.openGatewayOrDialog() }
    assertEquals(1, welcome)
  }
}

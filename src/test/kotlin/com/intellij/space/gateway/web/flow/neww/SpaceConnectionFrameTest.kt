/*
 * Drives the connection window end to end against a local SpaceServer. A deep link to a hibernated
 * dev environment is connected through SpaceOpenInIdeConnectionProvider, and the window is built
 * on the Swing thread from the handle's customConnectionFrame. Its buttons and labels are then
 * found by walking the showing dialog's component tree. Every check waits with awaitUntil instead
 * of asserting at once, because the window follows the connection state asynchronously. Clicks
 * always go through SwingUtilities so they run on the event thread, and the ending-while-showing
 * case reports its result through the exit code of a child JVM.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.util.ui.UIUtil
import ide.host.PluginsIIHost
import java.net.URL
import java.nio.file.Files
import javax.swing.JLabel
import com.intellij.space.gateway.SpaceServer
import com.intellij.space.gateway.awaitUntil
import com.jetbrains.gateway.api.ConnectionRequestor
import java.awt.GraphicsEnvironment
import java.awt.Window
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import javax.swing.JButton
import javax.swing.JDialog
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assumptions.assumeFalse

/**
 * The first showing JDialog among all application windows is taken as the connection window. It is
 * null while none shows, which is what the hidden checks wait for.
 */
private fun dialog(): JDialog? = Window.getWindows().filterIsInstance<JDialog>().firstOrNull { it.isShowing }

/** A connection to a hibernated dev environment: its window waits for the user to activate it. */
private fun connect(space: SpaceServer): SpaceOpenInIdeConnectionHandle {
  val workspaceId = space.createWorkspace()
  space.setState(workspaceId, "Hibernated")
  // connect suspends, so it runs inside runBlocking. The cast is to a non-null type, so a null or
  // a different handle from the provider fails right here.
  return runBlocking { SpaceOpenInIdeConnectionProvider().connect(space.deepLink(workspaceId), ConnectionRequestor.Web) } as SpaceOpenInIdeConnectionHandle
}

/**
 * The connection window needs a display (run under Xvfb); the handle is left open, since ending it
 * disposes the frame, which ends the process: that is tried in a JVM of its own (ConnectionEndsWhileShowing).
 */
class SpaceConnectionFrameTest {
  /**
   * Collects the visible buttons under the dialog's content pane, keyed by their text, so a test
   * can ask for a button by its label. If two visible buttons share a text, associateBy keeps the
   * last one found.
   */
  private fun buttons(dialog: JDialog): Map<String, JButton> {
    // Depth-first walk: each component contributes itself if it is a JButton, plus the buttons
    // below it if it is a Container. A JButton is itself a Container, so its children are searched
    // too.
    fun all(c: java.awt.Container): List<JButton> = c.components.flatMap { (if (it is JButton) listOf(it) else emptyList()) + ((it as? java.awt.Container)?.let(::all) ?: emptyList()) }
    // A button that exists but is not visible counts as absent, which is how the Retry and Open
    // Gateway checks below are decided.
    return all(dialog.contentPane as java.awt.Container).filter { it.isVisible }.associateBy { it.text }
  }

  @Test
  fun `the connection window activates, hides to the tray and opens the gateway once connected`() {
    // The test is skipped rather than failed on a headless JVM, where no window can be shown; the
    // other two tests do the same.
    assumeFalse(GraphicsEnvironment.isHeadless())
    ApplicationImpl(isUnitTestMode = true)
    val handle = connect(SpaceServer())
    // Waiting for Activation first means the window opens with the connection already in the stage
    // that offers the activate link.
    awaitUntil(what = "activation") { handle.state() is SpaceConnectionState.Activation }

    var frame: SpaceConnectionFrame? = null
    // customConnectionFrame builds Swing components, so it is called on the event thread. frame is
    // written there and read later from the test thread, for the hide and tray checks at the end.
    SwingUtilities.invokeLater { frame = handle.customConnectionFrame() as SpaceConnectionFrame }
    awaitUntil(what = "window") { dialog() != null }
    // Both conditions sit in one predicate, so the wait ends only once the window shows Disconnect
    // and Close and Hide with Retry hidden at the same moment.
    awaitUntil(what = "buttons while connecting") { buttons(dialog()!!).keys.containsAll(setOf("Disconnect and Close", "Hide")) && "Retry" !in buttons(dialog()!!) }
    awaitUntil(what = "activate link") { buttons(dialog()!!).containsKey("Activate and connect") }
    // the status shows the refreshed progress text, sampled once a second (not the progress's first "Connecting to the server...")
    Thread.sleep(2_500)
    // findComponentsOfType searches the whole dialog, not just the content pane, so a status label
    // anywhere in it counts.
    assertTrue(UIUtil.findComponentsOfType(dialog()!!, JLabel::class.java).any { it.text == "Dev environment is hibernated" })

    SwingUtilities.invokeLater { buttons(dialog()!!).getValue("Activate and connect").doClick() }
    awaitUntil(what = "connected") { handle.state() is SpaceConnectionState.Connected }
    // Once connected, the window keeps Disconnect and Close and Hide, and Open Gateway stays
    // hidden.
    awaitUntil(what = "buttons when connected") { buttons(dialog()!!).keys.containsAll(setOf("Disconnect and Close", "Hide")) && "Open Gateway" !in buttons(dialog()!!) }

    SwingUtilities.invokeLater { buttons(dialog()!!).getValue("Hide").doClick() }
    // the frame lets go of its dialog when the window-closed event comes, after the window stopped showing
    awaitUntil(what = "hidden") { dialog() == null && frame != null && frame!!.dialog == null }
    // the tray's "open": a connected connection opens the gateway instead of the window
    var welcome = 0
    // WelcomeFrame.show is replaced with a counter, so opening the gateway is observed without
    // showing anything. Exactly one call means the connected branch was taken and the dialog was
    // not reopened.
    com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame.show = { welcome++ }
    // invokeAndWait, unlike the earlier invokeLater calls, returns only after openGatewayOrDialog
    // has run, so the count can be asserted right away.
    SwingUtilities.invokeAndWait { frame!!.openGatewayOrDialog() }
    assertEquals(1, welcome)
  }

  @Test
  fun `the host opens the deep link the server's web page hands out, and its connection window activates and connects`() {
    assumeFalse(GraphicsEnvironment.isHeadless())
    PluginsIIHost.register(ApplicationImpl(isUnitTestMode = true))
    val space = SpaceServer()
    val workspaceId = space.createWorkspace().also { space.setState(it, "Hibernated") }
    // The open-in-ide page of this workspace answers with a JSON string; the server's mapper
    // parses it and asText unwraps it into the link itself.
    val link = space.server.mapper.readTree(URL("${space.server.url}/open-in-ide?workspaceId=$workspaceId").readText()).asText()
    // The link is passed through the space.deeplink system property. It is cleared in finally even
    // if the assertion fails, so it does not carry over into other tests in this JVM.
    System.setProperty("space.deeplink", link)
    try {
      // The assertion requires that the link is not among the values projectOpened returns for a
      // throwaway project in a fresh temporary directory.
      assertTrue(link !in runBlocking { PluginsIIHost.projectOpened(ProjectImpl("host", Files.createTempDirectory("host").toString())) })
    }
    finally {
      System.clearProperty("space.deeplink")
    }
    // There is no handle here, so the wait checks both that a dialog shows and that it has the
    // activate link, treating no dialog as not yet.
    awaitUntil(what = "activate link") { dialog()?.let(::buttons)?.containsKey("Activate and connect") == true }
    SwingUtilities.invokeLater { buttons(dialog()!!).getValue("Activate and connect").doClick() }
    // Without a handle, the connected stage is recognised by the status label's text.
    awaitUntil(what = "connected") { UIUtil.findComponentsOfType(dialog()!!, JLabel::class.java).any { it.text == "Connected" } }
    // The server's own record confirms that the click activated the environment.
    assertEquals("Active", space.workspace(workspaceId)["state"].asText())
    SwingUtilities.invokeLater { buttons(dialog()!!).getValue("Hide").doClick() }
    awaitUntil(what = "hidden") { dialog() == null }
  }

  @Test
  fun `the window closes when its connection ends while it shows`() {
    assumeFalse(GraphicsEnvironment.isHeadless())
    // The child runs the same java binary and class path as this test, so
    // ConnectionEndsWhileShowing and everything it uses resolve as they do here.
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ConnectionEndsWhileShowing::class.java.name).inheritIO().start()
    assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the process did not end")
    // 0 means the frame's disposal ended the process. 3 comes from the finally block in the child,
    // which is reached when the window outlived the wait.
    assertEquals(0, process.exitValue(), "exit code (3: the window stayed open)")
  }
}

/**
 * Opens the connection window and ends the connection (the client's lifetime) while the window's modal dialog shows: the frame is
 * disposed, which closes the window and ends the process with 0. Ends with 3 if the window stays open.
 */
object ConnectionEndsWhileShowing {
  @JvmStatic
  fun main(args: Array<String>) {
    try {
      ApplicationImpl(isUnitTestMode = true)
      val handle = connect(SpaceServer())
      SwingUtilities.invokeLater { handle.customConnectionFrame() }
      awaitUntil(what = "window") { dialog() != null }
      // Ending the client lifetime ends the connection while the modal dialog still shows, which
      // is the case under test.
      handle.jbClientLifetime.terminate()
      // Gives the frame 15 seconds to be disposed and end the process; reaching the end of this
      // sleep means that did not happen.
      Thread.sleep(15_000)
    }
    finally {
      // exitProcess sits in finally, so it also runs after an exception. A failed wait or setup
      // therefore ends with 3 as well, never with 0.
      exitProcess(3)
    }
  }
}

/*
 * Tests SessionHost for a project. Listening on a local port yields a "tcp" join link carrying a
 * token, and only a guest that sends that token and a newline joins; listening twice throws.
 * Without a port, creating a link fails until a Public provisioner state is emitted. After that,
 * the link starts with the default lobby URL.
 */
package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.options.CodeWithMeProvisionerState
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfigCollector
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.runBlocking
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ExecutionException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue

class SessionHostTest {
  /**
   * The init block runs before the property initializers below, so the application exists before
   * the project and the host are created.
   */
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("hosted", null)
  private val host = SessionHost.getInstance(project)

  @Test
  fun `a listening session links to its port and takes only guests that send the link's token`() {
    // Port 0 lets the system pick a free port, which is read back as localPort.
    host.listen("127.0.0.1", 0)
    val link = host.createJoinLink().toCompletableFuture().get()
    assertEquals("tcp", link.scheme)
    assertEquals(host.localPort, link.port)
    Socket("127.0.0.1", host.localPort).use {
      it.soTimeout = 5000
      // A random UUID is the wrong token, so the host closes the socket, and read returns -1 (end
      // of stream) within the 5 s timeout.
      it.getOutputStream().write("${UUID.randomUUID()}\n".toByteArray())
      assertEquals(-1, it.getInputStream().read())
    }
    Socket("127.0.0.1", host.localPort).use {
      // The token is the link's query with "token=" stripped.
      it.getOutputStream().write("${link.query.removePrefix("token=")}\n".toByteArray())
      val deadline = System.currentTimeMillis() + 5000
      // Guests are added asynchronously, so the host is polled every 10 ms for up to 5 s.
      while (host.guests.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
      assertEquals(1, host.guests.size)
    }
    // A host that is already listening refuses a second listen with IllegalStateException.
    assertFailsWith<IllegalStateException> { host.listen("127.0.0.1", 0) }
    Disposer.dispose(host)
  }

  @Test
  fun `without a port the link goes through the public lobby server, if there is one`() {
    // With no listening port and no lobby config the future fails. get wraps the
    // IllegalStateException in an ExecutionException.
    val failure = assertFailsWith<ExecutionException> { host.createJoinLink().toCompletableFuture().get() }
    assertIs<IllegalStateException>(failure.cause)

    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    runBlocking { LobbyServerConfigCollector(settings).emit(CodeWithMeProvisionerState.Public) }
    val link = host.createJoinLink().toCompletableFuture().get()
    assertTrue(link.toString().startsWith(CodeWithMeSystemSettings.DEFAULT_LOBBY_URL.toString()))
  }
}

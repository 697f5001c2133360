/*
 * Runs SSH against a LocalSshServer that works in a temporary directory: a remote command with its
 * streams captured, host key and password checks, and local TCP connections forwarded through SSH
 * by singleTunnelBroker. Each test gets a new client from server.connection(), and all clients in
 * a test share one server. The fields are created in declaration order: the directory, then the
 * unit-test application, then the server that uses the directory.
 */
package com.intellij.ssh

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.intellij.ssh.impl.sshj.tunnels.getCausedByConnectionLoss
import com.intellij.ssh.impl.sshj.tunnels.singleTunnelBroker
import com.intellij.ssh.process.CapturingSshProcessHandler
import net.schmizz.sshj.connection.channel.direct.DirectConnection
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.nio.file.Files
import kotlin.concurrent.thread
import kotlin.test.*

class SshTest {
  private val dir = Files.createTempDirectory("ssh-test")
  private val app = ApplicationImpl(isUnitTestMode = true)
  private val server = LocalSshServer(dir)

  // Releases things in reverse order of creation: the server, then the application, then the
  // temporary directory with whatever the server wrote there, such as its known-hosts file.
  @AfterTest
  fun tearDown() {
    server.close()
    Disposer.dispose(app)
    dir.toFile().deleteRecursively()
  }

  @Test
  fun `a remote command's output and exit code are captured`() {
    // The shell line writes one line to each stream and exits with 3, so each of the three
    // captured values has its own expected result.
    val process = server.connection().execBuilder("echo out; echo err >&2; exit 3").execute()
    val output = CapturingSshProcessHandler(process, Charsets.UTF_8, "test command").runProcess()
    assertEquals("out\n", output.stdout)
    assertEquals("err\n", output.stderr)
    assertEquals(3, output.exitCode)
    // Connecting accepted the server's new host key and recorded it in known hosts under the
    // bracketed host:port form that is used for a non-default port.
    assertTrue(Files.readString(server.knownHosts).contains("[127.0.0.1]:${server.port}"))
  }

  @Test
  fun `an unknown host key is refused unless new keys are accepted, a wrong password fails`() {
    assertFailsWith<IOException> {
      // With acceptNewHostKeys turned off, a host that is not yet in known hosts makes connect
      // throw.
      server.connection().withSshConnectionConfig { it.copy(acceptNewHostKeys = false) }.connect()
    }
    assertFailsWith<IOException> {
      // The provider's first supplier answers "wrong" and the others answer null, so
      // authentication fails and connect throws an IOException.
      server.connection().withSshPasswordProvider(com.intellij.ssh.interaction.PlatformSshPasswordProvider("127.0.0.1", server.port, server.user, { "wrong" }, { null }, { null }, false)).connect()
    }
  }

  @Test
  fun `the tunnel broker forwards a local connection through SSH`() {
    val echo = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    // A one-shot echo server accepts a single connection and copies its input back until the peer
    // shuts down output. It then closes that socket.
    thread(isDaemon = true) {
      echo.accept().use { s -> s.getInputStream().copyTo(s.getOutputStream()) }
    }
    // The broker takes its next client socket from local.accept, so local is the port that the
    // test connects to.
    val local = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    server.connection().connect().use { client ->
      val broker = thread(isDaemon = true) {
        // The broker blocks in local.accept, so it runs on its own thread. It pairs the accepted
        // socket with a direct channel that the SSH server opens to the echo port, and the test
        // expects it to return once that single pair ends.
        singleTunnelBroker("test tunnel", client.transport, { local.accept() },
                           { DirectConnection(client.connection, "127.0.0.1", echo.localPort).also { it.open() } }, soTimeout = 200)
      }
      Socket(InetAddress.getLoopbackAddress(), local.localPort).use { s ->
        s.getOutputStream().write("ping".toByteArray())
        s.getOutputStream().flush()
        // Shutting down output sends end-of-stream through the tunnel. That ends the echo's copy
        // loop and lets readBytes return "ping".
        s.shutdownOutput()
        assertEquals("ping", s.getInputStream().readBytes().decodeToString())
      }
      // The join waits at most ten seconds. If the thread is still alive after that, the broker
      // did not finish after its only tunnel closed.
      broker.join(10_000)
      assertFalse(broker.isAlive)
    }
    echo.close()
    local.close()
  }

  @Test
  fun `a forwarded connection the server cannot open is told to the tunnel listeners`() {
    // Binding a socket and then closing it gives a port that nothing listens on, so the server's
    // forward to it fails.
    val closedPort = ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { it.localPort }
    val failed = mutableListOf<Int>()
    // The subscription is tied to app, so disposing the application in tearDown removes it.
    app.messageBus.connect(app).subscribe(SshTunnelListener.TOPIC, object : SshTunnelListener {
      override fun onError(localPort: Int, e: IOException) { failed += localPort }
    })
    ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { local ->
      server.connection().connect().use { client ->
        Socket(InetAddress.getLoopbackAddress(), local.localPort).use {
          // runCatching swallows whatever the broker throws. The test only checks that the failure
          // reached the listeners through onError, with the local port.
          runCatching { singleTunnelBroker("test tunnel", client.transport, { local.accept() }, { client.newDirectConnection("127.0.0.1", closedPort) }) }
        }
      }
      assertEquals(listOf(local.localPort), failed)
    }
  }

  @Test
  fun `a lost connection is told apart from other errors`() {
    // Two cases count as connection loss: a SocketException as the cause, and the message "Stream
    // closed.". Any other IOException, such as "disk full", does not.
    assertTrue(getCausedByConnectionLoss(IOException(SocketException("reset"))))
    assertTrue(getCausedByConnectionLoss(IOException("Stream closed.")))
    assertFalse(getCausedByConnectionLoss(IOException("disk full")))
  }
}

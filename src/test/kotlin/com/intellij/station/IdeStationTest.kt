/*
 * Tests the station server service: starting it through the app listener and calling its REST
 * endpoints over loopback HTTP, the properties that keep it from starting, a port clash in a
 * separate host JVM, and awaitSuspend on netty futures. The service is a single process-wide
 * instance, so stop runs after every test and the next test starts with no instance.
 */
package com.intellij.station

import com.intellij.station.comms.common.netty.util.awaitSuspend
import com.intellij.station.core.IdeServicesHostApplication
import com.intellij.station.core.services.IdeStationServerService
import com.intellij.station.core.services.IdeStationServiceAppListener
import io.netty.util.concurrent.ImmediateEventExecutor
import kotlinx.coroutines.runBlocking
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.TimeUnit
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlin.test.*

class IdeStationTest {
  @AfterTest
  fun stop() {
    IdeStationServerService.getInstanceIfCreated()?.stop()
  }

  // Sends a plain GET to loopback on port with a new HttpClient and returns the body as a string.
  private fun get(port: Int, path: String): HttpResponse<String> =
    HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI("http://127.0.0.1:$port$path")).build(), HttpResponse.BodyHandlers.ofString())

  @Test
  fun `app start starts the service, which answers REST requests`() {
    IdeStationServiceAppListener().appStarted()
    val service = assertNotNull(IdeStationServerService.getInstanceIfCreated())
    val response = get(service.port, "/api/ide")
    assertEquals(200, response.statusCode())
    // The body is a JSON object that holds only the IDE id.
    assertEquals("""{"ideId":"${IdeServicesHostApplication.ideId}"}""", response.body())
    assertEquals(404, get(service.port, "/api/unknown").statusCode())
  }

  @Test
  fun `a disabled or headless IDE does not start the service`() {
    // Each property is set on its own and cleared in finally. The second pass does not see the
    // first one, and later tests start with neither.
    for (property in listOf(IdeStationServerService.DISABLED_PROPERTY, "java.awt.headless")) {
      System.setProperty(property, "true")
      try {
        IdeStationServiceAppListener().appStarted()
        assertNull(IdeStationServerService.getInstanceIfCreated())
      }
      finally {
        System.clearProperty(property)
      }
    }
  }

  @Test
  fun `a station port already taken ends the host with an error instead of hanging it`() {
    // The open ServerSocket keeps its port taken for the whole run of the child process.
    ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { taken ->
      val output = File.createTempFile("host", ".txt").apply { deleteOnExit() }
      // Starts ide.host.ProfilerHostKt with --station in a new JVM, using this JVM's java home and
      // class path, and points the port property at the taken port. Error output is merged into
      // the output file.
      val host = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "-D${IdeStationServerService.PORT_PROPERTY}=${taken.localPort}",
                                "-cp", System.getProperty("java.class.path"), "ide.host.ProfilerHostKt", "--station")
        .redirectErrorStream(true).redirectOutput(output).start()
      try {
        // The host must end on its own within 60 seconds, with exit code 1 and a message naming
        // the property and the bind error. destroyForcibly in finally ends it if it is still
        // running.
        assertTrue(host.waitFor(60, TimeUnit.SECONDS), "the host still runs")
        assertEquals(1, host.exitValue())
        assertContains(output.readText(), "error: station: -D${IdeStationServerService.PORT_PROPERTY}=${taken.localPort}: Address already in use")
      }
      finally {
        host.destroyForcibly()
      }
    }
  }

  @Test
  fun `awaitSuspend gives the value of a netty future, or throws its cause`(): Unit = runBlocking {
    val ok = ImmediateEventExecutor.INSTANCE.newPromise<String>()
    // The promise is completed from another thread, so it may still be pending when awaitSuspend
    // is called.
    Thread { ok.setSuccess("done") }.start()
    assertEquals("done", ok.awaitSuspend())
    val failed = ImmediateEventExecutor.INSTANCE.newFailedFuture<String>(IllegalStateException("broken"))
    // A failed future makes awaitSuspend throw the cause itself, not a wrapper, so its message can
    // be checked directly.
    assertEquals("broken", assertFailsWith<IllegalStateException> { failed.awaitSuspend() }.message)
  }
}

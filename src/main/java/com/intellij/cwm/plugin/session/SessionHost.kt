package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Hosts a project's Code With Me session: guests connect to the port it listens on, or come through the lobby server
 * with the session's join link.
 */
@Service(Service.Level.PROJECT)
class SessionHost(private val project: Project) : Disposable {
  private val token = UUID.randomUUID().toString()
  private var server: ServerSocket? = null
  val guests = CopyOnWriteArrayList<Socket>()

  val isListening: Boolean get() = server?.isClosed == false

  /**
   * Accepts guest connections on [host]:[port] (port 0 picks a free one) until the host is disposed; a guest is taken
   * only if it first sends the join link's token and a line break, else it is closed.
   */
  fun listen(host: String, port: Int) {
    check(!isListening) { "Session of ${project.getName()} is already listening" }
    val socket = ServerSocket().apply { bind(InetSocketAddress(host, port)) }
    server = socket
    thread(isDaemon = true, name = "Code With Me session of ${project.getName()}") {
      while (!socket.isClosed) {
        runCatching { socket.accept() }.onSuccess { guest ->
          thread(isDaemon = true) { if (sendsToken(guest) && !socket.isClosed) guests += guest else guest.close() }
        }.onFailure { if (!socket.isClosed) LOG.warn("Guest connection failed", it) }
      }
    }
  }

  private fun sendsToken(guest: Socket): Boolean = runCatching {
    guest.soTimeout = 10_000
    MessageDigest.isEqual(guest.getInputStream().readNBytes(token.length + 1), "$token\n".toByteArray()).also { guest.soTimeout = 0 }
  }.getOrDefault(false)

  val localPort: Int get() = server?.localPort ?: -1

  /** A direct link while listening, else a link through the public lobby server; fails when neither is available. */
  fun createJoinLink(): CompletionStage<URI> {
    server?.takeIf { !it.isClosed }?.let { return CompletableFuture.completedFuture(URI("tcp://${it.inetAddress.hostAddress}:${it.localPort}/?token=$token")) }
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    val lobby = settings.currentConfig.value as? LobbyServerConfiguration.Public
                ?: return CompletableFuture.failedFuture(IllegalStateException("No lobby server to create a join link on"))
    return CompletableFuture.completedFuture(URI("${lobby.url.serverURL}/#jt=$token"))
  }

  override fun dispose() {
    server?.close()
    guests.forEach { it.close() }
  }

  companion object {
    private val LOG = logger<SessionHost>()
    fun getInstance(project: Project): SessionHost = project.service()
  }
}

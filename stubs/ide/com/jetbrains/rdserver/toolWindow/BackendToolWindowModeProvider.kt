// Stand-in for the remote-dev backend's tool window modes (com.jetbrains.rdserver, not available): how a client session may use
// each of the backend's tool windows; the host declares the modes of its tool windows, the others are shown to the client.
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import java.util.concurrent.ConcurrentHashMap

enum class BackendToolWindowMode(val isUnsupported: Boolean) { Shown(false), Hidden(false), Unsupported(true) }

object BackendToolWindowModeProvider {
  private val modes = ConcurrentHashMap<String, BackendToolWindowMode>()

  @JvmStatic fun setBackendToolWindowMode(toolWindowId: String, mode: BackendToolWindowMode) { modes[toolWindowId] = mode }

  @JvmStatic fun getBackendToolWindowMode(toolWindowId: String, session: ClientProjectSession): BackendToolWindowMode =
    modes[toolWindowId] ?: BackendToolWindowMode.Shown
}

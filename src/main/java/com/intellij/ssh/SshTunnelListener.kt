/*
 * Reports failures to open a forwarded port's SSH channel on a message-bus topic, along with the
 * local port.
 */
package com.intellij.ssh

import com.intellij.util.messages.Topic
import java.io.IOException

/** Told when a forwarded port fails to open its SSH channel. */
interface SshTunnelListener {
  fun onError(localPort: Int, e: IOException)

  companion object {
    @JvmField
    val TOPIC: Topic<SshTunnelListener> = Topic("SSH tunnel errors", SshTunnelListener::class.java)
  }
}

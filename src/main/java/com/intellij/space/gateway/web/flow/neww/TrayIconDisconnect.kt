/*
 * Wraps a SpaceConnectionFrame as a no-argument function; each invocation calls disconnect on that
 * frame.
 */
package com.intellij.space.gateway.web.flow.neww

internal class TrayIconDisconnect(private val receiver: SpaceConnectionFrame) : () -> Unit {
  override fun invoke() {
    receiver.disconnect()
  }
}

/*
 * Wraps a SpaceConnectionFrame as a no-argument function; each invocation calls
 * openGatewayOrDialog on that frame.
 */
package com.intellij.space.gateway.web.flow.neww

internal class TrayIconOpenGatewayOrDialog(private val receiver: SpaceConnectionFrame) : () -> Unit {
  override fun invoke() {
    receiver.openGatewayOrDialog()
  }
}

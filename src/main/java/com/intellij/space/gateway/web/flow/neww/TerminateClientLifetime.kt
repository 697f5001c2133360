/*
 * A callable that ends the handle's client lifetime when invoked.
 */
package com.intellij.space.gateway.web.flow.neww

class TerminateClientLifetime(private val handle: SpaceOpenInIdeConnectionHandle) : () -> Unit {
  override fun invoke() {
    handle.jbClientLifetime.terminate()
  }
}

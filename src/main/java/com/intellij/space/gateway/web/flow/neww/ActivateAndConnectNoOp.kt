package com.intellij.space.gateway.web.flow.neww

/**
 * Callback that does nothing.
 */
internal object ActivateAndConnectNoOp : () -> Unit {
  /**
   * Used where a callback is required but nothing should run.
   */
  override fun invoke() {}
}

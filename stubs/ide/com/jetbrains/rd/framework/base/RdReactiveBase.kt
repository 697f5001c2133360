// Stand-in for the rd protocol's RdReactiveBase (com.jetbrains.rd, not available): knows whether the change being dispatched was made on this side.
package com.jetbrains.rd.framework.base

abstract class RdReactiveBase {
  var isLocalChange: Boolean = false
    private set

  protected fun <R> localChange(action: () -> R): R {
    val before = isLocalChange
    isLocalChange = true
    try { return action() } finally { isLocalChange = before }
  }

  protected fun <R> remoteChange(action: () -> R): R {
    val before = isLocalChange
    isLocalChange = false
    try { return action() } finally { isLocalChange = before }
  }
}

/*
 * Declines every value: canMark always returns false and getMarker throws
 * UnsupportedOperationException, so no value gets a marker through this provider.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.frame.XValueMarkerProvider
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Value marks of a thin client session: values live on the backend, so the client marks none itself.
 */
class ThinClientValueMarker(private val lifetime: Lifetime) : XValueMarkerProvider<Any, Any>(Any::class.java) {
  override fun canMark(value: Any): Boolean = false
  override fun getMarker(value: Any): Any = throw UnsupportedOperationException("Values are marked on the backend")
}

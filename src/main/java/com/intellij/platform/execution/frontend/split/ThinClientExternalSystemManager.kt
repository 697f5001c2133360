/*
 * Holds only the external system id, a compile-time constant inlined at each use.
 */
package com.intellij.platform.execution.frontend.split

/**
 * The external system under which the client shows the host's external build configurations.
 */
object ThinClientExternalSystemManager {
  const val SYSTEM_ID: String = "ThinClientExternalSystem"
}

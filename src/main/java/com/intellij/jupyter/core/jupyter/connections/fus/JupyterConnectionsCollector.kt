/*
 * Logs how long a managed Jupyter server took to start, in milliseconds, as an info line.
 */
package com.intellij.jupyter.core.jupyter.connections.fus

import com.intellij.openapi.diagnostic.logger

/**
 * Usage events of Jupyter server connections, written to the log.
 */
object JupyterConnectionsCollector {
  private val LOG = logger<JupyterConnectionsCollector>()

  fun logManagedServerInitTime(durationMs: Long) = LOG.info("managed.server.init duration_ms=$durationMs")
}

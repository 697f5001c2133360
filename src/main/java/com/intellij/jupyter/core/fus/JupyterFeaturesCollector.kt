/*
 * Records Jupyter feature usage as info-level log lines of the form "event key=value".
 */
package com.intellij.jupyter.core.fus

import com.intellij.openapi.diagnostic.logger

/**
 * Usage events of Jupyter features, written to the log.
 */
object JupyterFeaturesCollector {
  private val LOG = logger<JupyterFeaturesCollector>()

  fun jupyterPackageInstallResult(source: JupyterInstallSource, success: Boolean) =
    LOG.info("jupyter.package.install source=$source success=$success")

  /**
   * Logs the notification toggle and its duration together; a change of duration alone goes
   * through the next method.
   */
  fun onCellFinishedNotificationSettingChanged(enabled: Boolean, timeSec: Int) =
    LOG.info("cell.finished.notification enabled=$enabled time=$timeSec")

  fun onCellFinishedNotificationDurationChanged(timeSec: Int) =
    LOG.info("cell.finished.notification.duration time=$timeSec")
}

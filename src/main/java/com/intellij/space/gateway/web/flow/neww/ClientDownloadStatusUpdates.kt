/*
 * Shows a client download's state in a Swing label: each sampled update sets the text and icon to
 * downloaded, downloading with the formatted fraction, or failed. `sample(500)` passes at most the
 * latest update per half second, and `collectLatest` cancels handling of an older update when a
 * newer one arrives.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.SpaceIcons
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.ui.AnimatedIcon
import java.util.concurrent.CancellationException
import javax.swing.JLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import libraries.klogging.KLoggers
import libraries.klogging.isShutdownInProgress

class ClientDownloadStatusUpdates(
  private val scope: CoroutineScope,
  private val clientDownloadStatus: JLabel,
  private val component: SpaceOpenInIdeComponent
) {
  @Suppress("DEPRECATION")
  suspend fun collect(
    activation: SpaceConnectionState.Activation
  ): Unit = activation.clientDownload.sample(500).collectLatest { update ->
    val logger = KLoggers.logger(CoroutineScope::class)
    try {
      when {
        // A null or empty error counts as no error, so any non-empty error shows as failed even
        // when the fraction is 1.0.
        update.error.isNullOrEmpty() -> {
          when (update.fraction) {
            // Exact match only: a fraction of 0.999 still shows as downloading.
            1.0 -> {
              clientDownloadStatus.text = SpaceGatewayBundle.message("rd.list.label.jetbrains.client.downloaded")
              clientDownloadStatus.icon = SpaceIcons.Icons.Active
            }
            else -> {
              clientDownloadStatus.text = SpaceGatewayBundle.message("rd.list.label.jetbrains.client.downloading", component.format.format(update.fraction))
              clientDownloadStatus.icon = AnimatedIcon.Default.INSTANCE
            }
          }
        }
        else -> {
          clientDownloadStatus.text = SpaceGatewayBundle.message("rd.list.label.jetbrains.client.download.failed", update.error)
          clientDownloadStatus.icon = SpaceIcons.Icons.Error
        }
      }
    }
    catch (th: Throwable) {
      // Cancellation and interruption are rethrown so the collection can stop; other failures are
      // logged, as warnings while shutdown is in progress and as errors otherwise.
      when (th) {
        is CancellationException, is InterruptedException -> throw th
        else -> {
          when {
            isShutdownInProgress() -> logger.warn(th)
            else -> logger.error(th)
          }
        }
      }
    }
  }
}

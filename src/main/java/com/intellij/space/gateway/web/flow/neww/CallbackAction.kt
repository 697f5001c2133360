/*
 * Swing action that runs a supplied callback and stops its failures from leaving the event
 * handler. Interruption and cancellation are rethrown; any other throwable is logged as a warning
 * during shutdown and as an error otherwise.
 */
package com.intellij.space.gateway.web.flow.neww

import libraries.klogging.KLoggers
import libraries.klogging.isShutdownInProgress
import org.jetbrains.annotations.Nls
import java.awt.event.ActionEvent
import java.util.concurrent.CancellationException
import javax.swing.AbstractAction

internal class CallbackAction(
  @Nls name: String,
  val perform: () -> Unit
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    val logger = KLoggers.logger(CallbackAction::class)
    try {
      perform()
    }
    catch (th: Throwable) {
      if (th is InterruptedException) throw th
      if (th is CancellationException) throw th

      if (isShutdownInProgress()) {
        logger.warn(th)
      }
      else {
        logger.error(th)
      }
    }
  }
}

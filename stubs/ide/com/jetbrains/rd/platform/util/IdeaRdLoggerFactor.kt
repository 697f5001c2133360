// Stand-in for the rd platform's logger factory over the IDE log (com.jetbrains.rd, not available).
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory {
  override fun getLogger(category: String): java.util.logging.Logger = java.util.logging.Logger.getLogger("#rd.$category")
}

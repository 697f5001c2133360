// Stand-in for the rd protocol's logger factory interface (com.jetbrains.rd, not available).
package com.jetbrains.rd.util

interface ILoggerFactory {
  fun getLogger(category: String): java.util.logging.Logger
}

// Stand-in for the IDE platform's Logger (logs through java.util.logging)
package com.intellij.openapi.diagnostic

import java.util.logging.Level

abstract class Logger {
  abstract fun isDebugEnabled(): Boolean
  abstract fun debug(message: String?, t: Throwable? = null)
  abstract fun info(message: String?, t: Throwable? = null)
  abstract fun warn(message: String?, t: Throwable? = null)
  abstract fun error(message: String?, t: Throwable? = null)
  fun debug(t: Throwable?) = debug(t?.message, t)
  fun info(t: Throwable) = info(t.message, t)
  fun warn(t: Throwable) = warn(t.message, t)
  fun error(t: Throwable) = error(t.message, t)
  fun error(message: String?, vararg details: String) = error(message + details.joinToString("\n", prefix = if (details.isEmpty()) "" else "\n"), null as Throwable?)
  fun trace(message: String?) { if (isTraceEnabled()) debug(message) }
  fun isTraceEnabled(): Boolean = isDebugEnabled()

  companion object {
    @JvmStatic fun getInstance(category: String): Logger = JulLogger(java.util.logging.Logger.getLogger(category))
    @JvmStatic fun getInstance(cl: Class<*>): Logger = getInstance("#" + cl.name)
  }

  private class JulLogger(private val jul: java.util.logging.Logger) : Logger() {
    override fun isDebugEnabled() = jul.isLoggable(Level.FINE)
    override fun debug(message: String?, t: Throwable?) = jul.log(Level.FINE, message, t)
    override fun info(message: String?, t: Throwable?) = jul.log(Level.INFO, message, t)
    override fun warn(message: String?, t: Throwable?) = jul.log(Level.WARNING, message, t)
    override fun error(message: String?, t: Throwable?) = jul.log(Level.SEVERE, message, t)
  }
}

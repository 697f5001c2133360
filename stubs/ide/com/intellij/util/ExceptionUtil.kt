// Stand-in for the IDE platform's ExceptionUtil: looking through an exception's causes.
package com.intellij.util

/**
 * rethrow throws a checked exception unwrapped here, while the platform's rethrow wraps it in a
 * RuntimeException and throws only errors and unchecked exceptions as they are.
 */
object ExceptionUtil {
  /** Throws [t] as it is, checked or not. */
  @JvmStatic
  fun rethrow(t: Throwable): Nothing = throw t

  @JvmStatic
  fun <T : Throwable> findCause(e: Throwable?, klass: Class<T>): T? {
    var current = e
    while (current != null) {
      if (klass.isInstance(current)) return klass.cast(current)
      current = current.cause?.takeIf { it !== current }
    }
    return null
  }

  @JvmStatic
  fun causedBy(e: Throwable?, klass: Class<*>): Boolean = findCause(e, klass as Class<out Throwable>) != null
}

/*
 * Resolves localized profiler messages by key from the messages.CommonProfilerBundle resource
 * bundle, either immediately or lazily.
 */
package com.intellij.profiler

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

internal object CommonProfilerBundle : DynamicBundle("messages.CommonProfilerBundle") {
  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = "messages.CommonProfilerBundle") key: String, vararg params: Any): String =
    getMessage(key, *params)

  /**
   * Returns a Supplier, so the message text is resolved when get is called rather than now.
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = "messages.CommonProfilerBundle") key: String, vararg params: Any): Supplier<String> =
    getLazyMessage(key, *params)
}

/*
 * Looks up a localized string in CommonProfilerBundle and fills its placeholders with params.
 */
package com.intellij.profiler

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

@Nls
fun commonProfilerMessage(@PropertyKey(resourceBundle = "messages.CommonProfilerBundle") key: String, vararg params: Any): String =
  CommonProfilerBundle.message(key, *params)

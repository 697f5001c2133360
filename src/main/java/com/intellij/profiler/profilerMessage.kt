/*
 * Looks up the profiler's localized messages in one resource bundle, resolved at once or on
 * demand.
 */
package com.intellij.profiler

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

/**
 * Used by the property key annotations, so the IDE can check keys against this bundle.
 */
internal const val PROFILER_BUNDLE = "messages.ProfilerBundle"

internal object ProfilerBundle : com.intellij.DynamicBundle(PROFILER_BUNDLE)

@Nls
fun profilerMessage(@PropertyKey(resourceBundle = PROFILER_BUNDLE) key: String, vararg params: Any?): String =
  ProfilerBundle.getMessage(key, *params)

/**
 * The supplier resolves the message when it is asked for a value, so it follows a language change
 * made after creation.
 */
fun profilerMessagePointer(@PropertyKey(resourceBundle = PROFILER_BUNDLE) key: String, vararg params: Any?): Supplier<String> =
  ProfilerBundle.getLazyMessage(key, *params)

/**
 * The extension compiles to the same JVM signature as the function above, a string and an array,
 * so it needs a different JVM name.
 */
@Nls
@JvmName("profilerMessageOf")
fun @receiver:PropertyKey(resourceBundle = PROFILER_BUNDLE) String.profilerMessage(vararg params: Any?): String = ProfilerBundle.getMessage(this, *params)

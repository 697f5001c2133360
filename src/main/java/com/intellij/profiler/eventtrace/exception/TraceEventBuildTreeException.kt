/*
 * Base for errors found while arranging events into rows or trees.
 */
package com.intellij.profiler.eventtrace.exception

abstract class TraceEventBuildTreeException(message: String?) : Exception(message)

/*
 * Builds the exception for an event field of the wrong type, so public inline code can throw it.
 */
package com.intellij.profiler.eventtrace.utils

import com.intellij.profiler.eventtrace.exception.FieldWrongTypeEventException

@PublishedApi
internal fun exceptionWrongType(eventType: String, expected : String, found: String): FieldWrongTypeEventException {
  return FieldWrongTypeEventException(eventType, expected, found)

}

/*
 * Scopes of a global event, whose declaration order sets their sort order.
 */
package com.intellij.profiler.eventtrace.event

enum class GoogleTraceEventTypesEnum {
  GLOBAL, PROCESS, THREAD
}

/*
 * Comparable kind of global event. An implementation throws the nested exception when compareTo
 * receives a kind of a class it cannot order against.
 */
package com.intellij.profiler.eventtrace.abstractevent

import kotlin.reflect.KClass

interface TraceGlobalEventType : Comparable<TraceGlobalEventType> {
  class TraceGlobalEventTypeIncomparableException(
    val expected: KClass<out TraceGlobalEventType>,
    val actual: KClass<out TraceGlobalEventType>
  ) : Exception("Incomparable types of global event type: excepted: ${expected.simpleName}, actual: ${actual.simpleName}")
}

// Stand-in for the IDE platform's PrimitiveEventField
package com.intellij.internal.statistic.eventLog.events

abstract class PrimitiveEventField<T> : EventField<T>()

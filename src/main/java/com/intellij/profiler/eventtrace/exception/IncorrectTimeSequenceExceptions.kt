/*
 * Raised when an event starts before the previously added one.
 */
package com.intellij.profiler.eventtrace.exception

class IncorrectTimeSequenceExceptions : TraceEventFormatException("Incorrect sequence of times of events: the new event comes before the old")

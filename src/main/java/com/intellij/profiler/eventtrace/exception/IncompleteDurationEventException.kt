/*
 * Raised when split END events do not nest with BEGINs.
 */
package com.intellij.profiler.eventtrace.exception

class IncompleteDurationEventException : TraceEventBuildTreeException("The duration event sequence event is not a valid bracket sequence")

/*
 * A trace event that carries optional metadata, which is null when none applies.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface TraceMetadataEvent : TraceEvent {
  val metadata : MetadataType?
}

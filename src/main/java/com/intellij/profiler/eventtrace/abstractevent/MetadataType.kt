/*
 * Marker interface for metadata values attached to trace events; it declares no members.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface MetadataType

/*
 * A metadata value that pairs a level, such as Process or Thread, with a new name.
 */
package com.intellij.profiler.eventtrace.abstractevent

class MetadataRenameEventType(val level: String, val name: String) : MetadataType

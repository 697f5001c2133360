/*
 * Supplies the default dump file name for writers, so subclasses only implement writeDump.
 */
package com.intellij.profiler.api

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Names the dump file after the snapshot's [name] and [timeStamp]: `name_yyyy_MM_dd_HHmmss.extension`.
 */
abstract class ProfilerDumpWriterBase(private val name: String, private val timeStamp: Long, private val extension: String?) : ProfilerDumpWriter {
  override val dumpFileName: String
    get() {
      // Builds a new SimpleDateFormat on each read, so concurrent reads share no formatter state;
      // the time is in the JVM's default time zone.
      val time = SimpleDateFormat("yyyy_MM_dd_HHmmss").format(Date(timeStamp))
      // An empty name drops both the prefix and the underscore; name "cpu" with extension "jfr"
      // gives cpu_<time>.jfr.
      val base = if (name.isEmpty()) time else "${name}_$time"
      // A null extension gives a name with no dot.
      return if (extension == null) base else "$base.$extension"
    }
}

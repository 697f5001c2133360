/*
 * Named list of trace line intervals whose string form is only its name.
 */
package com.intellij.profiler.eventtrace.intervals

import java.util.ArrayList

class TraceEventLineIntervalList(val list: ArrayList<TraceEventLineInterval>, var name: String) {

  override fun toString(): String {
    return name
  }
}

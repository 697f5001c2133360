// Stand-in for the IDE platform's XValueMarkerProvider: marks values with labels in the debugger views.
package com.intellij.xdebugger.frame

abstract class XValueMarkerProvider<V, M>(val valueClass: Class<V>) {
  abstract fun canMark(value: V): Boolean
  abstract fun getMarker(value: V): M
}

// Stand-in for the IDE platform's UiDataProvider
package com.intellij.openapi.actionSystem

fun interface UiDataProvider {
  fun uiDataSnapshot(sink: DataSink)
}

// Stand-in for the IDE platform's DataProvider (a component's data for actions)
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}

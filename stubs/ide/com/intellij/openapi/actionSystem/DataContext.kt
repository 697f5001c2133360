// Stand-in for the IDE platform's DataContext (data lookup for actions)
package com.intellij.openapi.actionSystem

interface DataContext {
  fun getData(dataId: String): Any?

  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>): T? = getData(key.name) as T?

  companion object {
    @JvmField val EMPTY_CONTEXT: DataContext = object : DataContext {
      override fun getData(dataId: String): Any? = null
    }
  }
}

// Stand-in for the IDE platform's DataKey
package com.intellij.openapi.actionSystem

class DataKey<T> private constructor(val name: String) {
  fun getData(dataContext: DataContext): T? = dataContext.getData(this)
  fun `is`(dataId: String): Boolean = name == dataId
  override fun toString() = name

  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, DataKey<*>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> create(name: String): DataKey<T> = keys.getOrPut(name) { DataKey<T>(name) } as DataKey<T>
  }
}

// Stand-in for the IDE platform's SimpleDataContext: a data context from a map of keys.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey

class SimpleDataContext private constructor(private val map: Map<String, Any?>, private val parent: DataContext?) : DataContext {
  override fun getData(dataId: String): Any? = if (map.containsKey(dataId)) map[dataId] else parent?.getData(dataId)

  class Builder(private val parent: DataContext?) {
    private val map = HashMap<String, Any?>()
    fun <T> add(key: DataKey<in T>, value: T?): Builder = apply { map[key.name] = value }
    fun build(): DataContext = SimpleDataContext(map, parent)
  }

  companion object {
    @JvmStatic fun builder(): Builder = Builder(null)
  }
}

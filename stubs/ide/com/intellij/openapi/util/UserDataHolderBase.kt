// Stand-in for the IDE platform's UserDataHolderBase (a map-backed user data holder)
package com.intellij.openapi.util

import java.util.concurrent.ConcurrentHashMap

open class UserDataHolderBase : UserDataHolderEx {
  private val data = ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getUserData(key: Key<T>): T? = data[key] as T?

  override fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) data.remove(key) else data[key] = value
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> putUserDataIfAbsent(key: Key<T>, value: T): T = data.putIfAbsent(key, value) as T? ?: value
}

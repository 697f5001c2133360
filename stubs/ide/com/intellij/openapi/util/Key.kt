// Stand-in for the IDE platform's Key (typed key of user data)
package com.intellij.openapi.util

open class Key<T>(private val name: String) {
  fun get(holder: UserDataHolder?): T? = holder?.getUserData(this)
  fun set(holder: UserDataHolder?, value: T?) { holder?.putUserData(this, value) }
  fun isIn(holder: UserDataHolder?): Boolean = get(holder) != null
  override fun toString(): String = name

  companion object {
    @JvmStatic
    fun <T> create(name: String): Key<T> = Key(name)
  }
}

// Stand-in for the IDE platform's Ref
package com.intellij.openapi.util

class Ref<T>(private var value: T? = null) {
  fun get(): T? = value
  fun set(value: T?) { this.value = value }
  fun isNull(): Boolean = value == null

  companion object {
    @JvmStatic fun <T> create(): Ref<T> = Ref()
    @JvmStatic fun <T> create(value: T?): Ref<T> = Ref(value)
  }
}

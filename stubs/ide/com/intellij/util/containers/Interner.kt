// Stand-in for the IDE platform's Interner (returns one shared instance per equal value)
package com.intellij.util.containers

import java.util.WeakHashMap
import java.lang.ref.WeakReference

abstract class Interner<T : Any> {
  abstract fun intern(name: T): T
  abstract fun clear()
  abstract fun getValues(): Set<T>

  companion object {
    @JvmStatic fun <T : Any> createWeakInterner(): Interner<T> = WeakInterner()
    @JvmStatic fun <T : Any> createStringInterner(): Interner<T> = WeakInterner()
    // Weak here, so unused values can drop out of getValues; the platform's createInterner holds
    // its values strongly.
    @JvmStatic fun <T : Any> createInterner(): Interner<T> = WeakInterner()
  }

  private class WeakInterner<T : Any> : Interner<T>() {
    private val map = WeakHashMap<T, WeakReference<T>>()
    @Synchronized override fun intern(name: T): T = map[name]?.get() ?: name.also { map[it] = WeakReference(it) }
    @Synchronized override fun clear() = map.clear()
    @Synchronized override fun getValues(): Set<T> = map.keys.toSet()
  }
}

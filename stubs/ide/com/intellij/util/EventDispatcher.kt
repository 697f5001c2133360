// Stand-in for the IDE platform's EventDispatcher: a proxy of a listener interface that calls every added listener.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.EventListener
import java.util.concurrent.CopyOnWriteArrayList

class EventDispatcher<T : EventListener> private constructor(listenerClass: Class<T>) {
  private val listeners = CopyOnWriteArrayList<T>()

  val multicaster: T = listenerClass.cast(Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass)) { proxy, method, args ->
    when (method.name) {
      "equals" -> proxy === args?.get(0)
      "hashCode" -> System.identityHashCode(proxy)
      "toString" -> "Multicaster of ${listenerClass.name}"
      else -> {
        // If a listener throws, the listeners after it are not called, because method.invoke wraps
        // the failure and it propagates; the platform catches each listener's failure and still
        // calls the others.
        listeners.forEach { method.invoke(it, *(args ?: emptyArray())) }
        null
      }
    }
  })

  fun addListener(listener: T) {
    listeners += listener
  }

  fun addListener(listener: T, parentDisposable: Disposable) {
    listeners += listener
    Disposer.register(parentDisposable) { listeners -= listener }
  }

  fun removeListener(listener: T) {
    listeners -= listener
  }

  companion object {
    @JvmStatic
    fun <T : EventListener> create(listenerClass: Class<T>): EventDispatcher<T> = EventDispatcher(listenerClass)
  }
}

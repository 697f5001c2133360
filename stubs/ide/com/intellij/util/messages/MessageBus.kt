// Stand-in for the IDE platform's MessageBus (in-memory listener registry per topic)
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MessageBus(private val parent: MessageBus?) {
  private val children = CopyOnWriteArrayList<MessageBus>()
  private val listeners = ConcurrentHashMap<Topic<*>, CopyOnWriteArrayList<Any>>()

  init {
    parent?.children?.add(this)
  }

  fun connect(): MessageBusConnection = MessageBusConnection(this)

  fun connect(parentDisposable: Disposable): MessageBusConnection = connect().also { Disposer.register(parentDisposable, it) }

  internal fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    listeners.getOrPut(topic) { CopyOnWriteArrayList() }.add(handler)
  }

  internal fun unsubscribe(handler: Any) = listeners.values.forEach { it.remove(handler) }

  private fun collect(topic: Topic<*>, out: MutableList<Any>) {
    listeners[topic]?.let { out.addAll(it) }
    // Only TO_CHILDREN reaches other buses here, so TO_PARENT and TO_DIRECT_CHILDREN deliver to
    // this bus's own listeners alone, unlike the platform, which sends them to the parents or the
    // direct children.
    if (topic.broadcastDirection == Topic.BroadcastDirection.TO_CHILDREN) children.forEach { it.collect(topic, out) }
  }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { proxy, method, args ->
      when (method.name) {
        "toString" -> "publisher($topic)"
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.get(0)
        else -> {
          val all = ArrayList<Any>().also { collect(topic, it) }
          for (l in all) {
            if (args == null) method.invoke(l) else method.invoke(l, *args)
          }
          null
        }
      }
    } as L
}

// Stand-in for the IDE platform's MessageBusConnection
package com.intellij.util.messages

import com.intellij.openapi.Disposable

class MessageBusConnection internal constructor(private val bus: MessageBus) : Disposable {
  private val handlers = ArrayList<Any>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    handlers.add(handler)
    bus.subscribe(topic, handler)
  }

  fun disconnect() = dispose()

  override fun dispose() {
    handlers.forEach { bus.unsubscribe(it) }
    handlers.clear()
  }
}

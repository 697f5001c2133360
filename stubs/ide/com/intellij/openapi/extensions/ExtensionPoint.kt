// Stand-in for the IDE platform's ExtensionPoint (the in-memory list of one point's extensions)
package com.intellij.openapi.extensions

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPoint<T : Any> private constructor(val name: String) {
  private val extensions = CopyOnWriteArrayList<T>()
  private val listeners = CopyOnWriteArrayList<ExtensionPointListener<T>>()

  val extensionList: List<T> get() = extensions.toList()

  fun registerExtension(extension: T, parentDisposable: Disposable? = null) {
    extensions.add(extension)
    // Listeners always get the one HOST descriptor here, while the platform passes the plug-in
    // that registered the extension.
    listeners.forEach { it.extensionAdded(extension, PluginDescriptor.HOST) }
    if (parentDisposable != null) Disposer.register(parentDisposable, Disposable { unregisterExtension(extension) })
  }

  fun unregisterExtension(extension: T) {
    if (extensions.remove(extension)) listeners.forEach { it.extensionRemoved(extension, PluginDescriptor.HOST) }
  }

  fun addExtensionPointListener(listener: ExtensionPointListener<T>, parentDisposable: Disposable?) {
    listeners.add(listener)
    if (parentDisposable != null) Disposer.register(parentDisposable, Disposable { listeners.remove(listener) })
  }

  companion object {
    private val points = ConcurrentHashMap<String, ExtensionPoint<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(name: String): ExtensionPoint<T> = points.getOrPut(name) { ExtensionPoint<T>(name) } as ExtensionPoint<T>
  }
}

// Stand-in for the IDE platform's ExtensionPointName (named extension point; the registry is filled by the host)
package com.intellij.openapi.extensions

import com.intellij.openapi.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Predicate

class ExtensionPointName<T : Any>(name: String) : BaseExtensionPointName<T>(name) {
  /**
   * An undeclared name gets an empty point here; the platform throws for an extension point that
   * was never declared.
   */
  val point: ExtensionPoint<T> get() = ExtensionPoint.of(name)
  val extensionList: List<T> get() = point.extensionList
  val extensions: List<T> get() = point.extensionList
  val iterable: Iterable<T> get() = point.extensionList

  fun hasAnyExtensions(): Boolean = extensionList.isNotEmpty()
  fun findFirstSafe(predicate: Predicate<in T>): T? = extensionList.firstOrNull { predicate.test(it) }
  @JvmSynthetic fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull(predicate)
  fun <V : T> findExtension(instanceOf: Class<V>): V? = extensionList.firstNotNullOfOrNull { if (instanceOf.isInstance(it)) instanceOf.cast(it) else null }
  fun <V : T> findExtensionOrFail(instanceOf: Class<V>): V = findExtension(instanceOf) ?: error("$instanceOf is not registered in $name")
  /**
   * Failures are dropped silently here, while the platform logs an extension's exception and goes
   * on with the next.
   */
  fun forEachExtensionSafe(consumer: (T) -> Unit) = extensionList.forEach { runCatching { consumer(it) } }
  fun addExtensionPointListener(listener: ExtensionPointListener<T>, parentDisposable: Disposable?) = point.addExtensionPointListener(listener, parentDisposable)
  fun addChangeListener(listener: Runnable, parentDisposable: Disposable?) = point.addExtensionPointListener(object : ExtensionPointListener<T> {
    override fun extensionAdded(extension: T, pluginDescriptor: PluginDescriptor) = listener.run()
    override fun extensionRemoved(extension: T, pluginDescriptor: PluginDescriptor) = listener.run()
  }, parentDisposable)

  override fun toString(): String = name

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

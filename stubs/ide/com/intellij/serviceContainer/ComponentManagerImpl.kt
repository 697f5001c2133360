// Stand-in for the IDE platform's service container (in-memory registry of services)
package com.intellij.serviceContainer

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

/** Services are created on first request: the implementation registered for the class (as a plug-in descriptor would), else the class itself. */
abstract class ComponentManagerImpl(private val parent: ComponentManagerImpl?) : UserDataHolderBase(), ComponentManager {
  private val implementations = ConcurrentHashMap<Class<*>, Class<*>>()
  private val instances = ConcurrentHashMap<Class<*>, Any>()
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())
  override val messageBus: MessageBus = MessageBus(parent?.messageBus)
  @Volatile private var disposed = false
  override val isDisposed: Boolean get() = disposed

  fun registerService(serviceClass: Class<*>, implementation: Class<*> = serviceClass) {
    implementations[serviceClass] = implementation
  }

  fun <T : Any> registerServiceInstance(serviceClass: Class<T>, instance: T) {
    instances[serviceClass] = instance
  }

  private fun knows(serviceClass: Class<*>) = implementations.containsKey(serviceClass) || instances.containsKey(serviceClass)

  @Suppress("UNCHECKED_CAST")
  override fun <T> getService(serviceClass: Class<T>): T {
    if (parent != null && !knows(serviceClass) && parent.knows(serviceClass)) return parent.getService(serviceClass)
    instances[serviceClass]?.let { return it as T }
    synchronized(this) {
      instances[serviceClass]?.let { return it as T }
      // An unregistered class falls back to itself and is built by reflection, while the
      // platform's getService returns null for a class that is neither registered nor a light
      // service.
      val impl = implementations[serviceClass] ?: serviceClass
      val created = instantiate(impl)
      instances[serviceClass] = created
      if (created is Disposable) Disposer.register(this, created)
      return created as T
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = instances[serviceClass] as T?

  fun instantiate(impl: Class<*>): Any {
    impl.kotlin.objectInstance?.let { return it }
    val ctors = impl.declaredConstructors.sortedByDescending { it.parameterCount }
    for (ctor in ctors) {
      val args = ctor.parameterTypes.map { type ->
        when {
          type.isInstance(this) -> this
          type == CoroutineScope::class.java -> coroutineScope
          else -> null
        }
      }
      if (args.any { it == null }) continue
      ctor.isAccessible = true
      return ctor.newInstance(*args.toTypedArray())
    }
    error("Cannot create service $impl")
  }

  override fun dispose() {
    disposed = true
    coroutineScope.cancel()
  }
}

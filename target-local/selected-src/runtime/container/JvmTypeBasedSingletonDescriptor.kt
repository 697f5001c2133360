package runtime.container

import java.lang.reflect.Type

import libraries.basics.withContextClassLoader
import libraries.coroutines.extra.AsyncLifetimeSource

class JvmTypeBasedSingletonDescriptor(
        val container: StorageComponentContainer,
        val klass: Class<*>): SingletonDescriptor(), JvmTypeBasedComponentDescriptor {

    override val registrations: Iterable<Type>
        get() = klass.supertypes()

    override suspend fun createInstanceOfImpl(): Any {
        (klass as Class<*>).kotlin.objectInstance?.let { return it }

        val lifetimeSource = AsyncLifetimeSource()
        // The lifetime is stored before resolving dependencies so the resolve context and anything
        // bound through it share this singleton's lifetime.
        this.lifetimeSource = lifetimeSource

        val resolveContext = container.createResolveContext(lifetimeSource, this)
        val bindingResult = klass.bindToConstructor(resolveContext)
        bindingResult.argumentDescriptors.forEach {
            // Singletons are left out because their own descriptors handle their disposal; other
            // disposable arguments end with this singleton.
            if (it is Disposable && it !is SingletonDescriptor) {
                registerDisposableObject(it)
            }
        }
        val constructor = bindingResult.constructor
        val constructorArguments = bindingResult.argumentDescriptors.bindArguments()
        // The constructor runs with the class's own loader as the context loader, so lookups made
        // during construction resolve against that loader.
        return withContextClassLoader(klass.classLoader) {
            constructor.newInstance(*constructorArguments.toTypedArray())
        }
    }

    override fun toString(): String = "JvmTypeBasedSingletonDescriptor(${klass.simpleName} in ${klass.classLoader})"
}

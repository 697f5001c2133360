package runtime.container

import libraries.coroutines.extra.AsyncLifetimeSource

/**
 * A component built once, on first need; disposing it disposes what it registered and ends its
 * lifetime, then the instance itself when it is [Disposable].
 */
abstract class SingletonDescriptor : ValueDescriptor, Disposable {
    private var instance: Any? = null
    private var creating = false
    private val disposables = ArrayList<Disposable>()
    protected var lifetimeSource: AsyncLifetimeSource? = null

    protected abstract suspend fun createInstanceOfImpl(): Any

    protected fun registerDisposableObject(disposable: Disposable) {
        disposables += disposable
    }

    override val hasValue: Boolean get() = instance != null

    override suspend fun constructInstance(): Any {
        instance?.let { return it }
        if (creating) throw ContainerConsistencyException("Circular dependency: $this")
        creating = true
        try {
            return createInstanceOfImpl().also { instance = it }
        } finally {
            creating = false
        }
    }

    override val descriptorValue: Any
        get() = instance ?: throw ContainerConsistencyException("$this is not constructed yet")

    override suspend fun dispose() {
        disposables.asReversed().forEach { it.dispose() }
        disposables.clear()
        lifetimeSource?.terminate()
        (instance as? Disposable)?.dispose()
    }
}

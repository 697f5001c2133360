package circlet.workspaces

/**
 * A view model built on first use, once.
 */
fun <T> lazyVM(create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, create)

package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.markAsLazy

class LifetimedLoadingPropertyImpl<T>(
    val lifetime: Lifetime,
    override val lifetimedValue: Property<LoadingValue<UnionLifetimedValue<T>>>
) : LifetimedLoadingProperty<T>, Property<LoadingValue<T>> {
    private val derived: Property<LoadingValue<T>> = lifetime.derived {
        val v = lifetimedValue.live
        // Ties the loaded value's own lifetime to this derived scope, so it ends no earlier than
        // this scope.
        if (v is LoadingValue.Loaded) {
            v.value.lifetime.addToUnion(this.lifetime)
        }
        v.map { it.value }
    }

    override val lastLoaded: LifetimedLoadingPropertyImpl<T> by lazy {
        markAsLazy {
            // Keeps the most recent loaded value while a new one is loading
            var lastLoadedValue = lifetimedValue.value
            LifetimedLoadingPropertyImpl<T>(lifetime, lifetime.derived {
                val v = lifetimedValue.live
                if (v is LoadingValue.Loaded) {
                    lastLoadedValue = v
                }
                lastLoadedValue
            })
        }
    }
    override val debounced: LifetimedLoadingProperty<T> by lazy {
        markAsLazy {
            createDebouncedProperty()
        }
    }
    private val debouncedMap by lazy {
        mutableMapOf<Pair<Int, Int>, LifetimedLoadingProperty<T>>()
    }

    override val changes get() = derived.changes
    override val value get() = derived.value

    override fun forEach(lifetime: Lifetime, sink: (LoadingValue<T>) -> Unit) =
        derived.forEach(lifetime, sink)

    override fun forEachWithPrevious(
        lifetime: Lifetime,
        consume: (oldValue: LoadingValue<T>, newValue: LoadingValue<T>) -> Unit
    ) = derived.forEachWithPrevious(lifetime, consume)

    override fun debounced(
        showLoaderAfterMillis: Int,
        minLoaderDurationMillis: Int
    ): LifetimedLoadingProperty<T> =
        when {
            // The pair 300 and 1000 matches the debounced property's defaults, so those calls
            // share the one lazy instance. Any other pair is cached per pair in the map.
            showLoaderAfterMillis != 300 || minLoaderDurationMillis != 1_000 ->
                debouncedMap.getOrPut(showLoaderAfterMillis to minLoaderDurationMillis) {
                    createDebouncedProperty(showLoaderAfterMillis, minLoaderDurationMillis)
                }
            else -> debounced
        }

    private fun createDebouncedProperty(showLoaderAfterMillis: Int = 300, minLoaderDurationMillis: Int = 1_000): LifetimedLoadingProperty<T> {
        val debounced = lifetime.debounceLoading(lifetimedValue, showLoaderAfterMillis, minLoaderDurationMillis)
        return LifetimedLoadingPropertyImpl(
                lifetime,
                lifetime.derived {
                    val v = debounced.live
                    when (v) {
                        is LoadingValue.Loaded -> v.value.lifetime.addToUnion(this.lifetime)
                        else -> {}
                    }
                    v
                }
        )
    }
}

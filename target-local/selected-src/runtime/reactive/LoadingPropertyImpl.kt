package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A loading property over a property of loading values, owned by [lifetime].
 */
class LoadingPropertyImpl<T>(val lifetime: Lifetime, private val property: Property<LoadingValue<T>>) :
    LoadingProperty<T>, Property<LoadingValue<T>> by property {

    override val lastLoaded: LoadingProperty<T> by lazy {
        var last = property.value
        LoadingPropertyImpl(lifetime, property.map { if (it is LoadingValue.Loaded || last !is LoadingValue.Loaded) last = it; last }
            .toProperty(lifetime, property.value))
    }

    override val debounced: LoadingProperty<T> by lazy { debounced(DEFAULT_SHOW_LOADER_AFTER_MILLIS, DEFAULT_MIN_LOADER_DURATION_MILLIS) }

    override fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): LoadingProperty<T> =
        LoadingPropertyImpl(lifetime, property.debounceLoading(showLoaderAfterMillis, minLoaderDurationMillis).toProperty(lifetime, property.value))
}

/**
 * A loading property that never changes.
 */
class ImmutableLoadingProperty<T>(override val value: LoadingValue<T>) : LoadingProperty<T> {
    override val changes: Source<LoadingValue<T>> get() = NoopSource
    override val lastLoaded: LoadingProperty<T> get() = this
    override val debounced: LoadingProperty<T> get() = this
    override fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): LoadingProperty<T> = this
}

package runtime.reactive

/**
 * A property holding a [LoadingValue].
 */
interface LoadingProperty<T> : Property<LoadingValue<T>> {
    /**
     * Keeps the last loaded value while a new one loads.
     */
    val lastLoaded: LoadingProperty<T>

    /**
     * Shows Loading only after a short delay, and then for a minimal time.
     */
    val debounced: LoadingProperty<T>

    fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): LoadingProperty<T>
}

/**
 * A loading property whose loaded values carry the lifetime they were loaded in.
 */
interface LifetimedLoadingProperty<T> : LoadingProperty<T> {
    val lifetimedValue: Property<LoadingValue<UnionLifetimedValue<T>>>
    override val lastLoaded: LifetimedLoadingProperty<T>
    override val debounced: LifetimedLoadingProperty<T>
    override fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): LifetimedLoadingProperty<T>
}

package runtime.reactive

interface XTrackableLoading : XTrackable {

	// Loaded from Property
	fun <T, R> Property<out T>.liveLoaded(loaded: (T) -> LoadingValue.Loaded<R>?, failed: (T) -> Throwable?): R

	/**
	 * Values rejected by isLoaded count as still loading, never as failed.
	 */
	fun <T> Property<out T>.liveLoadedFiltered(isLoaded: (T) -> Boolean): T =
		liveLoaded({ if (isLoaded(it)) LoadingValue.Loaded(it) else null }, noFailed)

	/**
	 * A loaded value that maps to null is treated as still loading.
	 */
	fun <T, R : Any> Property<out LoadingValue<T>>.liveLoadedNotNull(mapValue: (T) -> R?): R =
		liveLoaded({ if (it is LoadingValue.Loaded) mapValue(it.value)?.let { LoadingValue.Loaded(it) } else null }, loadingValueFailed)

	// Lifetimed properties are resolved through their lifetimed value
	val <T> Property<out LoadingValue<T>>.liveLoaded: T
		get() = if (this is LifetimedLoadingProperty<*>) liveLoadedLifetimed() as T
		else liveLoaded(loadingValueLoaded as (LoadingValue<T>) -> LoadingValue.Loaded<T>?, loadingValueFailed)

	// Loaded from LifetimedLoadingProperty
	fun <T> LifetimedLoadingProperty<out T>.liveLoadedLifetimed(): T

	/**
	 * A null value means still loading; there is no failure case.
	 */
	val <T : Any> Property<out T?>.liveNotNull: T
		get() = liveLoaded(nullableLoaded as (T?) -> LoadingValue.Loaded<T>?, noFailed)

	fun Property<Boolean>.awaitLoaded(): Boolean = liveLoaded(booleanLoaded, noFailed)

	fun Property<Boolean>.awaitReady(): Boolean = liveLoaded(readyLoaded, noFailed)
}

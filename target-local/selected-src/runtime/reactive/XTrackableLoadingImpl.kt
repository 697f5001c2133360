package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.basics.assert_

abstract class XTrackableLoadingImpl : XTrackableLifetimedLoading, XTrackable {

	var load: LoadFunction? = null

	class LoadFunction(val coroutineStart: CoroutineStart = CoroutineStart.UNDISPATCHED, val function: suspend ForbidLive.() -> Any?)

	private fun throwLoading(): Nothing = throw ThrowableLoadingResult(LoadingValue.Loading)

	// Implementation for Property
	override fun <T, R> Property<out T>.liveLoaded(loaded: (T) -> LoadingValue.Loaded<R>?, failed: (T) -> Throwable?): R {
		/**
		 * Reading live subscribes to changes, so a later load re-runs the computation.
		 */
		loaded(live)?.let { return it.value }
		/**
		 * Failure is checked on value, without subscribing a second time.
		 */
		failed(value)?.let { throw ThrowableLoadingResult(LoadingValue.Failure<Nothing>(it)) }
		this@XTrackableLoadingImpl.throwLoading()
	}

	// Implementation for LifetimedLoadingProperty
	override fun <T> LifetimedLoadingProperty<out T>.liveLoadedLifetimed(): T {
		val loaded = lifetimedValue.live
		when (loaded) {
			LoadingValue.Loading -> throwLoading()
			is LoadingValue.Failure -> throw ThrowableLoadingResult(loaded)
			is LoadingValue.Loaded -> {
				val result = loaded.value
				// Keeps the loaded value's lifetime alive as long as this tracker's lifetime.
				result.lifetime.addToUnion(this@XTrackableLoadingImpl.lifetime)
				return result.value
			}
		}
	}

	override fun <T> load(coroutineStart: CoroutineStart, function: suspend ForbidLive.() -> T): T {
		// A second call would overwrite the stored loader, so only one is allowed.
		assert_(load == null, "Should call the load function only once, at the end of the parent function")
		load = LoadFunction(coroutineStart, function)
		// Aborts the computation as Loading; the stored loader runs afterwards.
		throw ThrowableLoadingResult(LoadingValue.Loading)
	}
}

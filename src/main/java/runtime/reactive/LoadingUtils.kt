/*
 * Turns handler code into loading states and exposes them as lifetimed reactive properties.
 * derivedLoading runs the handler through loading on each recomputation and publishes the
 * immediate state to a UI-side property. If the handler requested a suspending load, it launches
 * that load on the UI dispatcher within the handler's lifetime and overwrites the property with
 * its result or failure. loadResult launches one suspending call and holds null until it finishes.
 */
package runtime.reactive

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.logger
import runtime.ui

private val log: KLogger = KLoggers.logger("LoadingUtils.kt")

internal val loadingValueLoaded: (LoadingValue<*>) -> LoadingValue.Loaded<*>? = { it as? LoadingValue.Loaded<*> }
internal val loadingValueFailed: (LoadingValue<*>) -> Throwable? = { (it as? LoadingValue.Failure<*>)?.error }
internal val anyChangeLoaded: (Any?) -> LoadingValue.Loaded<*>? = { LoadingValue.Loaded(it) }
internal val noFailed: (Any?) -> Throwable? = { null }
/**
 * A null input yields null rather than a Loaded state, so null counts as not loaded.
 */
internal val nullableLoaded: (Any?) -> LoadingValue.Loaded<*>? = { it?.let { value -> LoadingValue.Loaded(value) } }
internal val booleanLoaded: (Boolean) -> LoadingValue.Loaded<Boolean>? = { LoadingValue.Loaded(it) }
/**
 * Only true counts as loaded; false maps to null.
 */
internal val readyLoaded: (Boolean) -> LoadingValue.Loaded<Boolean>? = { if (it) LoadingValue.Loaded(true) else null }

fun <T> Lifetimed.derivedLoading(handler: XTrackableLifetimedLoading.() -> T): LifetimedLoadingProperty<T> =
    derived {
        var trackableLoading: XTrackableLifetimedLoadingImpl? = null
        val loadingValue = loading {
            val rawValue = this as XTrackableLifetimedLoadingImpl
            trackableLoading = rawValue
            val value = rawValue.handler()
            UnionLifetimedValue(value, rawValue.lifetime)
        }
        // The tracking object is paired with the state so forEach below can read the load the
        // handler requested.
        loadingValue to trackableLoading
    }.run {
        val uiLoadingValueProperty = mutableProperty<LoadingValue<UnionLifetimedValue<T>>>(LoadingValue.Loading)
        forEach(lifetime) { (newValue, trackableLoading) ->
            uiLoadingValueProperty.value = newValue
            val restartProperties = trackableLoading!!.load
            // The handler may have requested a suspending load; run it and publish its result
            if (restartProperties != null) {
                trackableLoading.lifetime.launch(ui, null, restartProperties.coroutineStart) {
                    try {
                        val newLoad = restartProperties.function(ForbidLive)
                        // The result is cast unchecked to T and tied to the handler's lifetime.
                        uiLoadingValueProperty.value = loadedValue(UnionLifetimedValue(newLoad as T, trackableLoading!!.lifetime))
                    } catch (e: CancellationException) {
                        // On cancellation the property keeps its previous state.
                        log.warn(e)
                    } catch (e: Throwable) {
                        log.warn(e)
                        uiLoadingValueProperty.value = LoadingValue.Failure(e)
                    }
                }
            }
        }
        this@derivedLoading.lifetimedLoadingProperty(uiLoadingValueProperty)
    }

fun <T> XTrackableLifetimed.loading(handler: XTrackableUnionLifetimedLoading.() -> T): LoadingValue<T> =
    XTrackableLifetimedLoadingImpl(this).run {
        try {
            LoadingValue.Loaded(handler())
        } catch (result: ThrowableLoadingResult) {
            result.result as LoadingValue<T>
        } catch (e: Throwable) {
            LoadingValue.Failure(e)
        }
    }

fun <T: Any> Lifetimed.loadResult(
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend () -> T,
): Property<Result<T>?> = mutableProperty<Result<T>?>(null)
        .run {
            lifetime.launch(ui, null, coroutineStart) {
                value = try {
                    Result.Success(loadFunction())
                } catch (e: Exception) {
                    Result.Failure(e)
                }
            }
            this
        }

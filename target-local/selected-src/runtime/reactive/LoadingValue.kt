package runtime.reactive

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.reactive.LoadingValue.Failure
import runtime.reactive.LoadingValue.Loaded
import runtime.reactive.LoadingValue.Loading
import runtime.ui

private val log = KLoggers.logger("LoadingValue.kt")

val <T> LoadingValue<T>.isLoading: Boolean get()= this is Loading
val <T> LoadingValue<T>.isLoaded: Boolean get()= this is Loaded
val <T> LoadingValue<T>.isFailure: Boolean get()= this is Failure
val <T> LoadingValue<T>.isReady: Boolean get() = isLoaded || isFailure

/**
 * A Failure rethrows its error here; only Loading gives None.
 */
fun <T> LoadingValue<T>.asMaybe(): Maybe<T> = when (this) {
      is Loaded -> Maybe.Just(value)
      is Failure -> throw error
      else -> Maybe.None
    }

/**
 * Unlike asMaybe, a Failure gives None here and its error is dropped.
 */
fun <T> LoadingValue<T>.asMaybeUnsafe(): Maybe<T> = when (this) {
    is Loaded -> Maybe.Just(value)
    else -> Maybe.None
  }

/**
 * Null means still loading, while a Failure rethrows its error.
 */
fun <T> LoadingValue<T>.getOrNull(): T? = when (this) {
    is Loaded -> value
    is Failure -> throw error
    else -> null
  }

fun <T> LoadingValue<T>.unsafeGetOrNull(): T? = when (this) {
    is Loaded -> value
    else -> null
  }

inline fun <T, R> LoadingValue<T>.ifLoaded(fn: (T) -> R): R? = when (this) {
  is Loaded -> fn(value)
  else -> null
}
inline fun <T, R> LoadingValue<T>.map(fn: (T) -> R): LoadingValue<R> = when (this) {
  // Loading carries no value, so the same object serves any R; a Failure is rebuilt to change its
  // type.
  Loading -> Loading
  is Loaded -> Loaded(fn(value))
  is Failure -> Failure<R>(error)
}

fun <T> LoadingValue<LoadingValue<T>>.flatten(): LoadingValue<T> = when (this) {
  Loading -> Loading
  is Loaded -> value
  is Failure -> Failure(error)
}

fun <T, R> Source<T>.load(
  coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
  loadFunction: suspend T.() -> R
): Source<LoadingValue<R>> = object : Source<LoadingValue<R>> {
  override fun forEach(lifetime: Lifetime, sink: (LoadingValue<R>) -> Unit) {
    this@load.view(lifetime) { lt, value ->
      lt.launch(ui, start = coroutineStart) {
        try {
          value.loadFunction()
            .also {
              // A result that arrives after lt has ended is dropped, so a stale load never reaches
              // the sink.
              if (!lt.isTerminated) {
                sink(Loaded(it))
              }
            }
        } catch (e: CancellationException) {
          // cancelled loads are only logged, the sink gets no value
          log.warn(e)
        } catch (error: Throwable) {
          log.warn(error)
          // A failure reaches the sink as a value instead of ending the stream.
          sink(Failure(error))
        }
      }
    }
  }
}

const val DEFAULT_SHOW_LOADER_AFTER_MILLIS = 300
/**
 * 300 + 700 gives 1000 ms.
 */
const val DEFAULT_MIN_LOADER_DURATION_MILLIS = DEFAULT_SHOW_LOADER_AFTER_MILLIS + 700

suspend fun <T> Source<LoadingValue<T>>.awaitLoaded(
  lifetime: Lifetime? = null,
  timeoutMills: Long? = null,
  condition: T.() -> Boolean = { true }
): T {
  // resumes on the first loaded value matching the condition, or fails on the first failure
  return await(lifetime,timeoutMills, null) { value, cnt ->
    when (value) {
      is Loaded -> if (value.value.condition()) cnt.resume(value.value)
      is Failure -> cnt.resumeWithException(value.error)
      else -> {}
    }
  }
}

/**
 * A null value yields Loading, never a Loaded holding null.
 */
fun <T> LoadingValue.Companion.maybeLoading(value: T?) =
    if (value != null) LoadingValue.Loaded(value)
    else LoadingValue.Loading
fun <T> loadedValue(value: T) = LoadingValue.Loaded(value)
fun loadingFailure(e: Throwable) = LoadingValue.Failure<Nothing>(e)
inline fun loadingValue() = LoadingValue.Loading

/**
 * The state of a value that is loaded: still loading, loaded, or failed.
 */
sealed class LoadingValue<out T> {
  object Loading : LoadingValue<Nothing>() {
    override fun toString(): String = "Loading"
  }

  data class Loaded<out T>(val value: T) : LoadingValue<T>()

  data class Failure<out T>(val error: Throwable) : LoadingValue<T>()

  companion object
}

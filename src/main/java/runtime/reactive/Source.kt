/*
 * Provides the operators for a push-based Source, whose only member, forEach(lifetime, sink),
 * subscribes a sink until that lifetime ends. Each operator returns a new Source whose forEach
 * subscribes to the upstream and forwards changed, filtered or combined values. Operators such as
 * take, scan and combineLatest keep their state in locals of forEach, so each subscription starts
 * fresh. Lifetimes decide when forwarding stops: take and takeWhile subscribe upstream under a
 * nested lifetime they terminate themselves, and view, flatMap and switchMap hand out a lifetime
 * per value from SequentialLifetimes. The await family turns a Source into a suspending call: it
 * subscribes under a nested lifetime, the handler resumes a continuation, and the first resume
 * ends the subscription.
 */
package runtime.reactive

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import libraries.basics.assignDbgName
import libraries.basics.getDbgName
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.intersect
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import libraries.klogging.isShutdownInProgress
import runtime.SchedulingDispatcher
import runtime.async.AtomicBoolean
import runtime.async.atomicBoolean
import runtime.async.suspendCancelableCoroutine
import runtime.ui

/**
 * Used only by forEachAndImmediate to log a failure of the initial sink call.
 */
private val LOG = KLoggers.logger("platform-runtime/Source.kt")

/**
 * Compares consecutive values with ==, so values false, true with fromOld=false and toNew=true
 * post one Unit; the first value alone never posts, because forEachWithPrevious needs a previous
 * value.
 */
fun <T> Source<T>.onChange(fromOld: T, toNew: T): Source<Unit> {
  return object : Source<Unit> {
    override fun forEach(lifetime: Lifetime, sink: (Unit) -> Unit) {
      this@onChange.forEachWithPrevious(lifetime) { old, new ->
        if (old == fromOld && new == toNew) sink(Unit)
      }
    }
  }
}

fun <T> Source<T>.view(lifetime: Lifetime, viewer: (Lifetime, T) -> Unit) {
  // Supplies the per-value lifetime passed to viewer through childSequence.next(), so work started
  // for one value can be bound to that value rather than to the whole subscription.
  val childSequence = SequentialLifetimes(lifetime)
  forEach(lifetime) {
    // Drops values that arrive after [lifetime] has terminated, so no new child lifetime is
    // requested from a dead sequence.
    if (!lifetime.isTerminated) {
      viewer(
        childSequence.next(),
        it
      )
    }
  }
}

fun <T> Lifetimed.bind(source: Source<T>, viewer: (Lifetimed, T) -> Unit) {
  // Same per-value child lifetimes as view, but subscribed on the receiver's own lifetime.
  val childSequence = SequentialLifetimes(lifetime)
  source.forEach(lifetime) {
    if (!lifetime.isTerminated) {
      viewer(
        childSequence.next(),
        it
      )
    }
  }
}

fun <T> Lifetimed.forEach(p: Source<T>, sink: (Lifetimed, T) -> Unit) {
  p.view(lifetime, sink)
}

fun <T> Source<T>.async(context: CoroutineContext = ui): Source<T> {
  val src = this
  // The lookup is null when the context has no SchedulingDispatcher; the launch then falls back to
  // the whole context.
  val dispatcher = context[SchedulingDispatcher.Key]
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // Kept per subscription, so one subscriber's value never cancels another's pending post.
      var scheduled: Job? = null
      // A newer value cancels the still-pending launch of the older one, so a burst of values
      // before the dispatcher runs posts only the last; cancelling an already finished job has no
      // effect.
      src.view(lifetime) { lt, value ->
        scheduled?.cancel()
        scheduled = CoroutineScope(dispatcher ?: context).launch {
          // Both the value's own lifetime and the subscription lifetime are rechecked, because
          // either may have ended between launch and run.
          if (!lt.isTerminated && !lifetime.isTerminated) sink(value)
        }
      }
    }
  }
}

fun Source<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  view(lifetime) { lt, value -> if (value) action(lt) }
}

/**
 * If [lifetime] is terminated - action won't be run.
 */
fun Source<Boolean>.whenFirstTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  // The flag is local to this call, so only the first true value runs action; later true values,
  // even after a false, are ignored.
  var first = true
  view(lifetime) { lt, value -> if (value && first) {
    first = false
    action(lt)
  }
  }
}

/**
 * Gives a lifetime that ends at the first false value.
 */
fun Source<Boolean>.whileTrue(lifetime: Lifetime) = whileEqual(true, lifetime)
/**
 * Emits one lifetime per run of values equal to [equal]: values 1, 1, 2, 1 with equal=1 open a
 * lifetime at the first 1, keep it at the second, terminate it at 2 and open another at the last
 * 1.
 */
fun <T> Source<T>.intervalLifetimes(equal: T, lifetime: Lifetime): Source<Lifetime> {
  // Holds the open interval's lifetime or null between intervals; the same property is the
  // returned Source once filterNotNull drops the nulls.
  val lifetimes = mutableProperty<LifetimeSource?>(null)
  forEach(lifetime) {
    if (it == equal && lifetimes.value == null) lifetimes.value = intersect(LifetimeSource(), lifetime)
    else if (it != equal && lifetimes.value != null) {
      // The interval is terminated before the property is cleared, so holders of the earlier
      // lifetime see it end.
      lifetimes.value?.terminate()
      lifetimes.value = null
    }
  }
  return lifetimes.filterNotNull()
}

fun <T> Source<T>.whileEqual(value: T, lifetime: Lifetime): Lifetime {
  // The returned lifetime is built from a new LifetimeSource combined with [lifetime] through
  // intersect.
  val inner = intersect(LifetimeSource(), lifetime)
  // The subscription uses [lifetime], not inner, so it stays in place after inner ends; the
  // isTerminated check keeps terminate from being called again for each later mismatch.
  this.forEach(lifetime) {
    if (value != it && !inner.isTerminated) inner.terminate()
  }
  return inner
}

fun Source<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  view(lifetime) { lt, value -> if (!value) action(lt) }
}

fun Source<Boolean>.whenFirstFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  // Mirror of whenFirstTrue: only the first false value in this call runs action.
  var first = true
  view(lifetime) { lt, value -> if (!value && first) {
    first = false
    action(lt)
  } }
}

fun <T> Source<T>.whenNotNull(lifetime: Lifetime, action: (Lifetime, T) -> Unit) {
  // Null values are skipped, so action receives only non-null values with their per-value
  // lifetime.
  view(lifetime) { lt, value -> if (value != null) action(lt, value) }
}

/**
 * With no lifetime given, the subscription is made with Lifetime.Eternal.
 */
fun Source<Unit>.subscribe(context: Lifetime = Lifetime.Eternal, source: () -> Unit) {
  forEach(context) { source() }
}

fun <T1, T2> Source<T1>.map(f: (T1) -> T2) = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    this@map.forEach(lifetime) { sink(f(it)) }
  }
}

/**
 * Each value gets its own coroutine on context named [name]; results are posted when f finishes,
 * so a slow f can let a later value's result arrive first. The coroutines are not tied to
 * [lifetime]; only the sink call checks it.
 */
fun <T1, T2> Source<T1>.mapAsync(context: CoroutineContext, name: String, f: suspend (T1) -> T2) = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    this@mapAsync.forEach(lifetime) { value ->
      CoroutineScope(context + CoroutineName(name)).launch {
        val result = f(value)
        if (!lifetime.isTerminated) sink(result)
      }
    }
  }
}

fun <T1, T2> Source<T1>.flatMap(f: (T1) -> Source<T2>): Source<T2> = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    // Each inner source is subscribed under the lifetime view hands out for the value that
    // produced it.
    this@flatMap.view(lifetime) { lt, value -> f(value).forEach(lt, sink) }
  }
}

fun <T> Source<Source<T>>.flatten() = flatMap { it }

fun <T1, T2> Source<T1>.listMap(f: (T1) -> List<T2>): Source<T2> = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    // Elements are posted in list order; an empty list posts nothing.
    this@listMap.forEach(lifetime) { f(it).forEach(sink) }
  }
}

fun <T1, T2> Source<T1>.mergeMap(f: (T1) -> Source<T2>): Source<T2> = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    // Every inner source stays subscribed under the outer [lifetime], so values from all inner
    // sources interleave.
    this@mergeMap.forEach(lifetime) { f(it).forEach(lifetime, sink) }
  }
}

fun <T1, T2> Source<T1>.switchMap(f: (T1) -> Source<T2>): Source<T2> = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    val sequentialLifetimes = SequentialLifetimes(lifetime)
    // Like flatMap, but the per-value lifetime comes straight from SequentialLifetimes, without
    // view's terminated check.
    this@switchMap.forEach(lifetime) { f(it).forEach(sequentialLifetimes.next(), sink) }
  }
}

fun <T1, T2> Source<T1>.mapNotNull(f: (T1) -> T2?) = object : Source<T2> {
  override fun forEach(lifetime: Lifetime, sink: (T2) -> Unit) {
    this@mapNotNull.forEach(lifetime) {
      val mapped = f(it)
      if (mapped != null) sink(mapped)
    }
  }
}

fun <T> Source<T?>.mapNotNull() = object : Source<T> {
  override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
    this@mapNotNull.forEach(lifetime) { if (it != null) sink(it) }
  }
}

fun <T> Source<T>.filter(filter: (T) -> Boolean) = object : Source<T> {
  override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
    this@filter.forEach(lifetime) { if (filter(it)) sink(it) }
  }
}

fun <T> Source<T?>.filterNotNull() = object : Source<T> {
  override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
    this@filterNotNull.forEach(lifetime) { if (it != null) sink(it) }
  }
}

/**
 * K is reified so the is check works at runtime; values of other types are dropped.
 */
inline fun <reified K> Source<*>.filterIsInstance() = object : Source<K> {
  override fun forEach(lifetime: Lifetime, sink: (K) -> Unit) {
    this@filterIsInstance.forEach(lifetime) { if (it is K) sink(it) }
  }
}

/**
 * Example: values 1, 2, 5, 3 with predicate { it < 3 } post 1 and 2, or 1, 2 and 5 when inclusive;
 * 5 then terminates lt.
 */
fun <T> Source<T>.takeWhile(inclusive: Boolean = false, predicate:(T)-> Boolean) = object : Source <T> {
  override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
    if (lifetime.isTerminated) return
    // The upstream subscription uses a nested lifetime so takeWhile can end it without terminating
    // the caller's [lifetime].
    val lt = lifetime.nested()
    this@takeWhile.forEach(lt) { value ->
      if (predicate(value)) {
        sink(value)
      } else {
        if (inclusive) sink(value)
        lt.terminate()
      }
    }
  }
}

fun <T> Source<T>.take(count: Int) : Source<T>{
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // A count of zero or less posts nothing and never subscribes upstream.
      if (count <= 0) return
      if (lifetime.isTerminated) return

      val iContext = lifetime.nested()
      var currentCount = 0
      this@take.forEach(iContext) { value ->
        currentCount++
        sink(value)
        // sink runs before terminate, so the count-th value is still posted: with count=2 and
        // values a, b, c, only a and b are posted.
        if (currentCount >= count) iContext.terminate()
      }
    }
  }
}

fun <T> Source<T>.skip(count: Int): Source<T> {
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // The counter is a per-subscription copy; count=2 with values a, b, c posts only c, and a
      // zero or negative count drops nothing.
      var currentCount = count
      val newSink: (T) -> Unit = { value -> if (currentCount > 0) currentCount-- else sink(value) }
      // The wrapper takes sink's debug name so it reports under the same name.
      assignDbgName(newSink, getDbgName(sink))
      this@skip.forEach(lifetime, newSink)
    }
  }
}

fun <T> Source<T>.startWith(value : T): Source<T> {
  return object: Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // [value] is posted synchronously before the upstream subscription is made, and [lifetime]
      // is not checked for it.
      sink(value)
      this@startWith.forEach(lifetime, sink)
    }
  }
}

fun <T> Source<T>.first(): Source<T> = take(1)

/**
 * Subscribes handler to the first value only.
 */
fun <T> Source<T>.first(context: Lifetime, handler: (T)->Unit) = take(1).forEach(context, handler)

fun <T> Source<T>.unitSource(): Source<Unit> = map { }

fun <T, K, Result> combineLatest(sourceT: Source<T>, sourceK: Source<K>, combiner: (T, K)->Result): Source<Result> {
  return object : Source<Result> {
    override fun forEach(lifetime: Lifetime, sink: (Result) -> Unit) {
      // Maybe.None rather than null marks "nothing yet", so null still counts as a posted value.
      var latestT: Maybe<T> = Maybe.None
      var latestK: Maybe<K> = Maybe.None

      // Example: sourceT posts 1 (nothing posted), sourceK posts "a" (combiner(1, "a")), sourceT
      // posts 2 (combiner(2, "a")).
      fun postLatestIfAble() {
        val justT = latestT as? Maybe.Just<T> ?: return
        val justK = latestK as? Maybe.Just<K> ?: return
        sink(combiner(justT.value, justK.value))
      }

      sourceT.forEach(lifetime) {
        latestT = Maybe.Just(it)
        postLatestIfAble()
      }
      sourceK.forEach(lifetime) {
        latestK = Maybe.Just(it)
        postLatestIfAble()
      }
    }
  }
}

fun <T, K> combineLatest(sourceT: Source<T>, sourceK: Source<K>): Source<Pair<T, K>> {
  return combineLatest(sourceT, sourceK) { t, k -> t to k }
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3> combineLatest(source1: Source<T1>, source2: Source<T2>,
                               source3: Source<T3>): Source<Triple<T1, T2, T3>> {

  // The unchecked casts rely on the list order matching indices 0, 1 and 2.
  return listOf(source1, source2, source3).combineLatest { Triple(it[0] as T1, it[1] as T2, it[2] as T3) }
}

fun <T, Result> List<Source<T>>.combineLatest(combiner: (List<T>)->Result): Source<Result> {
  val sources = this
  return object : Source<Result> {
    override fun forEach(lifetime: Lifetime, sink: (Result) -> Unit) {
      // One slot per source, indexed by position; an empty list makes no subscriptions and posts
      // nothing.
      val latestValues = MutableList<Maybe<T>>(sources.size) { Maybe.None }
      // On each value the whole slot list is mapped again; the first None slot returns from the
      // labelled lambda, so nothing is posted until every slot holds a Just.
      sources.forEachIndexed { index, source ->
        source.forEach(lifetime) latest@{ value ->
          latestValues[index] = Maybe.Just(value)
          // emit only once every source has posted a value
          val justList = latestValues.map { it as? Maybe.Just<T> ?: return@latest }
          sink(justList.map { it.value }.run(combiner))
        }
      }
    }
  }
}

/**
 * Subscribes callback to each source in list order under the same lifetime.
 */
fun <T> List<Source<T>>.forEach(lifetime: Lifetime, callback: (T) -> Unit) = forEach {
  it.forEach(lifetime) {
    callback(it)
  }
}

fun <T> merge(vararg sources: Source<T>) = merge(sources.asIterable())
/**
 * The sources are iterated on every forEach call and all share [lifetime]; values interleave in
 * the order they are posted.
 */
fun <T> merge(sources: Iterable<Source<T>>): Source<T> {
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      for (source in sources)
        source.forEach(lifetime) { sink(it) }
    }
  }
}

operator fun <T> Source<T>.plus(secondSource: Source<T>): Source<T> {
  // a + b subscribes a first, then b, with the same sink.
  return mergeWith(secondSource)
}

fun <T> Source<T>.mergeWith(secondSource: Source<T>) : Source<T> {
  val firstSource = this
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      firstSource.forEach(lifetime, sink)
      secondSource.forEach(lifetime, sink)
    }
  }
}

fun <K, T> Source<T>.scan(seed: K, accumulator: (K, T)->K): Source<K> {
  val src = this
  return object : Source<K> {
    override fun forEach(lifetime: Lifetime, sink: (K) -> Unit) {
      // prev starts at seed for each subscription, and seed itself is never posted: seed 0 with {
      // acc, v -> acc + v } over 1, 2, 3 posts 1, 3, 6.
      var prev: K = seed

      src.forEach(lifetime) {
        prev = accumulator(prev, it)
        sink(prev)
      }
    }
  }
}

fun <T> Source<T>.scanPreviousToCurrent(): Source<Pair<T, T>> {
  // The first value is paired with itself, since prev is null: 1, 2, 3 give (1, 1), (1, 2), (2,
  // 3). The accumulator never returns null, so filterNotNull only narrows the type; with a
  // nullable T, a null previous value is replaced by the current one.
  return scan<Pair<T, T>?, T>(null) { prev, current -> Pair(prev?.second ?: current, current) }.filterNotNull()
}

fun <T, K> Source<T>.distinctUntilChanged(keySelector: (T) -> K): Source<T> {
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // The first value is always posted; Maybe lets a null key count as a real key. Keys are
      // compared with !=.
      var prevKey: Maybe<K> = Maybe.None
      this@distinctUntilChanged.forEach(lifetime) { value ->
        val key = keySelector(value)
        val prev = prevKey
        if (prev !is Maybe.Just || prev.value != key) {
          prevKey = Maybe.Just(key)
          sink(value)
        }
      }
    }
  }
}

fun <T> Source<T>.distinctUntilIdentityChanged(initialValue : T? = null) : Source<T> {
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // Values are compared by reference; a first value identical to initialValue, including null
      // when it is left at its default, is not posted.
      var prevValue = initialValue

      this@distinctUntilIdentityChanged.forEach(lifetime) {
        if (it !== prevValue) {
          prevValue = it
          sink(it)
        }
      }
    }
  }
}

fun <T> Source<T>.window(closingPredicate: (T) -> Boolean): Source<Source<T>> {
  val src = this
  return object : Source<Source<T>> {
    override fun forEach(lifetime: Lifetime, sink: (Source<T>) -> Unit) {
      var window: MutableSource<T>? = null
      src.forEach(lifetime) { value ->
        val current = window ?: Signal.create<T>().also {
          window = it
          sink(it)
        }
        current.fire(value)
        // A value matching closingPredicate is the last of its window: with { it == 0 }, values 1,
        // 2, 0, 3 give windows 1, 2, 0 and 3.
        if (closingPredicate(value)) window = null
      }
    }
  }
}

fun <T> Source<T>.buffer(closingNotifier: Source<Any?>): Source<List<T>> {
  val src = this
  return object : Source<List<T>> {
    override fun forEach(lifetime: Lifetime, sink: (List<T>) -> Unit) {
      // Values collected since the last notifier post; each post sends a copy, so clearing does
      // not change the list already posted, and a post with nothing collected sends an empty list.
      val nextBuffer: MutableList<T> = mutableListOf()
      src.forEach(lifetime) { nextBuffer.add(it) }
      closingNotifier.forEach(lifetime) {
        sink(nextBuffer.toList())
        nextBuffer.clear()
      }
    }
  }
}

/**
 *  Posts a value only when no newer value arrives within [delay]
 *  @param [delay] value that specifies debounce interval
 *  @param [context] CoroutineContext in which delayed task is launched. By default it's `ui`
 */
fun <T> Source<T>.debounce(delay: Int, context: CoroutineContext = ui): Source<T> {
  // Each value launches a coroutine that waits [delay] ms and then posts only if its per-value
  // lifetime lt from view and [lifetime] are both still alive; the coroutines are not cancelled
  // here.
  val src = this
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      src.view(lifetime) { lt, value ->
        CoroutineScope(context).launch {
          kotlinx.coroutines.delay(delay.toLong())
          if (!lifetime.isTerminated && !lt.isTerminated) sink(value)
        }
      }
    }
  }
}


suspend fun <TData> Source<TData>.awaitValue(lifetime : Lifetime? = null, value : TData, timeoutMillis: Long? = null) {
  // Unlike the checkValue overload below, this one has no timeout unless one is passed.
  return await(lifetime, timeoutMillis, null) { data, cnt ->
    if (data == value) cnt.resume(Unit)
  }
}

suspend fun <TData> Source<TData>.awaitTrue(lifetime: Lifetime? = null, timeoutMillis: Long? = null, condition: (TData) -> Boolean) {
  return await(lifetime, timeoutMillis, null) { data, cnt ->
    if (condition(data)) cnt.resume(Unit)
  }
}

suspend fun <TData> Source<TData>.awaitValue(lifetime : Lifetime? = null, timeoutMillis: Long? = 10000, checkValue: (TData) -> Boolean): TData {
  // Waits 10000 ms by default and returns the matching value itself.
  return await(lifetime, timeoutMillis, null) { data, cnt ->
    if (checkValue(data)) cnt.resume(data)
  }
}


/**
 * Waits for the first not-null value posted by [this] and returns it.
 * If [timeoutMillis] is not null, waits at most that long and throws [TimeoutCancellationException] after that.
 */
suspend fun <TData> Source<TData>.awaitNotNull(lifetime : Lifetime? = null, timeoutMillis: Long? = 10000): TData & Any {
  // Explicit type arguments make the result the non-null type TData & Any.
  return await<TData, TData & Any>(lifetime, timeoutMillis, null) { data, cnt ->
    if (data != null) {
      cnt.resume(data)
    }
  }
}

suspend fun <TData, TResult> Source<TData>.await(
  lifetime: Lifetime? = null,
  timeoutMillis: Long? = null,
  start: (()->Unit)? = null,
  handler:(TData, Continuation<TResult>) -> Unit) : TResult {

  // With a timeout, withTimeout throws a TimeoutCancellationException on expiry, and the inner
  // await's finally still ends the subscription.
  if(timeoutMillis == null){
    return await(lifetime, start, handler)
  }else{
    return withTimeout(timeoutMillis) {
      await(lifetime, start, handler)
    }
  }
}

/**
 * The basic waiting cycle for any Source<T>.
 * While handler is not executed - waiting continues
 * When handler executes [TResult] is returned
 */
suspend fun <TData, TResult> Source<TData>.await(lifetime: Lifetime? = null, start: (() -> Unit)? = null,
                                                 handler: (TData, Continuation<TResult>) -> Unit): TResult {
  // Without a lifetime, the wait is bound to coroutineLifetime().
  val lifetime = lifetime ?: coroutineLifetime()

  // An already-terminated lifetime fails before anything is subscribed.
  if(lifetime.isTerminated) throw CancellationException("Lifetime is already terminated.")
  val resumed = atomicBoolean(false)
  // The nested lifetime owns the subscription; terminating it in finally unsubscribes after a
  // result, an exception or cancellation.
  val sourceWaitLifetime = lifetime.nested()

  return try {
    awaitSuspender(lifetime, sourceWaitLifetime, start, resumed, handler)
  } finally {
    sourceWaitLifetime.terminate()
  }
}

private suspend fun <TResult, TData> Source<TData>.awaitSuspender(lifetime: Lifetime, sourceWaitLifetime: LifetimeSource,
                                                                  start: (() -> Unit)?, resumed: AtomicBoolean,
                                                                  handler: (TData, Continuation<TResult>) -> Unit
): TResult {

  return suspendCancelableCoroutine(lifetime) { originalContinuation ->
    val cleaningContinuation = object : Continuation<TResult> {
      override val context: CoroutineContext
        get() = originalContinuation.context

      override fun resumeWith(result: kotlin.Result<TResult>) {
        // the handler may resume several times, only the first one is passed on
        if (resumed.compareAndSet(false, true)) {
          // The subscription is ended before resuming, so no further values reach the handler.
          sourceWaitLifetime.terminate()
          originalContinuation.resumeWith(result)
        }
      }
    }
    // The subscription is made before start runs, so a value that start causes is not missed; a
    // source that posts during forEach, such as Source.just, can resume the wait before start is
    // called, and start still runs.
    forEach(sourceWaitLifetime) { handler(it, cleaningContinuation) }
    start?.invoke()
  }
}

suspend fun <TData> Source<TData>.awaitFirst(lifetime: Lifetime? = null): TData {
  // Resumes on the first value, whatever it is.
  return await(lifetime, handler = { data, cnt -> cnt.resume(data) })
}

public suspend fun Source<Boolean>.awaitTrue(lifetime: Lifetime? = null,timeout : Long? = null) {
  // Resumes on the first true value; false values keep waiting.
  await<Boolean, Unit>(lifetime, timeout, handler = { data, cnt -> if (data) cnt.resume(Unit) })
}

/**
 * Wait until new value of this [Source] will be `false`.
 */
suspend fun Source<Boolean>.awaitFalse(lifetime: Lifetime? = null, timeout : Long? = null)
{
  // Resumes on the first false value; true values keep waiting.
  await<Boolean, Unit>(lifetime, timeout, handler = { data, cnt -> if (!data) cnt.resume(Unit) })
}

/**
 * Invoke [sink] immediately and than after every value which [this] Source post
 */
fun <T> Source<T>.forEachAndImmediate(lifetime: Lifetime, initial: T, sink: (T) -> Unit) {
  // Only the initial call is guarded: interruption and cancellation propagate and skip the
  // subscription, while other failures are logged as warnings during shutdown and as errors
  // otherwise. Values posted later through forEach are not wrapped.
  try {
    sink(initial)
  } catch (th: InterruptedException) {
    throw th
  } catch (th: CancellationException) {
    throw th
  } catch (th: Throwable) {
    if (isShutdownInProgress())
      LOG.warn(th)
    else
      LOG.error(th)
  }

  forEach(lifetime, sink)
}

/**
 * Transforms this [Deferred] to source, which will have a value as soon as deferred is complete
 * If deferred fails - returned Source simply won't have any value
 */
fun <T> Deferred<T>.toSource(errorSink: ((Throwable)->Unit)? = null): Source<T> {
  val deferred = this
  return object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
      // Registered once per forEach call; a deferred that is already complete calls the handler at
      // once. Any non-null cause, including a cancellation, goes to errorSink, so getCompleted is
      // reached only on success.
      invokeOnCompletion { cause ->
        if (!lifetime.isTerminated) {
          if (cause != null) errorSink?.invoke(cause)
          else sink(deferred.getCompleted())
        }
      }
    }
  }
}

fun <T> Lifetimed.forEachLifetimed(source: Source<T>, handler: (Lifetimed, T) -> Unit) {
  // Like bind, but without the terminated check before handing out the next lifetime.
  val sequentialLifetimes = SequentialLifetimes(lifetime)
  source.forEach(lifetime) {handler(sequentialLifetimes.next(), it)}
}

fun <T> Source<T>.indexed(): Source<IndexedValue<T>> {
  // The counter is captured once when indexed() is called and incremented after each posted value.
  var index = 0
  return this.map { IndexedValue(index++, it) }
}

/**
 * A stream of values: [forEach] subscribes a sink for as long as the lifetime lives.
 */
interface Source<out T> {
  fun forEach(lifetime: Lifetime, sink: (T) -> Unit)

  /**
   * Calls [consume] with each value and the one before it; the first value only becomes the previous one.
   */
  fun forEachWithPrevious(lifetime: Lifetime, consume: (oldValue: T, newValue: T) -> Unit) {
    // Maybe lets a null first value still be stored as previous; values 1, 2, 3 call consume(1,
    // 2), then consume(2, 3).
    var previous: Maybe<T> = Maybe.None
    forEach(lifetime) { value ->
      val old = previous
      previous = Maybe.Just(value)
      if (old is Maybe.Just) consume(old.value, value)
    }
  }

  companion object {
    /**
     * Posts the value once, synchronously, to each new subscriber whose lifetime is still alive.
     */
    fun <T> just(value: T): Source<T> = object : Source<T> {
      override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        if (!lifetime.isTerminated) sink(value)
      }
    }

    fun <T> never(): Source<T> = NoopSource

    /**
     * Posts Unit once, [millis] after subscribing, on the ui context.
     */
    fun delay(millis: Int, context: CoroutineContext = ui): Source<Unit> = object : Source<Unit> {
      override fun forEach(lifetime: Lifetime, sink: (Unit) -> Unit) {
        // The coroutine is launched through [lifetime], and the value is posted only if [lifetime]
        // is still alive after the wait.
        lifetime.launch(context) {
          kotlinx.coroutines.delay(millis.toLong())
          if (!lifetime.isTerminated) sink(Unit)
        }
      }
    }
  }
}

/**
 * Posts nothing.
 */
object NoopSource : Source<Nothing> {
  /**
   * Ignores both the lifetime and the sink.
   */
  override fun forEach(lifetime: Lifetime, sink: (Nothing) -> Unit) {}
}

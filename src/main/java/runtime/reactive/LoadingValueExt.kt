/*
 * Builds, combines and reshapes reactive properties and sources whose values are LoadingValue
 * states (Loading, Loaded, Failure). The load overloads run a suspend loader for every value of an
 * input property. Each run gets a lifetime that joins the receiver's lifetime with that input
 * value's own, and the result starts as Loading. The deprecated mapLoading, flatMapLoading and
 * combineLoading overloads hand a block to derivedLoading, which reads its inputs through
 * liveLoaded. The Source operators near the end filter, debounce or accumulate loading streams,
 * and each keeps its own state for each forEach subscription.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.union
import libraries.coroutines.extra.nested
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.logger
import runtime.reactive.LoadingValue.Failure
import runtime.reactive.LoadingValue.Loaded
import runtime.reactive.LoadingValue.Loading
import runtime.reactive.Maybe.Just
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

private val log: KLogger = KLoggers.logger()

@Deprecated("Use lifetimedLoadingProperty instead, it preseves value's lifetime properly")
fun <T> loadingProperty(value: LoadingValue<T>): LoadingProperty<T> = ImmutableLoadingProperty<T>(value)

@Deprecated("Use lifetimedLoadingProperty instead, it preseves value's lifetime properly")
fun <T> Lifetimed.loadingProperty(value: Property<LoadingValue<T>>): LoadingProperty<T> =
    LoadingPropertyImpl(lifetime, value)

@Deprecated("Use lifetimedLoadingProperty instead, it preseves value's lifetime properly")
fun <T> Property<LoadingValue<T>>.loadingProperty(lifetime: Lifetime): LoadingProperty<T> =
    LoadingPropertyImpl(lifetime, this)

/**
 * Wraps a fixed value as already Loaded through the immutable constructor, so the property never
 * passes through Loading.
 */
fun <T> loadedProperty(value: T): LoadingProperty<T> {
    return loadingProperty(loadedValue(value))
}

fun <T> Lifetimed.loadedProperty(property: Property<T>): LoadingProperty<T> {
    // Maps each value of the input under the receiver's lifetime to Loaded, so this mapping never
    // yields Loading or Failure.
    return loadingProperty(map(property) { loadedValue(it) })
}

/**
 * The loaded value is a UnionLifetimedValue, so the lifetime its value was loaded under travels
 * with the value itself.
 */
fun <T> Lifetimed.lifetimedLoadingProperty(value: Property<LoadingValue<UnionLifetimedValue<T>>>): LifetimedLoadingProperty<T> =
    LifetimedLoadingPropertyImpl(lifetime, value)

fun <T> LoadingProperty<Property<T>>.flatten(lt: Lifetime): LoadingProperty<T> {
    // Calls flatMap with the identity function on the nested property, then wraps the result again
    // as a LoadingProperty bound to lt.
    return flatMap(lt) { it }.loadingProperty(lt)
}

fun <T> Lifetimed.load(
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed) -> T
): LifetimedLoadingProperty<T> {
    // Loads against NULL_PROPERTY and ignores its value, so the loader receives only its
    // Lifetimed.
    return load(NULL_PROPERTY, coroutineStart) { lt, _ -> loadFunction(lt) }
}

fun <T, R> Lifetimed.mapLoadingValue(
    loadingValue: LoadingValue<T>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T) -> R
): LoadingProperty<R> {
    // Only a Loaded input starts a load under the receiver's lifetime; Loading and Failure become
    // fixed properties without calling loadFunction, and Failure keeps the original error.
    return when (loadingValue) {
        is Loading -> loadingProperty(Loading)

        is Failure -> loadingProperty(Failure(loadingValue.error))
        is Loaded -> lifetime.load(coroutineStart) { lt ->
            loadFunction(lt, loadingValue.value)
        }
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T, R> Lifetimed.mapLoading(
    p: Property<LoadingValue<T>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T) -> R
): LoadingProperty<R> {
    // pVal is read through liveLoaded before load starts, so the suspend loader uses the value
    // read when the block ran. The loader receives the derivedLoading scope as its Lifetimed, not
    // the lifetime that load passes to its lambda.
    return derivedLoading {
        val pVal = p.liveLoaded
        load(coroutineStart) { loadFunction(this@derivedLoading, pVal) }
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, R> Lifetimed.mapLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T1, T2) -> R
): LoadingProperty<R> {
    // Both inputs are read before load starts, so the loader sees one consistent pair of values
    // taken in the same run of the block.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        load(coroutineStart) {
            loadFunction(this@derivedLoading, p1Val, p2Val)
        }
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, T3, R> Lifetimed.mapLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    p3: Property<LoadingValue<T3>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T1, T2, T3) -> R
): LoadingProperty<R> {
    // Same pattern with three inputs, all read before load starts.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        val p3Val = p3.liveLoaded
        load(coroutineStart) {
            loadFunction(this@derivedLoading, p1Val, p2Val, p3Val)
        }
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, T3, T4, R> Lifetimed.mapLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    p3: Property<LoadingValue<T3>>,
    p4: Property<LoadingValue<T4>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T1, T2, T3, T4) -> R
): LoadingProperty<R> {
    // Same pattern with four inputs, all read before load starts.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        val p3Val = p3.liveLoaded
        val p4Val = p4.liveLoaded
        load(coroutineStart) {
            loadFunction(this@derivedLoading, p1Val, p2Val, p3Val, p4Val)
        }
    }
}

@Deprecated("Use derivedLoading inside")
fun <T, R> Lifetimed.flatMapLoading(
    p: Property<LoadingValue<T>>,
    calc: (Lifetimed, T) -> Property<R>
): LoadingProperty<R> {
    // Uses two stages: the first builds the inner property from p's loaded value, and the second
    // reads that property's loaded value and its live value, so the result follows changes in both
    // p and the inner property.
    val nestedProperty = derivedLoading { calc(this, p.liveLoaded) }
    return derivedLoading { nestedProperty.liveLoaded.live }
}

@Deprecated("Use derivedLoading instead")
fun <T1, T2> Lifetimed.combineLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT
): Property<LoadingValue<Pair<T1, T2>>> {
    return derivedLoading {
        // Pairs the loaded values of both inputs; no loader runs, so coroutineStart has no effect
        // here.
        p1.liveLoaded to p2.liveLoaded
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, R> Lifetimed.combineLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    calc: suspend (Lifetimed, T1, T2) -> R
): Property<LoadingValue<R>> {
    // Both values are read before load, and calc receives the derivedLoading scope as its
    // lifetime.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        load(coroutineStart) {
            calc(this@derivedLoading, p1Val, p2Val)
        }
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, T3, R> Lifetimed.combineLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    p3: Property<LoadingValue<T3>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    calc: suspend (Lifetimed, T1, T2, T3) -> R
): Property<LoadingValue<R>> {
    // Same pattern with three inputs, all read before load starts.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        val p3Val = p3.liveLoaded
        load(coroutineStart) {
            calc(this@derivedLoading, p1Val, p2Val, p3Val)
        }
    }
}

@Deprecated("Use derivedLoading instead")
fun <T1, T2, T3> Lifetimed.combineLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    p3: Property<LoadingValue<T3>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT
): Property<LoadingValue<Triple<T1, T2, T3>>> {
    // Builds a Triple from the three loaded values; coroutineStart has no effect here.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        val p3Val = p3.liveLoaded
        Triple(p1Val, p2Val, p3Val)
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, T3, T4, R> Lifetimed.combineLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    p3: Property<LoadingValue<T3>>,
    p4: Property<LoadingValue<T4>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    calc: suspend (Lifetimed, T1, T2, T3, T4) -> R
): Property<LoadingValue<R>> {
    // Same pattern with four inputs, all read before load starts.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        val p3Val = p3.liveLoaded
        val p4Val = p4.liveLoaded
        load(coroutineStart) {
            calc(this@derivedLoading, p1Val, p2Val, p3Val, p4Val)
        }
    }
}

@Deprecated("Use derivedLoading + load inside instead")
fun <T1, T2, T3, T4, T5, R> Lifetimed.combineLoading(
    p1: Property<LoadingValue<T1>>,
    p2: Property<LoadingValue<T2>>,
    p3: Property<LoadingValue<T3>>,
    p4: Property<LoadingValue<T4>>,
    p5: Property<LoadingValue<T5>>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    calc: suspend (Lifetimed, T1, T2, T3, T4, T5) -> R
): Property<LoadingValue<R>> {
    // Same pattern with five inputs, all read before load starts.
    return derivedLoading {
        val p1Val = p1.liveLoaded
        val p2Val = p2.liveLoaded
        val p3Val = p3.liveLoaded
        val p4Val = p4.liveLoaded
        val p5Val = p5.liveLoaded
        load(coroutineStart) {
            calc(this@derivedLoading, p1Val, p2Val, p3Val, p4Val, p5Val)
        }
    }
}

@Deprecated("Use derivedLoading instead")
fun <T> Lifetimed.combineLoading(properties: List<Property<LoadingValue<T>>>): Property<LoadingValue<List<T>>> {
    // Reads every property in list order; an empty list yields an empty list.
    return derivedLoading { properties.map { it.liveLoaded } }
}

fun <T> List<LoadingValue<T>>.combine(): LoadingValue<List<T>> {
    // Loading wins over Failure, and the first Failure in list order wins over Loaded. For
    // example, [Loaded(1), Failure(e), Loading] gives Loading, [Loaded(1), Failure(e)] gives
    // Failure(e), and an empty list gives Loaded of an empty list.
    return when {
        any { it.isLoading } -> Loading
        else -> {
            val failure = filterIsInstance<Failure<T>>().firstOrNull()
            when {
                failure != null -> Failure(failure.error)
                else -> Loaded(map { (it as Loaded).value })
            }
        }
    }
}

fun <T, R> Lifetimed.load(
    property: Property<T>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T) -> R
): LifetimedLoadingProperty<R> {
    // withLifetime pairs each input value with a lifetime. The loader runs under the union of the
    // receiver's lifetime and that value's lifetime, and that union is stored next to the result,
    // so the result lives no longer than either. The property starts as Loading under the
    // receiver's lifetime.
    return lifetimedLoadingProperty(
        property.withLifetime().load(coroutineStart) {
            val (value, lt) = this
            union(lt).run { UnionLifetimedValue(loadFunction(this, value), this) }
        }.toProperty(lifetime, Loading)
    )
}

fun <T1, T2, R> Lifetimed.load(
    p1: Property<T1>,
    p2: Property<T2>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend (Lifetimed, T1, T2) -> R
): LifetimedLoadingProperty<R> {
    // Merges both inputs into one Pair property, so a change to either one starts a new load
    // through the single-property overload.
    return load(map(p1, p2) { a, b -> a to b }, coroutineStart) { lt, pair ->
        val (v1, v2) = pair
        loadFunction(lt, v1, v2)
    }
}

fun <T1, T2, T3, R> Lifetimed.load(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    loadFunction: suspend (Lifetimed, T1, T2, T3) -> R
): LifetimedLoadingProperty<R> {
    // This overload has no coroutineStart parameter, so the single-property load uses its default.
    return load(map(p1, p2, p3) { a, b, c -> Triple(a, b, c) }) { lt, triple ->
        val (v1, v2, v3) = triple
        loadFunction(lt, v1, v2, v3)
    }
}

fun <T1, T2, T3, T4, R> Lifetimed.load(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    p4: Property<T4>,
    loadFunction: suspend (Lifetimed, T1, T2, T3, T4) -> R
): LifetimedLoadingProperty<R> {
    // The four values are packed into a list by position and cast back by index, so positions 0 to
    // 3 must match the order of p1 to p4.
    return load(
        map(p1, p2, p3, p4) { a, b, c, d ->
            listOf(
                a as Any,
                b as Any,
                c as Any,
                d as Any
            )
        }) { lt, list ->
        loadFunction(lt, list[0] as T1, list[1] as T2, list[2] as T3, list[3] as T4)
    }
}

fun Lifetimed.combineIsLoading(vararg props: Property<LoadingValue<*>>): Property<Boolean> {
    // True while any input is Loading; with no inputs it is false.
    return map(props.toList()) { loadings -> loadings.any { it.isLoading } }
}

fun hasFailure(vararg loadingValues: LoadingValue<*>): Boolean {
    // With no arguments it returns false.
    return loadingValues.any { it is Failure }
}

fun isLoaded(vararg loadingValues: LoadingValue<*>): Boolean {
    // With no arguments it returns true, because all holds for an empty array.
    return loadingValues.all { it is Loaded }
}

/**
 * Returns the source of the last loaded value. If source LoadingValue sends [Loaded] value then the resulting
 * source sends this value as well. In other case the resulting source skips these LoadingValue and doesn't notify the sink.
 *
 */
fun <T> Source<LoadingValue<T>>.lastLoadedValue(): Source<T> {
    // Holds the receiver, because inside the object expression this refers to the new Source.
    val src = this
    return object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            src.forEach(lifetime) { if (it is Loaded) sink(it.value) }
        }
    }
}

fun <T> Source<LoadingValue<T>>.debounceLoading(
    showLoaderAfterMillis: Int = 300,
    minLoaderDurationMillis: Int = 1000
): Source<LoadingValue<T>> {
    // Stage one delays each Loading by showLoaderAfterMillis. Because switchMap drops the pending
    // delay when a new value arrives, a result that comes within that window hides the loader
    // entirely. Stage two timestamps each emitted value and pairs it with the previous one, so it
    // can hold a loader that was shown.
    return switchMap { loadingValue ->
        when (loadingValue) {
            Loading -> Source.delay(showLoaderAfterMillis).map { loadingValue }
            else -> Source.just(loadingValue)
        }
    }.map { it to System.currentTimeMillis() }.scanPreviousToCurrent().switchMap { (previous, current) ->
        val (currentValue, currentTimestamp) = current
        // The first element has no previous value, so previousValue is null and the value passes
        // through at once.
        val (previousValue, previousTimestamp) = previous ?: Pair(null, null)
        when {
            // Keeps a shown loader visible for minLoaderDurationMillis. For example, Loading
            // emitted at 300 and Loaded arriving at 500 give 1000 - 200 = 800, so Loaded appears
            // at 1300.
            currentValue != Loading && previousValue == Loading -> {
                val delayTime = minLoaderDurationMillis - (currentTimestamp
                    - (previousTimestamp ?: currentTimestamp)).toInt()
                Source.delay(delayTime).map { currentValue }
            }
            else -> Source.just(currentValue)
        }
    }
}

@Deprecated("Use LoadingProperty.debounced instead")
fun <T> Lifetimed.debounceLoading(
    property: Property<LoadingValue<T>>,
    showLoaderAfterMillis: Int = 300,
    minLoaderDurationMillis: Int = 1000
): Property<LoadingValue<T>> {
    // The initial value is the property's current value, taken without any delay.
    return property.debounceLoading(showLoaderAfterMillis, minLoaderDurationMillis).toProperty(lifetime, property.value)
}

@Deprecated("Use LoadingProperty.lastLoaded instead")
fun <T> Lifetimed.lastLoadedValueOrNull(loadingValueProperty: Property<LoadingValue<T>>): Property<T?> {
    // Maps Just to its value; a property that has never been loaded gives null.
    return map(lastLoadedValue(loadingValueProperty)) { it.justValueOrNull() }
}

@Deprecated("Use LoadingProperty.lastLoaded instead")
fun <T> Lifetimed.lastLoadedValueOrDefault(loadingValueProperty: Property<LoadingValue<T>>, default: T): Property<T> {
    // Falls back to default until a Just value appears.
    return map(lastLoadedValue(loadingValueProperty)) { maybe -> if (maybe is Just) maybe.value else default }
}

fun <T> Lifetimed.lastLoadedValue(loadingValueProperty: Property<LoadingValue<T>>): Property<Maybe<T>> {
    // Seeded from the current value with asMaybeUnsafe. Later changes update it only on Loaded, so
    // Loading and Failure leave the last loaded value in place.
    val lastLoadingValueProperty = mutableProperty(loadingValueProperty.value.asMaybeUnsafe())
    loadingValueProperty.changes.forEach(lifetime) { loadingValue ->
        if (loadingValue is Loaded) {
            lastLoadingValueProperty.value = Just(loadingValue.value)
        }
    }
    return lastLoadingValueProperty
}

fun <T> Source<LoadingValue<T>>.forEachFailure(lifetime: Lifetime, sink: (Throwable) -> Unit) {
    // The cast holds because the filter lets through only values whose isFailure is true.
    filter { it.isFailure }.forEach(lifetime) { sink((it as Failure).error) }
}

/**
 * Applies [accumulator] to value and its [Lifetime] emitted by non-loading [Source] and propagates its result
 * to resulting source.
 *
 * @param [seed] inital accumulator value
 * @param [accumulator] a function that lets result accumulate to begin collect the new value
 */
fun <T, K, R : K> Source<T>.scanLoadingLifetimed(
    seed: K,
    accumulator: (lt: Lifetimed, currentResult: K, value: T) -> Source<LoadingValue<R>>
): Source<LoadingValue<R>> = object : Source<LoadingValue<R>> {
    // Each subscription has its own state. prev holds the last loaded accumulation, starting at
    // seed. currentLt is the lifetime of the newest input. prevLt is the last lifetime that
    // delivered output. Ref cells hold this mutable state for the nested lambdas.
    override fun forEach(lifetime: Lifetime, sink: (LoadingValue<R>) -> Unit) {
        val prev = Ref.ObjectRef<K>().apply { element = seed }
        var prevLt = Ref.ObjectRef<Lifetime?>()
        var currentLt = Ref.ObjectRef<Lifetime?>()
        this@scanLoadingLifetimed.forEach(lifetime) {
            when (it) {
                Loading -> {
                    // Setting currentLt to Dead makes the check in the collector reject all later
                    // output from earlier accumulations. Their lifetime is not terminated here;
                    // that waits until a newer accumulation delivers.
                    currentLt.element = Lifetime.Dead
                    sink(Loading)
                }

                else -> {
                    // Each non-loading input gets a lifetime nested in the subscription, so it
                    // ends when the subscription ends.
                    val lt = lifetime.nested()
                    currentLt.element = lt
                    accumulator(lt, prev.element, it).forEach(lt) current@{ accumulatedValue ->
                        if (lt != currentLt.element) return@current
                        // Only Loaded results become the next currentResult; Loading and Failure
                        // keep the previous accumulation.
                        if (accumulatedValue is Loaded) {
                            prev.element = accumulatedValue.value
                        }

                        // The previous accumulation is terminated only when the new one first
                        // emits, so the old one keeps its resources until the handover.
                        if (prevLt.element != lt) {
                            (prevLt.element as? LifetimeSource)?.terminate()
                            prevLt.element = lt
                        }
                        sink(accumulatedValue)
                    }
                }
            }
        }
    }
}

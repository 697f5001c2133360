package runtime.reactive

import kotlin.ReplaceWith
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.logger
import runtime.SchedulingDispatcher
import runtime.ui

private val log: KLogger = KLoggers.logger()

/**
 * @param reportNewValue will be called immediately after subscription
 */
fun <T> Lifetimed.cellable(
    reportNewValue: (T) -> Unit,
    reportFailure: (Throwable) -> Unit,
    calculateValue: suspend (XTrackableLifetimed) -> T,
    initialReaction: Boolean = true,
    sync: Boolean = false
): () -> Unit {
    val lifetimes = SequentialLifetimes(lifetime)

    // needs to be variable to reference it before it is created
    lateinit var reactOnDependencies: (Property<*>?, Boolean) -> Unit
    reactOnDependencies = { _, dispatch ->
        if (!lifetime.isTerminated) {
            // Each reaction gets a fresh lifetime from the sequence, which ends the previous run's
            // lifetime and with it the subscriptions that run tracked.
            val lt = lifetimes.next()

            // The closure passes itself in, so a dependency change inside the tracked run
            // schedules the next reaction through this same path.
            val fn = reactionFn(lt, reactOnDependencies, calculateValue, reportNewValue, reportFailure)

            // Deferred runs go to the scheduling dispatcher when ui has one, otherwise a coroutine
            // on the ui context bound to this run's lifetime.
            if (dispatch) {
                val dispatcher = ui[SchedulingDispatcher]
                if (dispatcher != null) {
                    dispatcher.dispatch(fn)
                } else
                    lt.launch(ui, "CellTracker frame updates") { fn() }
            } else {
                fn()
            }
        }
    }

    if (initialReaction) {
        // sync inverts into dispatch: sync = true runs the first evaluation on the calling thread,
        // otherwise it is deferred.
        reactOnDependencies(null, !sync)
    }

    return {
        // A manual trigger always runs inline and still does nothing once the owning lifetime has
        // terminated.
        reactOnDependencies(null, false)
    }
}

fun <TValue : Any?> mutableProperty(initialValue: TValue, handler: ((TValue) -> Unit)? = null): MutableProperty<TValue> {
    if (handler != null) {
        // The handler is subscribed for the eternal lifetime, so it stays attached for as long as
        // the property lives.
        return mutableProperty(initialValue).also { it.changes.forEach(Lifetime.Eternal, handler) }
    } else
        return mutableProperty(initialValue)
}

@Deprecated("Use `load` instead")
fun <TValue> Lifetimed.cell(
    initialValue: TValue,
    calculateValue: suspend XTrackableLifetimed.() -> TValue
): Property<TValue> {
    return cellPropertyImpl(initialValue, calculateValue)
}

fun <TValue> Lifetimed.cellPropertyImpl(
    initialValue: TValue,
    calculateValue: suspend XTrackableLifetimed.() -> TValue
): CellMutableProperty<TValue> {

    val prop = CellMutableProperty.createMutable(initialValue)

    cellable(
        { v -> prop.value = v },
        { e -> prop.failure = e },
        calculateValue
    )

    return prop
}

/**
 * Tracks [calculateValue]; with [applyImmediately] it is re-evaluated synchronously via [cell],
 * otherwise via [computed].
 */
fun <TValue> Lifetimed.derived(
    /**
     * Whether reevaluation will happen synchronously or asynchronously (deferred)
     */
    applyImmediately: Boolean = false,
    calculateValue: XTrackableLifetimed.() -> TValue
): Property<TValue> {
    // true selects the synchronous cell path, false the deferred computed path.
    return if (applyImmediately) cell(calculateValue) else computed(calculateValue)
}

fun <TValue : Any> Lifetimed.derivedWithPrevious(
    calculateValue: (XTrackableLifetimed, Maybe<TValue>) -> TValue
): Property<TValue> {
    // previous stays None until the first evaluation completes, then holds the value last
    // returned.
    var previous: Maybe<TValue> = Maybe.None
    return derived {
        calculateValue(this, previous).also { previous = Maybe.Just(it) }
    }
}

/**
 * @see derived
 */
@Deprecated(
    "Renamed to `derived`",
    ReplaceWith("derived(applyImmediately = true, calculateValue)")
)
fun <TValue> Lifetimed.cell(
    calculateValue: XTrackableLifetimed.() -> TValue
): Property<TValue> {
    var prop: CellMutableProperty<TValue>? = null

    cellable({ newValue ->
        prop!!.value = newValue
    }, { e ->
        if (prop == null) {
            // A failure on the very first synchronous run arrives before any value exists, so the
            // property is born failed instead of the later prop!! throwing.
            prop = CellMutableProperty.createFailed(e)
        } else {
            prop!!.failure = e
        }
    }, { lt ->
        val value = calculateValue(lt)
        if (prop == null) {
            prop = CellMutableProperty.createMutable(value)
        } // else not necessary to assign value, because this callback and its value is expected to be called immediately, synchronously
        value
    }, initialReaction = true, sync = true)

    return prop!!
}

fun <TValue> Lifetimed.rememberingCellProperty(calculateValue: (XTrackableLifetimed) -> TValue): RememberingProperty<TValue> {
    var prop: CellRememberingProperty<TValue>? = null

    cellable({ newValue ->
        prop!!.value = newValue
    }, { e -> prop!!.failure = e }, { lt ->
        val value = calculateValue(lt)
        if (prop == null) {
            prop = CellRememberingProperty.create(value)
        } // else not necessary to assign value, because this callback and its value is expected to be called immediately, synchronously
        value
    }, initialReaction = true, sync = true)

    return prop!!

}

/**
 * Can be used ie. for merging Result<T> streams incrementally into a list.
 */
fun <TValue> Lifetimed.scanningCell(
    initialValue: TValue,
    /**
     * Tells whether `calculateValue()` callback will be invoked (if property has any subscribers) immediately
     * If false then that will not happen immediately..
     */
    initialReaction: Boolean = true,

    calculateValue: suspend XTrackableLifetimed.(TValue) -> TValue
): Property<TValue> {

    val prop = CellMutableProperty.createMutable(initialValue)
    // Holds the last accepted value separately from prop, so each scan step builds on the previous
    // result.
    var prev = initialValue

    cellable({ newValue ->
        prev = newValue
        // Equal values still push a notification, so each scan step reaches subscribers even when
        // the accumulator compares equal.
        if (prop.value != newValue) prop.value = newValue
        else prop.forceNotify()
    }, { e -> prop.failure = e }, { lt ->
        calculateValue(lt, prev)
    }, initialReaction)

    return prop
}

/**
 * Can be used ie. for merging Result<T> streams incrementally into a list.
 */
fun <TValue> Lifetimed.scanningCell(
    /**
     * Tells if `calculateValue()` callback will bet invoked (if property has any subscribers) immediately
     * If false then neither of that will happen immediately..
     */
    initialReaction: Boolean = true,

    calculateValue: XTrackableLifetimed.(TValue?) -> TValue
): Property<TValue> {

    // Evaluated once on the caller's thread before tracking starts, with null as the previous
    // value, so the property is never created empty; this run tracks nothing.
    var initValue = calculateValue(XTrackableLifetimed(this), null) // synchronous immediate!
    val prop = CellMutableProperty.createMutable(initValue)
    var prev = initValue

    cellable({ newValue ->
        prev = newValue
        if (prop.value != newValue) prop.value = newValue
        else prop.forceNotify()
    }, { e -> prop.failure = e }, { lt ->
        calculateValue(lt, prev)
    }, initialReaction)

    return prop
}

fun <TValue> Lifetimed.repeatableCell(
    calculateValue: XTrackableLifetimed.() -> TValue
): ManualCellImpl<TValue> {
    var prop: CellMutableProperty<TValue>? = null

    val notify = lifetime.cellable({ newValue ->
        prop!!.value = newValue
    }, { e -> prop!!.failure = e }, { lt ->
        val value = calculateValue(lt)
        if (prop == null) {
            prop = CellMutableProperty.createMutable(value)
        } // else not necessary to assign value, because this callback and its value is expected to be called immediately, synchronously
        value
    }, sync = true)

    // sync = true forces the first evaluation inline, so prop is set by now; notify re-runs it on
    // demand.
    return ManualCellImpl(notify, prop!!)
}

fun <TValue> Lifetimed.repeatableCell(
    value: TValue,
    initialReaction: Boolean = true,
    calculateValue: suspend XTrackableLifetimed.() -> TValue
): ManualCellImpl<TValue> {

    val prop = CellMutableProperty.createMutable(value)

    val notify = lifetime.cellable(
        { newValue -> prop.value = newValue },
        { e -> prop.failure = e }, calculateValue, initialReaction
    )

    return ManualCellImpl(notify, prop)
}

fun Lifetimed.awaitTrue(property: CellMutableProperty<Boolean>, continuation: CancellableContinuation<Unit>) {
    // TODO: add check is it not completed already

    val lt = lifetime.nested()

    // The nested lifetime ends the subscription after the first resume, so the continuation is
    // resumed at most once from here.
    property.forEach(lt) { value ->
        val failure = property.failure

        if (failure != null) {
            try {
                continuation.resumeWithException(failure)
            } finally {
                lt.terminate()
            }
        } else {
            if (property.value) {
                try {
                    continuation.resume(Unit)
                } catch (e: Throwable) {
                    // If resume throws, the exception is passed into the continuation instead of
                    // escaping the subscription.
                    continuation.resumeWithException(e)
                } finally {
                    lt.terminate()
                }
            }
        }
    }
}

/*
 * Caches the result of an expression over reactive properties and recomputes it lazily when it is
 * read. Each read goes through invalidate, which runs the expression under CellTracker.frameAccess
 * to collect the properties it touched and stores the outcome as a Success or Failure record. When
 * a tracking lifetime is available, the record is subscribed to those properties. The subscription
 * callbacks only move the record to PossiblyStale or Stale and fire MaybeChanged; the next read
 * decides whether to recompute, asking computed dependencies first through tryInvalidate. A
 * recomputation that changes the value, or whose expression read its lifetime, replaces the record
 * and fires ChangeVerified.
 */
package runtime.reactive

import libraries.basics.DevEnv
import libraries.basics.IS_DEV_ENV
import libraries.basics.assignDbgName
import libraries.basics.getDbgName
import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.RichLogRecord
import libraries.klogging.RichLoggable
import libraries.klogging.logGroupEnd
import libraries.klogging.logGroupStart
import libraries.klogging.KLoggers
import libraries.klogging.richDebug

private val log = KLoggers.logger("ComputedExpression")

@Suppress("UNCHECKED_CAST")
abstract class ComputedExpression<T>(private val expression: (XTrackableLifetimed) -> T) : Computed<T> {

    // Holds None until the first read and a Computed record after that; only invalidate and
    // swapOldValueWithNewOne replace it.
    private var lastValue: ComputedValueState<T> = ComputedValueState.None

    // Carries MaybeChanged when a subscribed dependency reports a possible change, and
    // ChangeVerified when a recomputation installs a new record.
    private val changeEvents: Signal<ChangeEvent> = Signal.create()

    override fun forEachChange(lifetime: Lifetime, handler: (ChangeEvent) -> Unit) = changeEvents.forEach(lifetime, handler)

    // The first value is not a change
    override val changes: Source<T> = skip(1)

    // Wraps the sink in an effect on the given lifetime that reads live, and gives the effect the
    // sink's debug name.
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        val eachEffect: XTrackableLifetimed.() -> Unit = { sink(this@ComputedExpression.live) }
        assignDbgName(eachEffect, getDbgName(sink))
        lifetime.effect(eachEffect)
    }

    // Brings the cache up to date and then unwraps it; a cached Failure rethrows the same stored
    // Throwable on every read until a recomputation replaces it.
    override val value: T get() = DevCellTrackerChecks.suspendRenderInProcessChecks {
        when (val cachedRecord = invalidate()) {
            is ComputedValueState.Computed.Success -> cachedRecord.value
            is ComputedValueState.Computed.Failure -> throw cachedRecord.error
        }
    }

    // Relies on the overridden equals of the records. If Success(3) is replaced by a new
    // Success(3), because the expression read its lifetime, this still returns false. A first
    // computation from None returns true.
    fun tryInvalidate(): Boolean {
        val prevCacheRecord = lastValue
        val newCacheRecord = invalidate()
        val changed = prevCacheRecord != newCacheRecord
        return changed
    }

    abstract fun hasTracker(): Boolean
    protected abstract fun isRecomputingDisabled(): Boolean

    // The cast lets a Success be compared with a Failure through the overridden equals; such a
    // pair is never equal.
    private fun equals(val1: ComputedValueState.Computed<T>, val2: ComputedValueState.Computed<T>): Boolean {
        val lhs = val1 as ComputedValueState.Computed<*>
        return lhs == val2
    }

    protected sealed class ComputedValueState<out T>: RichLoggable {
        object None : ComputedValueState<Nothing>() {
            override fun toString(): String {
                return "ComputedValueState.None"
            }
        }
        /**
         * The record owns the lifetime handed to the expression. dependsOnLifetime says whether
         * the expression read that lifetime. dependenciesState is mutated in place by the
         * subscription callbacks and by invalidate.
         */
        sealed class Computed<out T>(val lifetime: LifetimeSource, val dependsOnLifetime: Boolean, var dependenciesState: DependenciesState = DependenciesState.NotTracked): ComputedValueState<T>() {
            /**
             * Equality looks only at the value, ignoring lifetime and dependency state, so equal
             * results count as no change.
             */
            class Success<out T>(val value: T, lifetime: LifetimeSource, dependsOnLifetime: Boolean, dependenciesState: DependenciesState = DependenciesState.NotTracked): Computed<T>(lifetime, dependsOnLifetime, dependenciesState) {
                override fun equals(other: Any?): Boolean {
                    return this === other || (other is Success<*> && other.value == value)
                }

                override fun RichLogRecord.richLog() {
                    +"ComputedValueState.Computed( value ="; +value; +", dependenciesState ="; +dependenciesState; +")"
                }
            }
            /**
             * Throwable does not override equals, so unless the exception class does, two failures
             * are equal only when they hold the same exception object.
             */
            class Failure(val error: Throwable, lifetime: LifetimeSource, dependsOnLifetime: Boolean, dependenciesState: DependenciesState = DependenciesState.NotTracked): Computed<Nothing>(lifetime, dependsOnLifetime, dependenciesState) {
                override fun equals(other: Any?): Boolean {
                    return this === other || (other is Failure && other.error == error)
                }

                override fun RichLogRecord.richLog() {
                    +"ComputedValueState.Computed( value ="; +error; +", dependenciesState ="; +dependenciesState; +")"
                }
            }
        }
    }

    // Returns the record that is current after the check. The finally block closes the log group
    // opened above, even when recomputation throws.
    private fun invalidate(): ComputedValueState.Computed<T> {
        val label = getDbgName(this)?.let { "Computed($it): invalidate" }
        if (label != null) {
            logGroupStart(label, true)
        }
        try {
            val invalidationResult: ComputedValueState.Computed<T> = when (val currentValue = lastValue) {
                is ComputedValueState.Computed<T> -> {
                    // With recomputing disabled, the cached record is returned as it is, without
                    // looking at its dependencies.
                    if (isRecomputingDisabled()) {
                        currentValue.also {
                            log.richDebug(getDbgName(this)) { dbgName -> +"Computed($dbgName): recomputing disabled, value ="; +currentValue }
                        }
                    } else {
                        val (needsToBeRecomputed, currentDependencies) = isNeedToBeRecomputed(currentValue)
                        if (needsToBeRecomputed) {
                            // The old lifetime is reused only if the expression never read it;
                            // otherwise the old lifetime will be terminated on swap, so a fresh
                            // one is needed.
                            val expressionLifetime = if (!currentValue.dependsOnLifetime) currentValue.lifetime else newExpressionLifetime
                            val (newValue, newDependencies) = compute(expressionLifetime)
                            val equals = equals(newValue, currentValue)
                            // The old record is kept only when the new value is equal and no
                            // lifetime was handed out. A lifetime-dependent result always replaces
                            // the record, so that its old lifetime gets terminated.
                            if (!currentValue.dependsOnLifetime && equals) {
                                trackOldValueAgain(currentValue, newDependencies)
                                currentValue.also {
                                    log.richDebug(getDbgName(this)) { dbgName -> +"Computed($dbgName): recomputed equal value, old ="; +currentValue; +", new ="; +newValue }
                                }
                            } else {
                                swapOldValueWithNewOne(currentValue, newDependencies, newValue)
                                changeEvents.fire(ChangeEvent.ChangeVerified)
                                newValue.also {
                                    log.richDebug(getDbgName(this)) { dbgName -> +"Computed($dbgName): recomputed new value ="; +newValue }
                                }
                            }
                        } else {
                            // Nothing changed, so the existing record is only re-marked, as
                            // UpToDate or NotTracked.
                            updateStateIfNotTracked(currentValue, currentDependencies)
                            currentValue.also {
                                log.richDebug(getDbgName(this)) { dbgName -> +"Computed($dbgName): up to date, value ="; +currentValue }
                            }
                        }
                    }
                }
                // The first computation subscribes immediately and fires no change event, because
                // the first value is not a change.
                ComputedValueState.None -> {
                    val (newValue, dependencies) = compute(newExpressionLifetime)
                    trackDependencies(newValue, dependencies)
                    lastValue = newValue
                    newValue.also {
                        log.richDebug(getDbgName(this)) { dbgName -> +"Computed($dbgName): computed first value ="; +newValue }
                    }
                }
            }
            return invalidationResult
        } finally {
            if (label != null) {
                logGroupEnd(label)
            }
        }
    }

    // With a tracker, a record judged current becomes UpToDate. Without one, it is forced to
    // NotTracked so the next read recomputes. The write is skipped only when no dependency set was
    // passed and the record is already NotTracked.
    private fun updateStateIfNotTracked(currentValue: ComputedValueState.Computed<T>, currentDependencies: MutableSetLike<Property<*>>?) {
        if (hasTracker()) {
            currentValue.dependenciesState = DependenciesState.Tracked.UpToDate
        } else {
            val noDependencies = currentDependencies == null
            val stateWasNotTracked = currentValue.dependenciesState == DependenciesState.NotTracked
            if (!noDependencies || !stateWasNotTracked) {
                currentValue.dependenciesState = DependenciesState.NotTracked
            }
        }
    }

    private fun trackOldValueAgain(currentValue: ComputedValueState.Computed<T>, newDependencies: MutableSetLike<Property<*>>) {
        if (hasTracker()) {
            // Stale, PossiblyStale or NotTracked records are subscribed again with the new dependency
            // set. Any other record keeps its existing subscription and is marked UpToDate.
            if (currentValue.dependenciesState == DependenciesState.Tracked.Stale || currentValue.dependenciesState == DependenciesState.NotTracked || currentValue.dependenciesState is DependenciesState.Tracked.PossiblyStale) {
                trackDependencies(currentValue, newDependencies)
            } else {
                currentValue.dependenciesState = DependenciesState.Tracked.UpToDate
            }
        } else {
            // With no tracker, nothing would notify this record, so NotTracked makes the next read
            // recompute.
            currentValue.dependenciesState = DependenciesState.NotTracked
        }
    }

    // Terminating the old lifetime also fires the callback registered in trackDependencies, which
    // sets the old record to NotTracked. Without a tracker, the new record keeps its default
    // NotTracked state.
    private fun swapOldValueWithNewOne(currentValue: ComputedValueState.Computed<T>, newDependencies: MutableSetLike<Property<*>>, newValue: ComputedValueState.Computed<T>) {
        if (currentValue.dependsOnLifetime) {
            currentValue.lifetime.also { assignDbgName(it, null) }.terminate()
            newValue.lifetime.also { assignDbgName(it, this, "expressionLifetime") }
        }
        if (hasTracker()) {
            trackDependencies(newValue, newDependencies)
        }
        lastValue = newValue
    }

    @Suppress("LEAKED_IN_PLACE_LAMBDA_IMPLICIT", "OVERRIDE_BY_INLINE")
    private fun isNeedToBeRecomputed(currentValue: ComputedValueState.Computed<T>): Pair<Boolean, MutableSetLike<Property<*>>?> {
        // The second element of the returned pair is null in every branch.
        return when (val dependenciesState = currentValue.dependenciesState) {
            DependenciesState.Tracked.UpToDate -> {
                // "no recompute needed"; "Все зависимости не изменились, пересчёт не нужен, используем старое значение"
                false to null
            }
            DependenciesState.NotTracked -> {
                // "maybe recompute needed"; Зависимость не трекается, необходимо пересчитать выражение как будто это первый пересчёт
                true to null
            }
            DependenciesState.Tracked.Stale -> {
                // "recompute needed"; Зависимости устарели, необходимо пересчитать выражение
                true to null
            }
            is DependenciesState.Tracked.PossiblyStale -> {
                // "maybe recompute needed"
                var needsToBeRecomputed: Boolean = false
                // Works on a copy, because entries are removed from the live set during the loop
                // and callbacks may add new ones. For example, with {a, b}, where neither a nor b
                // reports a change, the copy is exhausted, the live set is empty, and the result
                // is false.
                var dependenciesToInvalidate: MutableSetLike<Property<*>>? = dependenciesState.dependenciesMightHaveChanged.copy()
                while (!needsToBeRecomputed && dependenciesToInvalidate != null && !dependenciesToInvalidate.isEmpty()) {
                    needsToBeRecomputed = dependenciesToInvalidate.any { dependency ->
                        dependenciesState.dependenciesMightHaveChanged.remove(dependency)
                        logInvalidate("from")
                        // A plain Property that reported a possible change is treated as changed.
                        // A computed one is asked to recompute itself, which counts only when its
                        // value really differs. any stops at the first true.
                        val changed = (dependency as? ComputedExpression<*>)?.tryInvalidate() ?: true
                        logInvalidate("to")
                        changed
                    }
                    if (!needsToBeRecomputed) {
                        // After checking dependencies new dependencies may be added
                        when (val newDependenciesState = currentValue.dependenciesState) {
                            DependenciesState.Tracked.Stale -> {
                                // By the synchronous nature markAsStale in dependencies may be called
                                needsToBeRecomputed = true
                                dependenciesToInvalidate = null
                            }
                            is DependenciesState.Tracked.PossiblyStale -> {
                                // Either new entries were added to the same set, or the state was
                                // replaced by a fresh PossiblyStale; another pass checks what is
                                // left.
                                dependenciesToInvalidate = newDependenciesState.dependenciesMightHaveChanged.copy()
                            }
                            DependenciesState.Tracked.UpToDate,
                            DependenciesState.NotTracked -> {
                                dependenciesToInvalidate = null
                            }
                        }
                    }
                }
                needsToBeRecomputed to null
            }
        }
    }

    private fun logInvalidate(froOrTo: String) {
        log.richDebug(getDbgName(this)) { dbgName -> +"Computed($dbgName): invalidate $froOrTo, lastValue ="; +lastValue }
    }

    protected abstract val newExpressionLifetime: LifetimeSource
    // Every property read reported by frameAccess while the expression runs goes into the set. Any
    // Throwable becomes a Failure record instead of escaping. New records start as NotTracked.
    private fun compute(expressionLifetime: LifetimeSource): Pair<ComputedValueState.Computed<T>, MutableSetLike<Property<*>>> {
        val dependencies: MutableSetLike<Property<*>> = Collections.fastSet()
        val trackingExpressionContext = ExpressionContext(expressionLifetime)
        val newValue = CellTracker.frameAccess({ dependency -> dependencies.add(dependency) }) {
            try {
                val value = expression(trackingExpressionContext)
                ComputedValueState.Computed.Success(value, expressionLifetime, trackingExpressionContext.dependsOnLifetime)
            } catch (exception: Throwable) {
                ComputedValueState.Computed.Failure(exception, expressionLifetime, trackingExpressionContext.dependsOnLifetime)
            }
        }
        return newValue to dependencies
    }

    // A null result, or an already terminated lifetime, leaves the record NotTracked, so it is
    // recomputed on each check.
    protected abstract fun newTrackingLifetime(lifetime: Lifetime): LifetimeSource?

    private fun trackDependencies(cachedRecord: ComputedValueState.Computed<T>, dependencies: MutableSetLike<Property<*>>) {
        if (IS_DEV_ENV) {
            DevEnv.devTool?.onTrackDependenciesDerived(this, dependencies)
        }
        val trackingLifetime = newTrackingLifetime(cachedRecord.lifetime)
        if (trackingLifetime != null && !trackingLifetime.isTerminated) {
            cachedRecord.dependenciesState = DependenciesState.Tracked.UpToDate
            cachedRecord.lifetime.add { cachedRecord.dependenciesState = DependenciesState.NotTracked }

            runtime.reactive.trackDependencies(
                trackingLifetime,
                dependencies,
                { dependency: ComputedExpression<*> -> markAsPossiblyStale(cachedRecord, dependency) },
                { dependency: Property<*> -> markAsStale(cachedRecord, dependency) },
                // a dependency another reader recomputed first: stale here too, even before its MaybeChanged came
                { dependency: Property<*> -> if (cachedRecord.dependenciesState != DependenciesState.NotTracked) markAsStale(cachedRecord, dependency) }
            )
        } else {
            cachedRecord.dependenciesState = DependenciesState.NotTracked
        }
    }

    // MaybeChanged fires only on the move from UpToDate; later reports just add to the set. A
    // Stale or NotTracked record is left alone, since it will be recomputed anyway.
    private fun markAsPossiblyStale(cachedRecord: ComputedValueState.Computed<T>, dependency: ComputedExpression<*>) {
        val prevDependenciesState = cachedRecord.dependenciesState
        if (prevDependenciesState === DependenciesState.Tracked.UpToDate){
            val newDependenciesState = DependenciesState.Tracked.PossiblyStale()
            cachedRecord.dependenciesState = newDependenciesState
            newDependenciesState.dependenciesMightHaveChanged.add(dependency)
            changeEvents.fire(ChangeEvent.MaybeChanged)
        } else if (prevDependenciesState is DependenciesState.Tracked.PossiblyStale) {
            // "maybe recompute needed"
            prevDependenciesState.dependenciesMightHaveChanged.add(dependency)
        }
    }

    // The state always becomes Stale, even from PossiblyStale or NotTracked, but MaybeChanged
    // fires only when leaving UpToDate, so listeners are notified once per round.
    private fun markAsStale(cachedRecord: ComputedValueState.Computed<T>, dependency: Property<*>) {
        val prevDependenciesState = cachedRecord.dependenciesState
        cachedRecord.dependenciesState = DependenciesState.Tracked.Stale
        if (prevDependenciesState === DependenciesState.Tracked.UpToDate) {
            if (IS_DEV_ENV) {
                DevEnv.devTool?.onRecomputeDerived(this, dependency)
            }
            changeEvents.fire(ChangeEvent.MaybeChanged)
        }
    }

    // Reading lifetime sets dependsOnLifetime, which decides in invalidate whether the lifetime is
    // reused or terminated.
    private class ExpressionContext(val expressionLifetime: Lifetime): XTrackableLifetimed {
        var dependsOnLifetime: Boolean = false

        override val lifetime: Lifetime get() {
            dependsOnLifetime = true
            return expressionLifetime
        }
    }
}

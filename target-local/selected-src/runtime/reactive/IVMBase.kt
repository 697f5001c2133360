package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.ui
import runtime.reactive.derivedLoading as lifetimedDerivedLoading
import runtime.reactive.load as lifetimedLoad

interface IVMBase : FailuresHandler, LoadingHandler, Lifetimed {

    /**
     * Hooks this property's loading state into this view model as the LoadingHandler, for as long
     * as the given lifetime lasts.
     */
    fun <R : Any, T : Property<LoadingValue<R?>?>> T.withLoader(lifetime: Lifetime): T =
        withLoader(lifetime, this@IVMBase)

    fun <R : Any, T : Property<LoadingValue<R?>?>> T.handleFailures(lifetime: Lifetime): T =
        handleFailures(lifetime, this@IVMBase)

    fun Lifetimed.nestedVmCtx(): VMCtx =
        VMCtxImpl(lifetime, this@IVMBase)

    /**
     * Unlike the plain load, failures from loadFunction are routed to this view model's failure
     * handler, scoped to the receiver's lifetime.
     */
    fun <T> Lifetimed.load(
        coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
        loadFunction: suspend Lifetimed.() -> T
    ): LoadingProperty<T> = lifetimedLoad(coroutineStart, loadFunction).handleFailures(lifetime = lifetime)

    /**
     * Calls loadFunction again with each value of p, and routes its failures to this view model.
     */
    fun <T, R> Lifetimed.load(
        p: Property<T>,
        loadFunction: suspend Lifetimed.(T) -> R
    ): LoadingProperty<R> = lifetimedLoad(p, loadFunction = loadFunction).handleFailures(lifetime = lifetime)

    fun <T> Lifetimed.derivedLoading(handler: XTrackableLifetimedLoading.() -> T): LifetimedLoadingProperty<T> =
        lifetimedDerivedLoading(handler).handleFailures(lifetime = lifetime)


    @Deprecated("Was renamed to `derivedLoading`", ReplaceWith("derivedLoading(handler)"))
    fun <T> Lifetimed.loadingComputed(handler: XTrackableLifetimedLoading.() -> T): LoadingProperty<T> =
        derivedLoading(handler)

    /**
     * Runs the effect inside a loading scope, so the effect can read loading values while it is
     * being tracked.
     */
    fun Lifetimed.effectLoading(effect: XTrackableLifetimedLoading.() -> Unit) =
        effect {
            loading {
                effect()
            }
        }

    /**
     * The handler runs on the ui dispatcher and is cancelled when the receiver's lifetime ends.
     */
    fun Lifetimed.launch(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        handler: suspend () -> Unit
    ) {
        launch(lifetime, ui, start = start) { handler() }
    }
}

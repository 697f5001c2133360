package circlet.vm

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import libraries.klogging.KLogger
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty

/**
 * A view model command: runs its body on the ui dispatcher within the view model's lifetime,
 * shows whether it is running, and hands a failure to the view model's failure handler (and log).
 */
abstract class VMAction<R>(private val ctx: VMCtx, private val log: KLogger?) {
    private val _running: MutableProperty<Boolean> = mutableProperty(false)
    val running: Property<Boolean> get() = _running

    protected fun run(body: suspend () -> R): Deferred<R> = ctx.async(start = CoroutineStart.UNDISPATCHED) {
        _running.value = true
        try {
            body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            log?.warn(e) { "Action failed" }
            ctx.handleFailure(ctx.lifetime, e)
            throw e
        } finally {
            _running.value = false
        }
    }
}

class VMAction0<R>(ctx: VMCtx, log: KLogger?, private val body: suspend () -> R) : VMAction<R>(ctx, log) {
    operator fun invoke(): Deferred<R> = run { body() }
}

class VMAction1<A, R>(ctx: VMCtx, log: KLogger?, private val body: suspend (A) -> R) : VMAction<R>(ctx, log) {
    operator fun invoke(a: A): Deferred<R> = run { body(a) }
}

class VMAction2<A, B, R>(ctx: VMCtx, log: KLogger?, private val body: suspend (A, B) -> R) : VMAction<R>(ctx, log) {
    operator fun invoke(a: A, b: B): Deferred<R> = run { body(a, b) }
}

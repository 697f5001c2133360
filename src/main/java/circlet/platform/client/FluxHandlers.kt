/*
 * Turns server flux subscriptions into coroutine channels and keeps them running across failures
 * and reconnects. `channel` opens one subscription on the transport. It parses each push, loads
 * the push's records into the arena and sends the result into an unlimited channel. Ending its
 * lifetime terminates the flux on the server, but only if the connection generation is unchanged.
 * The durable helpers run a flux factory in a loop under backoff and give each attempt a nested
 * lifetime that is terminated when the attempt ends, so one subscription closes before the next
 * opens. Wrappers expose the delivered items as a channel, a Source, a Property or a LoadingValue
 * property.
 */
package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.services.FluxService
import circlet.platform.api.services.impl.fluxService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.unlimitedChannel
import libraries.klogging.logger

import runtime.async.ExceptionHandler
import runtime.async.backoff
import runtime.json.JsonElement
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Result
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.unitSource
import runtime.reactive.view
import kotlinx.coroutines.CancellationException
import runtime.ui

val KCircletClient.flux: FluxService get() = api.fluxService()

fun <T> channel(id: FluxId<T>, api: ApiService, channelLifetime: LifetimeSource, parser: suspend CallContext.(JsonElement) -> T): kotlinx.coroutines.channels.ReceiveChannel<T> {
    val fluxId = id.fluxId
    val res = unlimitedChannel<T>()

    // A lifetime that has already ended gets an empty channel that is never closed, and no
    // handlers are registered.
    if (channelLifetime.isTerminated) return res

    // Remember the connection generation this flux belongs to, so that termination is only sent on the same connection.
    val generation = api.transport.connectionGeneration
    // Runs whenever the lifetime ends, whatever the cause; a changed generation means the
    // connection was replaced, so no termination is sent for this flux.
    channelLifetime.add {
        if (api.transport.connectionGeneration == generation)
            api.terminateFlux(fluxId)
    }

    // Each packet is parsed with its own new CallContext, so the refs and inlined records gathered
    // while parsing stay with that packet's result.
    api.transport.handlePushes("flux/$fluxId", channelLifetime, { packet -> CallContext(api).let { context -> ParseResult(context.parser(packet.payload), context, packet) } }) {
        if (it is Result.Success) {
            // Records are added and refs resolved before the value is sent, so a consumer that
            // reads the value can find its refs in the arena.
            ApiTracker.withResolveStats("flux", fluxId) {
                api.arena.addInlinedRecords(it.value.context)
                api.arena.resolveRefsOrFetch(it.value.context.refs.toList())
            }
            // On an unlimited channel trySend does not suspend; its result is ignored.
            res.trySend(it.value.result)
        }

        // A parse failure ends the lifetime, which also fires the termination handler registered
        // above, and then rethrows the error to the push handler.
        if (it is Result.Failure) {
            channelLifetime.terminate()
            throw it.error
        }
    }

    // When the server ends the pushes, terminating the lifetime closes the subscription the same
    // way as a local termination.
    api.transport.handlePushesEnded("flux/$fluxId", channelLifetime) {
        channelLifetime.terminate()
    }
    return res
}

fun <T> durableFlux(lt: Lifetime, client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> kotlinx.coroutines.channels.ReceiveChannel<T>, reaction: suspend (T) -> Unit) {
    durableFluxFromFlow(lt, client, { fluxLt -> flux(fluxLt).receiveAsFlow() }, reaction)
}

fun <T> durableFluxFromFlow(lt: Lifetime, client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> kotlinx.coroutines.flow.Flow<T>, reaction: suspend (T) -> Unit) {
    launch(lt, ui) {
        // The body restarts with backoff after it fails, and again when the connection status
        // changes; after it ends, it starts again at once (backoff returns on success).
        while (isActive) backoff(
            onStatusChange = client.connectionStatus.changes.unitSource()
        ) {
            // Each attempt gets its own nested lifetime; terminating it in finally closes that
            // attempt's flux before backoff starts the next one.
            val fluxLt = lt.nested()
            try {
                flux(fluxLt).collect { reaction(it) }
            } finally {
                fluxLt.terminate()
            }
        }
    }
}

fun <T> Lifetimed.durableFlux(client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> kotlinx.coroutines.channels.ReceiveChannel<T>, reaction: suspend (T) -> Unit) {
    durableFlux(lifetime, client, flux, reaction)
}

fun <T> Lifetimed.durableFluxFromFlow(client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> Flow<T>, reaction: suspend (T) -> Unit) {
    durableFluxFromFlow(lifetime, client, flux, reaction)
}

/**
 * Defined only where the message and initial types match, so either variant yields a T.
 */
fun <T> FluxSourceItem<T, T>.value(): T = when (this) {
    is FluxSourceItem.Init -> value
    is FluxSourceItem.Update -> value
}

fun <MessageT, InitialT> durableInitializedFlux(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    flux: suspend (LifetimeSource) -> InitializedChannel<MessageT, InitialT>,
    exceptionHandler: ExceptionHandler? = null,
    reaction: suspend (FluxSourceItem<MessageT, InitialT>) -> Unit
) {
    launch(lifetime, ui) {
        // As in durableFluxFromFlow: a flux that ends is opened again at once.
        while (isActive) backoff(
            onStatusChange = client.connectionStatus.changes.unitSource(),
            exceptionHandler = exceptionHandler ?: ExceptionHandler.True,
            body = {
                val fluxLt = lifetime.nested()
                try {
                    // Init is delivered before any Update of the same attempt and is sent again
                    // after every reopen, so the reaction can rebuild its state from it.
                    val initialized = flux(fluxLt)
                    reaction(FluxSourceItem.Init(initialized.initial))
                    for (message in initialized.channel) {
                        reaction(FluxSourceItem.Update(message))
                    }
                } finally {
                    fluxLt.terminate()
                }
            }
        )
    }
}

fun <MessageT, InitialT> durableInitializedFluxChannel(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    exceptionHandler: ((Throwable, Int) -> Boolean)? = null,
    flux: suspend (LifetimeSource) -> InitializedChannel<MessageT, InitialT>
): kotlinx.coroutines.channels.ReceiveChannel<FluxSourceItem<MessageT, InitialT>> {
    val result = unlimitedChannel<FluxSourceItem<MessageT, InitialT>>()
    // When the user handler returns false, the result channel is closed with that error, and
    // consumers see the failure when they next receive.
    durableInitializedFlux(
        lifetime = lifetime,
        client = client,
        flux = flux,
        exceptionHandler = ExceptionHandler { e, cnt ->
            // Continue flow only if user handler allows it; without a handler always continue
            exceptionHandler?.let { _exceptionHandler ->
                _exceptionHandler(e, cnt).also { continueFlow ->
                    if (!continueFlow) result.close(e)
                }
            } ?: true
        }
    ) { item ->
        result.trySend(item)
    }
    return result
}

fun <MessageT, InitialT> durableInitializedFluxSource(
    client: ConnectionStatusSource,
    flux: suspend (LifetimeSource) -> InitializedChannel<MessageT, InitialT>
): Source<FluxSourceItem<MessageT, InitialT>> =
    object : Source<FluxSourceItem<MessageT, InitialT>> {
        // Each forEach call starts its own durable subscription tied to the caller's lifetime, so
        // two subscribers open two separate fluxes.
        override fun forEach(lifetime: Lifetime, sink: (FluxSourceItem<MessageT, InitialT>) -> Unit) {
            durableInitializedFlux(
                lifetime = lifetime,
                client = client,
                flux = flux,
                reaction = { sink(it) }
            )
        }
    }

fun <TEvent : Any, TValue : Any> durableFluxSource(lt: Lifetime, client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> kotlinx.coroutines.channels.ReceiveChannel<TEvent>, next: (TEvent) -> TValue): Source<TValue> {
    val source = SignalImpl<TValue>()
    // Each event is mapped through next and fired on the signal; the signal is returned at once,
    // before any event arrives.
    durableFlux(lt, client, flux) { source.fire(next(it)) }
    return source
}

fun <TEvent : Any, TValue : Any> durableFluxProperty(lt: Lifetime, client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> kotlinx.coroutines.channels.ReceiveChannel<TEvent>, init: TValue, next: (TValue, TEvent) -> TValue): Property<TValue> {
    val prop = mutableProperty(init)
    // Folds the events into the property as next(old, event); for example, init 0 with next = {
    // acc, _ -> acc + 1 } counts events. The value is not reset when the flux is reopened.
    durableFlux(lt, client, flux) { prop.value = next(prop.value, it) }
    return prop
}

fun <T, R> durableFluxLoading(lt: Lifetime, client: ConnectionStatusSource, flux: suspend (LifetimeSource) -> InitializedChannel<T, R>, initial: R.() -> R = { this }, reaction: suspend (R, T) -> R): Property<LoadingValue<R>> {
    val loadingProperty = mutableProperty<LoadingValue<R>>(LoadingValue.Loading)

    // The factory sets Loaded from the transformed initial value before it returns the channel.
    // Every reopen therefore replaces the accumulated value with a fresh initial one.
    durableFlux(lt, client, { ltSource ->
        flux(ltSource).also {
            loadingProperty.value = LoadingValue.Loaded(it.initial.initial())
        }.channel
    }) { value ->
        val oldValue = (loadingProperty.value as LoadingValue.Loaded<R>).value
        loadingProperty.value = LoadingValue.Loaded(reaction(oldValue, value))
    }
    return loadingProperty
}

/**
 * Runs [body] now and again each time the connection comes back while [lt] lasts; a failure of
 * [body] goes to [onError] (which may rethrow it to end the loop).
 */
fun durableFlux(lt: Lifetime, client: ConnectionStatusSource, body: suspend () -> Unit, onError: suspend (Throwable) -> Unit) {
    // view gives each status value its own lifetime: a status change ends statusLt and cancels the
    // running body, and each new online status launches body again.
    client.connectionStatus.view(lt) { statusLt, status ->
        if (status.online) launch(statusLt, ui) {
            try {
                body()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }
}

package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.PacketMeta
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.fluxService
import libraries.coroutines.extra.Lifetime
import platform.common.ApiFlag
import runtime.RetryableRpcException
import runtime.RpcException
import runtime.RpcServerRateLimitedException
import runtime.async.atomicInt
import runtime.async.batchedWithTimeout
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.ui

open class ApiService(
    val lifetime: Lifetime,
    val transport: Transport,
    val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global,
    private val apiFlagChecker: ApiFlagChecker?,
    val getArena: () -> ArenaManager
) {
    /**
     * getArena is called on every access, so each use sees the current arena.
     */
    val arena: ArenaManager get() = getArena()

    /**
     * Ids start at 1; getAndIncrement returns the value before incrementing.
     */
    private val nextId = atomicInt(1)

    private val terminateFluxSignal = SignalImpl<String>()

    init {
        // Flux ids fired here reach the handler as a list, so closely spaced terminations share
        // one terminateFluxes call. RPC failures are only logged, so a failed termination is not
        // resent.
        terminateFluxSignal.batchedWithTimeout(lifetime, 100L, ui) { fluxIds: List<String> ->
            try {
                val service = fluxService()
                service.terminateFluxes(fluxIds)
            } catch (e: RpcException) {
                log.warn(e)
            } catch (e: RetryableRpcException) {
                log.warn(e)
            }
        }
    }

    fun registerVersion(service: String, version: String) {
        transport.apiVersion(service, version)
    }

    fun nextId(): Int {
        return nextId.getAndIncrement()
    }

    fun terminateFlux(fluxId: String) {
        terminateFluxSignal.fire(fluxId)
    }

    var timeout: Int? = null

    var shouldRetry = true

    val rateLimited: Signal<RpcServerRateLimitedException> = Signal.create()

    /**
     * Retries happen only when both the per-call withRetry and the service-wide shouldRetry are
     * true.
     */
    open suspend fun <T> makeCall(
        service: String,
        method: String,
        payload: JsonObject,
        withRetry: Boolean = true,
        meta: PacketMeta? = null,
        parse: suspend (JsonElement, CallContext) -> T?
    ): T? =
        retryOnTimeout(
            lifetime,
            transport,
            withRetry && shouldRetry
        ) {
            // the answer's refs are fetched and its arena updates applied before its value is returned
            makeCallBody(service, method, payload, meta) { json, _, context -> json?.let { parse(it, context) } }
        }

    /**
     * Throws IllegalStateException when parse yields null.
     */
    suspend fun <T> makeCallNotNull(
        service: String,
        method: String,
        payload: JsonObject,
        withRetry: Boolean = true,
        meta: PacketMeta? = null,
        parse: suspend (JsonElement, CallContext) -> T?
    ): T = makeCall(service, method, payload, withRetry, meta, parse) ?: error("RPC $service/$method returns 'null' unexpectedly")

    /**
     * The response body is ignored, but its refs are still resolved.
     */
    suspend fun makeCall(
        service: String,
        method: String,
        payload: JsonObject,
        withRetry: Boolean = true,
        meta: PacketMeta? = null
    ) = this.makeCall<Unit>(
        service,
        method,
        payload,
        withRetry,
        meta,
        EmptyParseFn
    )

    /**
     * Whether the server has [apiFlag]; without a checker every flag counts as there.
     */
    fun supports(apiFlag: ApiFlag): Boolean = apiFlagChecker?.supports(apiFlag) ?: true

    fun reportMissingApiFlag(apiFlag: ApiFlag) {
        apiFlagChecker?.reportMissingApiFlag(apiFlag)
    }

    internal val ongoingRequests = mutableListOf<String>()

    companion object {
        private val EmptyParseFn: (JsonElement, CallContext) -> Unit = { _, _ -> }
    }
}

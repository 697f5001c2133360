/*
 * Tracks outgoing API calls as Call objects. record and withResolveStats create a Call with the
 * next sequence key and, when resolveStatsEnabled is set, a fresh ResolveStats. When tracking is
 * enabled, the call is persisted, passed to every onCall subscriber and, for record, timed.
 * doneSuccessfully stores the server's outcome, folds it into the shared briefServerStats totals
 * under a lock, and persists the call again. Setting enabled creates or drops the in-memory log,
 * while reset swaps in a new log, zeroes the totals and notifies onReset subscribers.
 */
package circlet.platform.client

import circlet.platform.api.CallData
import circlet.platform.api.Mark
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveStats
import circlet.platform.api.ServerStats
import circlet.platform.api.UserTiming
import circlet.platform.api.aNow
import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.arenas.ResolveStatsContextElement

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.withContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.defaultTimeService
import runtime.ui
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.InMemoryPersistence
import runtime.persistence.Persistence
import runtime.json.asValue
import runtime.json.get
import runtime.json.isValue
import runtime.json.stringValue
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

object ApiTracker {
    /**
     * One tracked call: the request fields are fixed at creation, and stats, response and updates
     * are filled in later by doneSuccessfully or copied from CallData.
     */
    class Call(
        val service: String,
        val method: String,
        val payload: JsonObject,
        val meta: PacketMeta?,
        val resolveStats: ResolveStats?,
        val time: Long,
        var key: Int
    ) {
        /**
         * The body runs after the primary constructor has initialised stats, response and updates,
         * so assigning them here is valid even though they are declared below.
         */
        constructor(callData: CallData) : this(
            service = callData.service,
            method = callData.method,
            payload = callData.payload,
            meta = callData.meta,
            resolveStats = callData.resolveStats?.toData(),
            time = callData.time,
            key = callData.key
        ) {
            stats.value = callData.stats
            response = callData.response
            updates = callData.updates
        }

        val stats = mutableProperty<ServerStats?>(null)
        var response: JsonElement? = null
        var updates: Array<ArenaResponse.Update>? = null

        /**
         * The timing starts on first access, not at construction. For example, method "get" with
         * payload {"id":"42"} gives "RPC:svc/get:42", and a payload without id or arenaId repeats
         * the method name as the tag.
         */
        val mark: Mark by lazy { UserTiming.start("RPC:$service/$method:${additionalTag(method, payload)}") }

        /**
         * The reverse of the CallData constructor, with resolveStats serialised back through
         * toJson.
         */
        fun getData(): CallData =
            CallData(
                time, key, service, method, payload, meta, resolveStats?.toJson(), stats.value, response, updates
            )

        fun doneSuccessfully(stats: ServerStats?, response: JsonElement, updates: Array<ArenaResponse.Update>?) {
            this.stats.value = stats
            this.response = response
            this.updates = updates

            // Locking briefServerStats keeps concurrent completions from losing increments. A call
            // without stats adds 0 to each total. For example, totals of 3 calls and 10 queries
            // plus a call with 5 dbQueries become 4 and 15.
            synchronized(briefServerStats) {
                val previousServerStats = briefServerStats.value
                // limitsTokensRemaining keeps the smallest non-null value seen, and stays null
                // only while no call has reported one.
                briefServerStats.value = BriefServerStats(
                    previousServerStats.callsCount + 1,
                    previousServerStats.queriesCount + (this.stats.value?.dbQueries?.size ?: 0),
                    previousServerStats.timeSpent + (this.stats.value?.timeSpent ?: 0),
                    previousServerStats.responseSize + (this.stats.value?.responseSize ?: 0),
                    hasSuspicious(this),
                    listOfNotNull(previousServerStats.limitsTokensRemaining, this.stats.value?.limitsTokensRemaining).minOrNull()
                )
            }

            // This second persist runs after the outcome fields are set, whereas record persisted
            // the call when it was made.
            if (enabled) {
                persist(this)
            }
        }

        /**
         * Inside the block, resolution work is attributed to this call's ResolveStats through the
         * coroutine context. Without stats, the block runs unchanged.
         */
        suspend inline fun <T> withResolveStats(noinline block: suspend () -> T): T {
            return if (resolveStats != null) {
                withContext(ResolveStatsContextElement(resolveStats)) {
                    block()
                }
            } else {
                block()
            }
        }
    }

    /**
     * Each new Call takes the current value and increments it, so keys count up from 0 across all
     * calls.
     */
    var seq: Int = 0

    fun record(service: String, method: String, payload: JsonObject, meta: PacketMeta?): Call {
        val resolveStats = if (resolveStatsEnabled) {
            ResolveStats()
        } else {
            null
        }

        // Touching the mark starts the user timing for the call
        return Call(
            service, method, payload, meta, resolveStats, defaultTimeService.now(), seq++
        ).also {
            // When tracking is off, the Call is still returned and its key is still consumed, but
            // it is not logged, broadcast or timed.
            if (enabled) {
                handleCall(it)
                it.mark
            }
        }
    }

    var persistence: Persistence? = null
        set(value) {
            field = value
        }

    var enabled: Boolean = false
        set(value) {
            // Only a real change acts. Enabling creates a fresh log, and disabling nulls it, which
            // makes persist do nothing.
            if (field != value) {
                persistence = if (value) {
                    createPersistence()
                } else {
                    null
                }
                field = value
            }
        }

    val briefServerStats: MutableProperty<BriefServerStats> =
        mutableProperty(BriefServerStats(0, 0, 0, 0, false, null))

    /**
     * The log is named after the current time from aNow.
     */
    private fun createPersistence(contextName: String? = null) =
        createApiTrackerPersistence(aNow.toString(), contextName)

    fun reset(contextName: String? = null) {
        // A new log is created even when tracking is disabled.
        persistence = createPersistence(contextName)

        synchronized(briefServerStats) {
            briefServerStats.value =
                BriefServerStats(0, 0, 0, 0, false, null)
        }

        // Reset subscribers run only after the totals are already zero.
        synchronized(onResetSubscribers) {
            onResetSubscribers.forEach { it() }
        }
    }

    var resolveStatsEnabled: Boolean = false

    internal val onCallSubscribers = linkedSetOf<(ApiTracker.Call) -> Unit>()
    internal val onResetSubscribers = linkedSetOf<() -> Unit>()

    /**
     * The linked set ignores a repeated handler and keeps handlers in the order they were added.
     * Ending the lifetime removes the handler.
     */
    fun onCall(lifetime: Lifetime, handler: (Call) -> Unit) {
        synchronized(onCallSubscribers) {
            onCallSubscribers.add(handler)
        }
        lifetime.add {
            synchronized(onCallSubscribers) {
                onCallSubscribers.remove(handler)
            }
        }
    }

    fun onReset(lifetime: Lifetime, handler: () -> Unit) {
        synchronized(onResetSubscribers) {
            onResetSubscribers.add(handler)
        }
        lifetime.add {
            synchronized(onResetSubscribers) {
                onResetSubscribers.remove(handler)
            }
        }
    }

    fun handleCall(call: Call) {
        persist(call)

        // Handlers run while the set's lock is held.
        synchronized(onCallSubscribers) {
            onCallSubscribers.forEach { it(call) }
        }
    }

    fun persist(call: Call) {
        // The current log is captured before launching on ui, so a later disable or reset does not
        // redirect this write.
        persistence?.let { localPersistence ->
            launch(Lifetime.Eternal, ui) {
                persistCall(localPersistence, call)
            }
        }
    }

    /**
     * Wraps local work as a Call with an empty payload. Unlike record, the call is handed to
     * subscribers only after the block has finished, and the block's result is returned together
     * with the stats gathered.
     */
    suspend inline fun <T> withResolveStats(service: String, method: String, noinline block: suspend () -> T): Pair<T, ResolveStats?> {
        val resolveStats = if (resolveStatsEnabled) {
            ResolveStats()
        } else {
            null
        }

        // Empty JSON object as the payload
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val json = JsonObjectWrapper(rootNode)

        val call = Call(
            service = service,
            method = method,
            payload = json,
            resolveStats = resolveStats,
            meta = null,
            time = defaultTimeService.now(),
            key = seq++
        )

        val data = call.withResolveStats(block)

        if (enabled) {
            handleCall(call)
        }

        return data to call.resolveStats
    }
}

/**
 * A call with more DB queries or more server time than this is suspicious.
 */
private const val SUSPICIOUS_QUERIES = 30
/**
 * The comparisons are strict: 30 queries or exactly 1000 ms is not suspicious, while 31 queries or
 * 1001 ms is.
 */
private const val SUSPICIOUS_TIME_MS = 1000

/**
 * Whether the calls so far, with [call], include a suspicious one.
 */
private fun hasSuspicious(call: ApiTracker.Call): Boolean {
    val stats = call.stats.value
    val suspicious = stats != null && (stats.dbQueries.size > SUSPICIOUS_QUERIES || stats.timeSpent > SUSPICIOUS_TIME_MS)
    // Once any call has been flagged, the flag stays true until reset.
    return suspicious || ApiTracker.briefServerStats.value.hasSuspicious
}

/**
 * What tells calls of the same method apart in timings: the id or arenaId the payload names.
 */
private fun additionalTag(method: String, payload: JsonObject): String =
    (payload["id"] ?: payload["arenaId"])?.let { if (it.isValue()) it.asValue().stringValue() else null } ?: method

/**
 * The call log of one session, named [name] within [contextName], kept in memory.
 */
private fun createApiTrackerPersistence(name: String, contextName: String?): Persistence =
    InMemoryPersistence().also { log.info { "API call log ${contextName?.let { "$it/" } ?: ""}$name" } }

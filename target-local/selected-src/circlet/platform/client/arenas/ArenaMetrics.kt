package circlet.platform.client.arenas

import circlet.platform.api.Mark
import circlet.platform.api.nowMs
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequest
import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.action
import circlet.platform.metrics.error
import circlet.platform.metrics.message
import circlet.platform.metrics.name
import libraries.coroutines.extra.Lifetime

/**
 * Reports how the client's arenas behave through [telemetry], as events of the "arenas" metric.
 */
class ArenaMetrics(lifetime: Lifetime, private val telemetry: Telemetry) {
    private val metric: MetricId = telemetry.alloc(lifetime, "arenas")

    /**
     * Sends one event filled by [body]; what [body] returns is added as well: a text as the
     * message, a number as the "size" gauge.
     */
    fun report(body: EventBuilder.(EventBuilder) -> Any?) {
        telemetry.update(metric) {
            when (val result = body(this, this)) {
                is String -> message(result)
                is Number -> gauge("size", result)
            }
        }
    }

    fun reportError(t: Throwable, message: () -> String) {
        telemetry.update(metric) {
            message(message())
            error(t.message ?: t::class.simpleName ?: "error")
        }
    }
}

fun EventBuilder.arenaUpdate(arenaId: String, request: ArenaUpdateRequest, full: Boolean, size: Int, parse: Mark) {
    name(arenaId)
    action(if (request is ArenaUpdateRequest.Connect) "connect" else "update")
    prop("full", full)
    gauge("size", size)
    histogram("duration", nowMs - parse.start)
}

fun EventBuilder.tooManyArenas(count: Int) {
    action("tooManyArenas")
    gauge("arenas", count)
}

fun EventBuilder.reconnect(requests: Int, existing: Int, total: Int, chunks: Int) {
    action("reconnect")
    gauge("requests", requests)
    gauge("existing", existing)
    gauge("arenas", total)
    gauge("chunks", chunks)
}

fun EventBuilder.invalidPersistenceState(arenaId: String, message: String) {
    name(arenaId)
    action("invalidPersistenceState")
    message(message)
}

package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import runtime.json.JsonElement

/**
 * Turns a parser of one answer into the parser of the pushes of a flux channel: each push payload is read with a
 * fresh call context of [service].
 */
internal fun <T> fluxParser(service: ApiService, parse: suspend (JsonElement, CallContext) -> T): suspend (Packet) -> ParseResult<T> = { packet ->
    val context = CallContext(service)
    ParseResult(parse(packet.payload, context), context)
}

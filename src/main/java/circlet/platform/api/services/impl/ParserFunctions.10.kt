package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import circlet.platform.api.ServerStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse

import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Builds a ResponsePacket from a JSON object. id, path and payload are required: a missing key
 * throws at the !! before any later field is read. The other fields stay null when their key is
 * absent.
 */
suspend fun JsonElement.parse_ResponsePacket(context: CallContext): ResponsePacket {
    var id: Int? = null
    var path: String? = null
    var payload: JsonElement? = null
    var meta: PacketMeta? = null
    var failure: FailureInfo? = null
    var stats: ServerStats? = null
    var updates: Array<ArenaResponse.Update>? = null
    var extraRefs: Array<String>? = null
    var epoch: Long? = null
    asObject().apply {
        // required fields fail right away when missing
        id = get("id")!!.asValue().intValue()
        path = get("path")!!.asValue().stringValue()
        // payload keeps the raw JSON element as it is, unparsed, for the caller to read later.
        payload = get("payload")!!.asSelf()
        meta = get("meta")?.parse_PacketMeta(context)
        failure = get("failure")?.parse_FailureInfo(context)
        stats = get("stats")?.parse_ServerStats(context)
        updates = get("updates")?.parse_Array_Update(context)
        extraRefs = get("extraRefs")?.parse_Array_String(context)
        // epoch is read as a Long, while id is read as an Int.
        epoch = get("epoch")?.let { it.asValue() }?.let { it.longValue() }
    }
    // The !! checks here cannot fail once the apply block has finished, since those three fields
    // were already checked while reading.
    return ResponsePacket(
        id = id!!,
        path = path!!,
        payload = payload!!,
        meta = meta,
        failure = failure,
        stats = stats,
        updates = updates,
        extraRefs = extraRefs,
        epoch = epoch
    )
}

fun ValidationError.jsonify_ValidationError(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(this) {
        with(__builder) {
            put("message", message)
            // parameter is only written when it is non-null, so readers must treat a missing key
            // as null.
            parameter?.let {
                put("parameter", it)
            }
        }
    }
}

private fun ValidationResult.jsonify_ValidationResult(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(this) {
        with(__builder) {
            // errors is always written as an array, even when it is empty; each error becomes its
            // own nested object.
            this.putArray("errors") {
                for (value in errors) {
                    this.pushValue {
                        value {
                            value.jsonify_ValidationError(this, __registry)
                        }
                    }
                }
            }
        }
    }
}

private fun FailureInfo.jsonify_FailureInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(this) {
        with(__builder) {
            // Every FailureInfo field is optional and is written only when it is set, so an empty
            // FailureInfo serializes to an empty object.
            authenticationError?.let {
                put("authenticationError", it)
            }
            notFoundError?.let {
                put("notFoundError", it)
            }
            requestError?.let {
                put("requestError", it)
            }
            securityError?.let {
                put("securityError", it)
            }
            transportError?.let {
                put("transportError", it)
            }
            validationError?.let {
                this.putValue("validationError") {
                    value {
                        it.jsonify_ValidationResult(this, __registry)
                    }
                }
            }
        }
    }
}

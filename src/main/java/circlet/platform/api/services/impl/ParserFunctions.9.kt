package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.RequestPacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Reads a request packet from a JSON object. "id", "path" and "payload" are required, and a
 * missing key throws a NullPointerException through `!!`. "meta", "mid" and "mac" become null when
 * absent.
 */
suspend fun JsonElement.parse_RequestPacket(context: CallContext): RequestPacket {
    return RequestPacket(
        id = asObject()["id"]!!.asValue().intValue(),
        path = asObject()["path"]!!.asValue().stringValue(),
        payload = asObject()["payload"]!!.asSelf(),
        meta = asObject()["meta"]?.let { it.parse_PacketMeta(context) },
        mid = asObject()["mid"]?.let { it.asValue()?.stringValue() },
        mac = asObject()["mac"]?.let { it.asValue()?.stringValue() }
    )
}

/**
 * "message" is required. "parameter" may be absent, and then it becomes null.
 */
suspend fun JsonElement.parse_ValidationError(context: CallContext): ValidationError {
    return ValidationError(
        message = asObject()["message"]!!.asValue().stringValue(),
        parameter = asObject()["parameter"]?.let { it.asValue()?.stringValue() }
    )
}

suspend fun JsonElement.parse_Array_ValidationError(context: CallContext): Array<ValidationError> {
    return asArray().map { it.parse_ValidationError(context) }.toTypedArray()
}

/**
 * "errors" is required. An empty JSON array gives a result with no errors.
 */
private suspend fun JsonElement.parse_ValidationResult(context: CallContext): ValidationResult {
    return ValidationResult(
        errors = asObject()["errors"]!!.let { it.parse_Array_ValidationError(context) }
    )
}

/**
 * Every failure kind is optional, so a JSON object with none of these keys gives a FailureInfo
 * whose fields are all null.
 */
private suspend fun JsonElement.parse_FailureInfo(context: CallContext): FailureInfo {
    return FailureInfo(
        authenticationError = asObject()["authenticationError"]?.let { it.asValue()?.stringValue() },
        securityError = asObject()["securityError"]?.let { it.asValue()?.stringValue() },
        validationError = asObject()["validationError"]?.let { it.parse_ValidationResult(context) },
        requestError = asObject()["requestError"]?.let { it.asValue()?.stringValue() },
        transportError = asObject()["transportError"]?.let { it.asValue()?.stringValue() },
        notFoundError = asObject()["notFoundError"]?.let { it.asValue()?.stringValue() }
    )
}

/**
 * The optional fields are written only when they are non-null. The keys are emitted in
 * alphabetical order, which mirrors the parse side.
 */
fun RequestPacket.jsonify_RequestPacket(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    mac?.let {
        __builder.put("mac", it)
    }
    meta?.let { it ->
        __builder.putContext("meta").apply {
            // The meta object is built into a detached node and attached through `nodeSetter` only
            // after `jsonify_PacketMeta` has filled it.
            val objNode = factory.objectNode()
            val objContext = JsonBuilderContext(objNode, factory, mapper)
            when (it) {
                // This branch can't be reached, because `meta?.let` has already excluded null.
                null -> {}
                else -> {
                    it.jsonify_PacketMeta(objContext, __registry)
                }
            }
            nodeSetter(objNode)
        }
    }
    mid?.let {
        __builder.put("mid", it)
    }
    __builder.put("path", path)
    __builder.put("payload", payload)
}

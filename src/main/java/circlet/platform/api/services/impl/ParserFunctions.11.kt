package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

//region circlet.platform.api.ResponsePacket
fun ResponsePacket.jsonify_ResponsePacket(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        // Null optional fields are omitted entirely instead of written as JSON null, so readers
        // must treat an absent key as null.
        epoch?.let { put("epoch", it) }
        extraRefs?.let { putArray("extraRefs") { it.forEach { ref -> push(ref) } } }
        // Nested objects are written through their own jsonify functions with the same registry
        // passed down.
        failure?.let { putValue("failure") { value { it.jsonify_FailureInfo(this, __registry) } } }
        put("id", id)
        meta?.let { putValue("meta") { value { it.jsonify_PacketMeta(this, __registry) } } }
        put("path", path)
        put("payload", payload)
        stats?.let { putValue("stats") { value { it.jsonify_ServerStats(this, __registry) } } }
        updates?.let {
            putArray("updates") {
                it.forEach { update -> pushValue { value { update.jsonify_Update(this, __registry) } } }
            }
        }
    }
}
//endregion

//region circlet.platform.api.TransportServiceMessage
@Suppress("MoveSuspensionPoint")
suspend fun JsonElement.parse_TransportServiceMessage(context: CallContext): TransportServiceMessage {
    // A missing or non-string className yields null here and fails below with "not found"; an
    // unknown name fails with "not recognized" rather than being skipped.
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        "DatabaseReadOnlyToggle" -> TransportServiceMessage.DatabaseReadOnlyToggle(asObject()["readOnly"]!!.asValue().boolValue())
        "TransportOutdated" -> TransportServiceMessage.TransportOutdated(asObject()["service"]!!.asValue().stringValue())
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

fun TransportServiceMessage.jsonify_TransportServiceMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        // The simple class name is what parse_TransportServiceMessage matches on, so renaming a
        // subclass changes the wire value and breaks parsing of it.
        put("className", this@jsonify_TransportServiceMessage::class.simpleName!!)
        when (this@jsonify_TransportServiceMessage) {
            is TransportServiceMessage.DatabaseReadOnlyToggle -> {
                put("readOnly", readOnly)
            }

            is TransportServiceMessage.TransportOutdated -> {
                put("service", service)
            }

        }
    }
}
//endregion

//region circlet.platform.api.oauth.TokenInfo
@Suppress("MoveSuspensionPoint")
suspend fun JsonElement.parse_TokenInfo(context: CallContext): TokenInfo {
    // accessToken and logoutUrl are required and throw on absence via !!, while expires and
    // refreshToken may be missing and become null.
    return TokenInfo(
        accessToken = asObject()["accessToken"]!!.asValue().stringValue(),
        expires = asObject()["expires"]?.parse_KDateTime(context),
        refreshToken = asObject()["refreshToken"]?.asValue()?.stringValue(),
        logoutUrl = asObject()["logoutUrl"]!!.asValue().stringValue()
    )
}

fun TokenInfo.jsonify_TokenInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        put("accessToken", accessToken)
        // Omitted when null, matching the parser, which maps a missing key to a null expiry.
        expires?.let { putValue("expires") { value { it.jsonify_KDateTime(this, __registry) } } }
        put("logoutUrl", logoutUrl)
        refreshToken?.let { put("refreshToken", it) }
    }
}
//endregion

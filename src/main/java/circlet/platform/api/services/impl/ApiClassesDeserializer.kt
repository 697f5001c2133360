package circlet.platform.api.services.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallData
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Maps the six API type names to their parse and jsonify functions in the shared registry, so one
 * instance handles both directions for these classes.
 */
class ApiClassesDeserializer(val registry : ExtendableSerializationRegistry) {
    fun registerDeserializers() {
        // The same list feeds both registrations, so a name added here needs a branch in both when
        // blocks or it hits the not-registered error.
        val names = listOf(
            "AccessRecord",
            "CallData",
            "RequestPacket",
            "ResponsePacket",
            "TransportServiceMessage",
            "TokenInfo"
            )

        // Dispatches on the type name handed back by the registry; any name outside the six throws
        // IllegalArgumentException rather than returning null.
        registry.registerAll(names) { json, type, context ->
            when (type) {
                "TransportServiceMessage" -> parse_TransportServiceMessage(json, context)
                "ResponsePacket" -> parse_ResponsePacket(json, context)
                "CallData" -> parse_CallData(json, context)
                "RequestPacket" -> parse_RequestPacket(json, context)
                "AccessRecord" -> parse_AccessRecord(json, context)
                "TokenInfo" -> parse_TokenInfo(json, context)
                else -> throw IllegalArgumentException("type ${type} is not registered")
            }
        }

        // The serialized value is the lambda's receiver
        registry.registerSerializerAll(names) { jsonBuilderContext, type, registry ->
            when (type) {
                "TransportServiceMessage" -> jsonify_TransportServiceMessage(this as TransportServiceMessage, jsonBuilderContext, registry)
                "ResponsePacket" -> jsonify_ResponsePacket(this as ResponsePacket, jsonBuilderContext, registry)
                "CallData" -> jsonify_CallData(this as CallData, jsonBuilderContext, registry)
                "RequestPacket" -> jsonify_RequestPacket(this as RequestPacket, jsonBuilderContext, registry)
                "AccessRecord" -> jsonify_AccessRecord(this as AccessRecord, jsonBuilderContext, registry)
                "TokenInfo" -> jsonify_TokenInfo(this as TokenInfo, jsonBuilderContext, registry)
                else -> throw IllegalArgumentException("type ${type} is not registered")
            }
        }
    }
}

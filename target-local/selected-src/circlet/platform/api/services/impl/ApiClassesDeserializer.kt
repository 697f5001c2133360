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
                "TransportServiceMessage" -> json.parse_TransportServiceMessage(context)
                "ResponsePacket" -> json.parse_ResponsePacket(context)
                "CallData" -> json.parse_CallData(context)
                "RequestPacket" -> json.parse_RequestPacket(context)
                "AccessRecord" -> json.parse_AccessRecord(context)
                "TokenInfo" -> json.parse_TokenInfo(context)
                else -> throw IllegalArgumentException("type ${type} is not registered")
            }
        }

        // The serialized value is the lambda's receiver
        registry.registerSerializerAll(names) { jsonBuilderContext, type, registry ->
            when (type) {
                "TransportServiceMessage" -> (this as TransportServiceMessage).jsonify_TransportServiceMessage(jsonBuilderContext, registry)
                "ResponsePacket" -> (this as ResponsePacket).jsonify_ResponsePacket(jsonBuilderContext, registry)
                "CallData" -> (this as CallData).jsonify_CallData(jsonBuilderContext, registry)
                "RequestPacket" -> (this as RequestPacket).jsonify_RequestPacket(jsonBuilderContext, registry)
                "AccessRecord" -> (this as AccessRecord).jsonify_AccessRecord(jsonBuilderContext, registry)
                "TokenInfo" -> (this as TokenInfo).jsonify_TokenInfo(jsonBuilderContext, registry)
                else -> throw IllegalArgumentException("type ${type} is not registered")
            }
        }
    }
}

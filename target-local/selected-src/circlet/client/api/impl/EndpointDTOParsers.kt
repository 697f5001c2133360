@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EndpointDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing EndpointDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EndpointDTO(context: CallContext): EndpointDTO =
    EndpointDTO(
        url = asObject()["url"]!!.asValue().stringValue(),
        sslVerification = asObject()["sslVerification"]!!.asValue().boolValue()
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Deprecation
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing HA_Deprecation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Deprecation(context: CallContext): HA_Deprecation =
    HA_Deprecation(
        message = asObject()["message"]!!.asValue().stringValue(),
        since = asObject()["since"]!!.asValue().stringValue(),
        forRemoval = asObject()["forRemoval"]!!.asValue().boolValue()
    )

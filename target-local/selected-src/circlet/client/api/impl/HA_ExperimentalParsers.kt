@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Experimental
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing HA_Experimental as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Experimental(context: CallContext): HA_Experimental =
    HA_Experimental(
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

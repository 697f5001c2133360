@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Description
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing HA_Description as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Description(context: CallContext): HA_Description =
    HA_Description(
        text = asObject()["text"]!!.asValue().stringValue(),
        helpTopic = asObject()["helpTopic"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

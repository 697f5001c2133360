@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageFields
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing MessageFields as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageFields(context: CallContext): MessageFields =
    MessageFields(
        fields = asObject()["fields"]!!.parse_List_MessageFieldElement(context),
        nameTextSize = asObject()["nameTextSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTextSize(context) },
        valueTextSize = asObject()["valueTextSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTextSize(context) }
    )

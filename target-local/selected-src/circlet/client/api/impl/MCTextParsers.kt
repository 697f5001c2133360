@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCText
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MCText as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCText(context: CallContext): MCText =
    MCText(
        text = asObject()["text"]!!.asValue().stringValue(),
        extended = asObject()["extended"]!!.asValue().boolValue(),
        accessory = asObject()["accessory"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MCElement(context) },
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) },
        size = asObject()["size"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTextSize(context) }
    )

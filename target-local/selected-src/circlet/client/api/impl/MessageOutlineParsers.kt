@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageOutline
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MessageOutline as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageOutline(context: CallContext): MessageOutline =
    MessageOutline(
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ApiIcon(context) },
        text = asObject()["text"]!!.asValue().stringValue()
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCOutlineLegacy
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing MCOutlineLegacy as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCOutlineLegacy(context: CallContext): MCOutlineLegacy =
    MCOutlineLegacy(
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MCElement(context) },
        text = asObject()["text"]!!.parse_MCText(context)
    )

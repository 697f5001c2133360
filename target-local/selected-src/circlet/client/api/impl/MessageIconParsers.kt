@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageIcon
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing MessageIcon as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageIcon(context: CallContext): MessageIcon =
    MessageIcon(
        icon = asObject()["icon"]!!.parse_ApiIcon(context),
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) }
    )

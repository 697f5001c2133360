@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageSection
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MessageSection as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageSection(context: CallContext): MessageSection =
    MessageSection(
        header = asObject()["header"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        elements = asObject()["elements"]!!.parse_List_MessageBlockElement(context),
        footer = asObject()["footer"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) },
        textSize = asObject()["textSize"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTextSize(context) }
    )

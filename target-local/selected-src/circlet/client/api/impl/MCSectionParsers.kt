@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCSection
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing MCSection as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCSection(context: CallContext): MCSection =
    MCSection(
        elements = asObject()["elements"]!!.parse_List_MCElement(context),
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) },
        header = asObject()["header"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MCText(context) },
        footer = asObject()["footer"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MCText(context) }
    )

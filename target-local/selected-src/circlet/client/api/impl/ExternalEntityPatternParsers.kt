@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading ExternalEntityPattern as JSON: objects by field name.

suspend fun JsonElement.parse_ExternalEntityPattern(context: CallContext): ExternalEntityPattern =
    ExternalEntityPattern(
        prefix = asObject()["prefix"]!!.asValue().stringValue(),
        linkReplacement = asObject()["linkReplacement"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_ExternalEntityPattern(context: CallContext): List<ExternalEntityPattern> =
    asArray().map { it.parse_ExternalEntityPattern(context) }

/*
 * Parses SSLKeystore values, either singly or from a JSON array in order. Each one has a name and
 * its data as a Base64 string.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SSLKeystore
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing SSLKeystore as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SSLKeystore(context: CallContext): List<SSLKeystore> =
    asArray().map { it.parse_SSLKeystore(context) }

/**
 * dataBase64 is kept as the raw string, and nothing here decodes it. Both keys are required
 * through !!.
 */
suspend fun JsonElement.parse_SSLKeystore(context: CallContext): SSLKeystore =
    SSLKeystore(
        name = asObject()["name"]!!.asValue().stringValue(),
        dataBase64 = asObject()["dataBase64"]!!.asValue().stringValue()
    )

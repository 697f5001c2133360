/*
 * Reads FTS_Snippet from JSON with required propertyName and snippet strings and an optional
 * isCodeSnippet flag, and maps JSON arrays of them to lists. isCodeSnippet stays null, not false,
 * when it is absent or JSON null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FTS_Snippet
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing FTS_Snippet as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FTS_Snippet(context: CallContext): FTS_Snippet =
    FTS_Snippet(
        propertyName = asObject()["propertyName"]!!.asValue().stringValue(),
        snippet = asObject()["snippet"]!!.asValue().stringValue(),
        isCodeSnippet = asObject()["isCodeSnippet"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

/**
 * Parses each element with parse_FTS_Snippet, keeping array order.
 */
suspend fun JsonElement.parse_List_FTS_Snippet(context: CallContext): List<FTS_Snippet> =
    asArray().map { it.parse_FTS_Snippet(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.NavigationSyntaxMarkup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing NavigationSyntaxMarkup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_NavigationSyntaxMarkup(context: CallContext): List<NavigationSyntaxMarkup> =
    asArray().map { it.parse_NavigationSyntaxMarkup(context) }

suspend fun JsonElement.parse_NavigationSyntaxMarkup(context: CallContext): NavigationSyntaxMarkup =
    NavigationSyntaxMarkup(
        range = asObject()["range"]!!.parse_TextRange(context),
        location = asObject()["location"]!!.parse_SymbolDefinitionLocation(context)
    )

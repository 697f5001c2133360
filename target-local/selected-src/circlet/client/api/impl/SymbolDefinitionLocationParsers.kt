@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.code.SymbolDefinitionLocation
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing SymbolDefinitionLocation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SymbolDefinitionLocation(context: CallContext): SymbolDefinitionLocation =
    SymbolDefinitionLocation(
        path = asObject()["path"]!!.asValue().stringValue(),
        range = asObject()["range"]!!.parse_TextRange(context)
    )

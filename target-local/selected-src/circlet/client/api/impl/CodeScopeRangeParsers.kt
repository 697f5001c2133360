@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CodeScopeRange
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.unwrap

// Reading and writing CodeScopeRange as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CodeScopeRange(context: CallContext): CodeScopeRange =
    CodeScopeRange(
        startLine = asObject()["startLine"]!!.asValue().intValue(),
        linesCount = asObject()["linesCount"]!!.asValue().intValue(),
        prefixLine = asObject()["prefixLine"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_List_CodeScopeRange(context: CallContext): List<CodeScopeRange> =
    asArray().map { it.parse_CodeScopeRange(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.InlineDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing InlineDiff as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_InlineDiff(context: CallContext): InlineDiff =
    InlineDiff(
        type = asObject()["type"]!!.parse_GitFileType(context),
        lines = asObject()["lines"]!!.parse_List_InlineDiffLine(context),
        scopes = asObject()["scopes"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CodeScopeRange(context) }
    )

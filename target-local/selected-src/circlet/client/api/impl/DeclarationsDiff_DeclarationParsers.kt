@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DeclarationsDiff_Declaration as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DeclarationsDiff_Declaration(context: CallContext): DeclarationsDiff.Declaration =
    DeclarationsDiff.Declaration(
        type = asObject()["type"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DiffLineType(context) },
        text = asObject()["text"]!!.asValue().stringValue(),
        markup = asObject()["markup"]!!.parse_List_SyntaxMarkup(context),
        inserts = asObject()["inserts"]!!.parse_List_TextRange(context),
        deletes = asObject()["deletes"]!!.parse_List_TextRange(context),
        children = asObject()["children"]!!.parse_List_DeclarationsDiff_Declaration(context),
        contentDiff = asObject()["contentDiff"]!!.parse_List_InlineDiffLine(context)
    )

suspend fun JsonElement.parse_List_DeclarationsDiff_Declaration(context: CallContext): List<DeclarationsDiff.Declaration> =
    asArray().map { it.parse_DeclarationsDiff_Declaration(context) }

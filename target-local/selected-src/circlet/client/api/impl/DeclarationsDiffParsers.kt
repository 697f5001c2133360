@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing DeclarationsDiff as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DeclarationsDiff(context: CallContext): DeclarationsDiff =
    DeclarationsDiff(
        type = asObject()["type"]!!.parse_GitFileType(context),
        declarations = asObject()["declarations"]!!.parse_List_DeclarationsDiff_Declaration(context)
    )

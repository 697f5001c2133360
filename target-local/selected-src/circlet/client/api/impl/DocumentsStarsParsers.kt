@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentsStars
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing DocumentsStars as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentsStars(context: CallContext): DocumentsStars =
    DocumentsStars(
        documents = asObject()["documents"]!!.parse_List_Ref_Document(context),
        folders = asObject()["folders"]!!.parse_List_Ref_DocumentFolder(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentFolderItems
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DocumentFolderItems as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentFolderItems(context: CallContext): DocumentFolderItems =
    DocumentFolderItems(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        folder = asObject()["folder"]!!.parse_Ref_DocumentFolder(context),
        documents = asObject()["documents"]!!.parse_List_Ref_Document(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentChangesBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing DocumentChangesBatch as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentChangesBatch(context: CallContext): DocumentChangesBatch =
    DocumentChangesBatch(
        next = asObject()["next"]!!.asValue().stringValue(),
        changes = asObject()["changes"]!!.parse_List_DocumentMetaChangeDetails(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentChangeGroupsBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing DocumentChangeGroupsBatch as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentChangeGroupsBatch(context: CallContext): DocumentChangeGroupsBatch =
    DocumentChangeGroupsBatch(
        next = asObject()["next"]!!.asValue().stringValue(),
        groups = asObject()["groups"]!!.parse_List_List_DocumentMetaChangeDetails(context)
    )

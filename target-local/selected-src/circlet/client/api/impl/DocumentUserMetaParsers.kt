@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DocumentUserMeta as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentUserMeta(context: CallContext): DocumentUserMeta =
    DocumentUserMeta(
        documentId = asObject()["documentId"]!!.asValue().stringValue(),
        lastReadAt = asObject()["lastReadAt"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentsStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.unwrap

// Reading and writing DocumentsStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentsStats(context: CallContext): DocumentsStats =
    DocumentsStats(
        documents = asObject()["documents"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        folders = asObject()["folders"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentMetaChangeDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DocumentMetaChangeDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentMetaChangeDetails(context: CallContext): DocumentMetaChangeDetails =
    DocumentMetaChangeDetails(
        authors = asObject()["authors"]!!.parse_List_CPrincipal(context),
        changeType = asObject()["changeType"]!!.parse_DocumentMetaChangeType(context),
        baseDocumentId = asObject()["baseDocumentId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        baseDate = asObject()["baseDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        sourceDocumentId = asObject()["sourceDocumentId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        sourceDate = asObject()["sourceDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        title = asObject()["title"]!!.asValue().stringValue(),
        published = asObject()["published"]!!.asValue().boolValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue(),
        publicationDetails = asObject()["publicationDetails"]?.parse_PublicationDetailsNullable(context)
    )

suspend fun JsonElement.parse_List_DocumentMetaChangeDetails(context: CallContext): List<DocumentMetaChangeDetails> =
    asArray().map { it.parse_DocumentMetaChangeDetails(context) }

suspend fun JsonElement.parse_List_List_DocumentMetaChangeDetails(context: CallContext): List<List<DocumentMetaChangeDetails>> =
    asArray().map { it.parse_List_DocumentMetaChangeDetails(context) }

/*
 * Turns JSON into Document values, references to them, lists of references and paged batches. The
 * list and batch readers go through parse_Ref_Document, which hands each element to the registry
 * with parse_Document as the builder. The folder link inside a Document is read through
 * parse_RefNullable_DocumentFolder, so documents and folders depend on each other's parsers. The
 * optional "totalCount" of a batch is null when the key is absent.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing Document as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_Document(context: CallContext): Batch<Ref<Document>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Document(context) }
    )

/**
 * The required keys are id, containerLinkId, title, alias, shared, archived, deleted, modified,
 * grantedRights and arenaId; a missing one throws NullPointerException. publicationDetails2 and
 * publicationDetails are read from two separate keys. For fields guarded by takeUnless, such as
 * createdBy, accessOrdinal and isUsingEntityAttachments, an absent key and JSON null both give
 * null. For example, {"accessOrdinal": null} yields accessOrdinal = null rather than a failure.
 */
suspend fun JsonElement.parse_Document(context: CallContext): Document =
    Document(
        id = asObject()["id"]!!.asValue().stringValue(),
        containerLinkId = asObject()["containerLinkId"]!!.asValue().stringValue(),
        containerInfo = asObject()["containerInfo"]?.parse_DocumentContainerInfoNullable(context),
        title = asObject()["title"]!!.asValue().stringValue(),
        alias = asObject()["alias"]!!.asValue().stringValue(),
        shared = asObject()["shared"]!!.asValue().boolValue(),
        publicationDetails2 = asObject()["publicationDetails2"]?.parse_PublicationDetailsNullable(context),
        publicationDetails = asObject()["publicationDetails"]?.parse_PublicationDetailsNullable(context),
        folderRef = asObject()["folderRef"]?.parse_RefNullable_DocumentFolder(context),
        bodyType = asObject()["bodyType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DocumentBodyType(context) },
        bodyInfo = asObject()["bodyInfo"]?.parse_DocumentBodyInfoNullable(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue(),
        archivedBy = asObject()["archivedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        archivedAt = asObject()["archivedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        author = asObject()["author"]?.parse_RefNullable_TD_MemberProfile(context),
        createdBy = asObject()["createdBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        created = asObject()["created"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        modifiedBy = asObject()["modifiedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        modified = asObject()["modified"]!!.parse_KDateTime(context),
        grantedRights = asObject()["grantedRights"]!!.parse_List_String(context),
        accessOrdinal = asObject()["accessOrdinal"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        isUsingEntityAttachments = asObject()["isUsingEntityAttachments"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Each element must be a reference the registry can resolve, or parse_Ref_Document throws.
 */
suspend fun JsonElement.parse_List_Ref_Document(context: CallContext): List<Ref<Document>> =
    asArray().map { it.parse_Ref_Document(context) }

/**
 * The registry's result is asserted non-null, so a null here surfaces as NullPointerException.
 */
suspend fun JsonElement.parse_Ref_Document(context: CallContext): Ref<Document> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Document(ctx) }!!

/**
 * Used for optional links such as a folder cover; the registry's null is returned as is.
 */
suspend fun JsonElement.parse_RefNullable_Document(context: CallContext): Ref<Document>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_Document(ctx) }

/*
 * Turns JSON into DocumentFolder values, references to them, lists of those references and paged
 * batches of them. Every path ends in parse_DocumentFolder: the list and batch readers map each
 * element through parse_Ref_DocumentFolder, which passes the element to the registry with
 * parse_DocumentFolder as the builder for the full object. A batch needs "next" and "data", while
 * "totalCount" may be left out.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentFolder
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

// Reading and writing DocumentFolder as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_DocumentFolder(context: CallContext): Batch<Ref<DocumentFolder>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_DocumentFolder(context) }
    )

/**
 * Keys read with !! are required, and a missing one throws NullPointerException; the named
 * arguments are evaluated in order, so the first missing key decides the failure. archivedBy and
 * archivedAt become null when the key is absent and also when it holds JSON null. containerInfo,
 * parent and cover skip their parser only when the key is absent.
 */
suspend fun JsonElement.parse_DocumentFolder(context: CallContext): DocumentFolder =
    DocumentFolder(
        id = asObject()["id"]!!.asValue().stringValue(),
        containerLinkId = asObject()["containerLinkId"]!!.asValue().stringValue(),
        containerInfo = asObject()["containerInfo"]?.parse_DocumentContainerInfoNullable(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        alias = asObject()["alias"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_DocumentFolder(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        archivedBy = asObject()["archivedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        archivedAt = asObject()["archivedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        grantedRights = asObject()["grantedRights"]!!.parse_List_String(context),
        cover = asObject()["cover"]?.parse_RefNullable_Document(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Keeps array order, and an empty array gives an empty list.
 */
suspend fun JsonElement.parse_List_Ref_DocumentFolder(context: CallContext): List<Ref<DocumentFolder>> =
    asArray().map { it.parse_Ref_DocumentFolder(context) }

/**
 * Returns whatever the registry yields, null included, without asserting.
 */
suspend fun JsonElement.parse_RefNullable_DocumentFolder(context: CallContext): Ref<DocumentFolder>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_DocumentFolder(ctx) }

/**
 * The !! turns a null from the registry into a NullPointerException, so callers always get a
 * reference.
 */
suspend fun JsonElement.parse_Ref_DocumentFolder(context: CallContext): Ref<DocumentFolder> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_DocumentFolder(ctx) }!!

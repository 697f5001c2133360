/*
 * Turns JSON into PR_Project values and references to them, whether singly, in lists or in pages.
 * The list and batch readers map each element through parse_Ref_PR_Project. That function hands
 * the registry parse_PR_Project as its parser for the full record. The nullable variant uses
 * tryDeserializeRef instead.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_Project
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

// Reading and writing PR_Project as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_PR_Project(context: CallContext): Batch<Ref<PR_Project>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PR_Project(context) }
    )

suspend fun JsonElement.parse_List_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>> =
    asArray().map { it.parse_Ref_PR_Project(context) }

/**
 * id, key, name, isPrivate, isArchived, tags, repos and arenaId are required and throw when
 * missing. description, icon, latestRepositoryActivity and createdAt become null when their key is
 * absent or holds JSON null. tags and repos are references resolved by their own Ref parsers.
 */
suspend fun JsonElement.parse_PR_Project(context: CallContext): PR_Project =
    PR_Project(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.parse_ProjectKey(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        isPrivate = asObject()["isPrivate"]!!.asValue().boolValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        latestRepositoryActivity = asObject()["latestRepositoryActivity"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        createdAt = asObject()["createdAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        isArchived = asObject()["isArchived"]!!.asValue().boolValue(),
        tags = asObject()["tags"]!!.parse_Ref_ProjectTagsRecord(context),
        repos = asObject()["repos"]!!.parse_Ref_ProjectReposRecord(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Passes the registry's result through unchanged, so a null from tryDeserializeRef reaches the
 * caller.
 */
suspend fun JsonElement.parse_RefNullable_PR_Project(context: CallContext): Ref<PR_Project>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_PR_Project(ctx) }

/**
 * Unlike the nullable variant, the !! throws NullPointerException when deserializeRef returns
 * null.
 */
suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PR_Project(ctx) }!!

/*
 * Reads PR_ProjectWithTags from JSON, either alone or inside a paged Batch whose "data" array is
 * mapped element by element through the single-value parser. In a Batch, "next" is required and
 * "totalCount" may be absent. Project and tags arrive as references through their Ref parsers.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_ProjectWithTags
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading PR_ProjectWithTags as JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_Batch_PR_ProjectWithTags(context: CallContext): Batch<PR_ProjectWithTags> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PR_ProjectWithTags(context) }
    )

/**
 * "project" and "tags" must be present or !! throws a NullPointerException.
 * latestRepositoryActivity becomes null both when its key is missing and when it holds JSON null.
 */
suspend fun JsonElement.parse_PR_ProjectWithTags(context: CallContext): PR_ProjectWithTags =
    PR_ProjectWithTags(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        tags = asObject()["tags"]!!.parse_Ref_ProjectTagsRecord(context),
        latestRepositoryActivity = asObject()["latestRepositoryActivity"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )

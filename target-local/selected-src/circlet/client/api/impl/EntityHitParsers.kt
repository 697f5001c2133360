@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EntityHit as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_EntityHit(context: CallContext): Batch<EntityHit> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_EntityHit(context) }
    )

suspend fun JsonElement.parse_EntityHit(context: CallContext): EntityHit =
    EntityHit(
        key = asObject()["key"]!!.asValue().stringValue(),
        score = asObject()["score"]!!.asValue().doubleValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        snippets = asObject()["snippets"]!!.parse_List_FTS_Snippet(context),
        details = asObject()["details"]?.parse_EntityHitDetailsNullable(context)
    )

suspend fun JsonElement.parse_List_EntityHit(context: CallContext): List<EntityHit> =
    asArray().map { it.parse_EntityHit(context) }

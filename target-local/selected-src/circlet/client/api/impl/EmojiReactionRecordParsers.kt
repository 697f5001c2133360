@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing EmojiReactionRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EmojiReactionRecord(context: CallContext): EmojiReactionRecord =
    EmojiReactionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        itemId = asObject()["itemId"]!!.asValue().stringValue(),
        emoji = asObject()["emoji"]!!.asValue().stringValue(),
        count = asObject()["count"]!!.asValue().intValue(),
        meReacted = asObject()["meReacted"]!!.asValue().boolValue(),
        order = asObject()["order"]!!.asValue().longValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_Ref_EmojiReactionRecord(context: CallContext): List<Ref<EmojiReactionRecord>> =
    asArray().map { it.parse_Ref_EmojiReactionRecord(context) }

suspend fun JsonElement.parse_Ref_EmojiReactionRecord(context: CallContext): Ref<EmojiReactionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_EmojiReactionRecord(ctx) }!!

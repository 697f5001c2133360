@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AllReactionsToItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing AllReactionsToItemRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AllReactionsToItemRecord(context: CallContext): AllReactionsToItemRecord =
    AllReactionsToItemRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        emojiReactions = asObject()["emojiReactions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_Ref_EmojiReactionRecord(context) },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_RefNullable_AllReactionsToItemRecord(context: CallContext): Ref<AllReactionsToItemRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_AllReactionsToItemRecord(ctx) }

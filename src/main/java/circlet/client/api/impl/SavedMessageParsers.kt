/*
 * Parses SavedMessage objects and references to them; getSavedMessages in SavedMessagesProxy
 * returns these references as a list. Each array element becomes a Ref through the registry, with
 * parse_SavedMessage supplied for full objects.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing SavedMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Ref_SavedMessage(context: CallContext): List<Ref<SavedMessage>> =
    asArray().map { it.parse_Ref_SavedMessage(context) }

/**
 * A null result from deserializeRef becomes a NullPointerException through !!.
 */
suspend fun JsonElement.parse_Ref_SavedMessage(context: CallContext): Ref<SavedMessage> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_SavedMessage(ctx) }!!

/**
 * The channel and message are themselves references, each read by its own Ref parser, and created
 * goes through parse_ADateTime. Every key is required.
 */
suspend fun JsonElement.parse_SavedMessage(context: CallContext): SavedMessage =
    SavedMessage(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
        message = asObject()["message"]!!.parse_Ref_ChannelItemRecord(context),
        created = asObject()["created"]!!.parse_ADateTime(context),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

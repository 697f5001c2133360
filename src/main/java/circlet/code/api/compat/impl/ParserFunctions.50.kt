package circlet.code.api.compat.impl

import circlet.client.api.Attachment
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.M2ItemContentDetails
import circlet.code.api.CodeReviewDescription
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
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

/**
 * Keeps array order. An empty array gives an empty list.
 */
internal suspend fun JsonElement.parse_List_Attachment(context: CallContext): List<Attachment> {
    return asArray().map { it.parse_Attachment(context) }
}

public suspend fun JsonElement.parse_CodeReviewDescription(context: CallContext): CodeReviewDescription {
    // `!!` makes "text" and "unfurls" required. A missing key throws NullPointerException instead
    // of producing a default.
    val text = (asObject().get("text")!!.asValue()).stringValue()
    val unfurls = asObject().get("unfurls")!!.parse_List_Attachment(context)
    return CodeReviewDescription(text, unfurls)
}

public fun Attachment.jsonify_Attachment(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // KClass.simpleName is null for anonymous or local classes, so `!!` throws for those. The name
    // is written before the registry adds the fields.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

public fun CodeReviewDescription.jsonify_CodeReviewDescription(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    __builder.putArray("unfurls") {
        for (it3_ in unfurls) {
            val it3 =  it3_
            pushValue {
                value { it3.jsonify_Attachment(this, __registry) }
            }
        }
    }
}

public suspend fun JsonElement.parse_CodeReviewDescriptionRecord(context: CallContext): CodeReviewDescriptionRecord {
    val id = (asObject().get("id")!!.asValue()).stringValue()
    // "description" and "temporaryId" are optional: an absent key gives null here. The jsonify
    // side omits them when null, so a round trip keeps them absent.
    val description = asObject().get("description")?.asValue()?.stringValue()
    val unfurls = asObject().get("unfurls")!!.parse_List_Attachment(context)
    val temporaryId = asObject().get("temporaryId")?.asValue()?.stringValue()
    val arenaId = (asObject().get("arenaId")!!.asValue()).stringValue()
    val archived = (asObject().get("archived")!!.asValue()).boolValue()
    return CodeReviewDescriptionRecord(id, description, unfurls, temporaryId, arenaId, archived)
}

public fun CodeReviewDescriptionRecord.jsonify_CodeReviewDescriptionRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Keys are written in alphabetical order. Parsing looks each key up by name, so this order is
    // not required for reading back.
    __builder.put("archived", archived)
    __builder.put("arenaId", arenaId)
    description?.also { __builder.put("description", it) }
    __builder.put("id", id)
    temporaryId?.also { __builder.put("temporaryId", it) }
    __builder.putArray("unfurls") {
        for (it5_ in unfurls) {
            val it5 =  it5_
            pushValue {
                value { it5.jsonify_Attachment(this, __registry) }
            }
        }
    }
}

internal suspend fun JsonElement.parse_M2ItemContentDetailsNullable(context: CallContext): M2ItemContentDetails? = context.registry.tryDeserialize<M2ItemContentDetails>(this.asObject(), context)

internal suspend fun JsonElement.parse_EmojiReactionRecord(context: CallContext): EmojiReactionRecord {
    val id = (asObject().get("id")!!.asValue()).stringValue()
    val arenaId = (asObject().get("arenaId")!!.asValue()).stringValue()
    val itemId = (asObject().get("itemId")!!.asValue()).stringValue()
    val emoji = (asObject().get("emoji")!!.asValue()).stringValue()
    val count = (asObject().get("count")!!.asValue()).intValue()
    val meReacted = (asObject().get("meReacted")!!.asValue()).boolValue()
    // "order" is read as a Long while "count" is read as an Int.
    val order = (asObject().get("order")!!.asValue()).longValue()
    val temporaryId = asObject().get("temporaryId")?.asValue()?.stringValue()
    return EmojiReactionRecord(id, arenaId, itemId, emoji, count, meReacted, order, temporaryId)
}

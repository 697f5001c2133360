@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CustomEmojiInfo
import circlet.platform.api.CallContext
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

// Reading and writing CustomEmojiInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_CustomEmojiInfo(context: CallContext): Batch<CustomEmojiInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CustomEmojiInfo(context) }
    )

suspend fun JsonElement.parse_CustomEmojiInfo(context: CallContext): CustomEmojiInfo =
    CustomEmojiInfo(
        emoji = asObject()["emoji"]!!.asValue().stringValue(),
        attachmentId = asObject()["attachmentId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_CustomEmojiInfo(context: CallContext): List<CustomEmojiInfo> =
    asArray().map { it.parse_CustomEmojiInfo(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmojiSearchMatchData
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

// Reading and writing EmojiSearchMatchData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_EmojiSearchMatchData(context: CallContext): Batch<EmojiSearchMatchData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_EmojiSearchMatchData(context) }
    )

suspend fun JsonElement.parse_EmojiSearchMatchData(context: CallContext): EmojiSearchMatchData =
    EmojiSearchMatchData(
        emoji = asObject()["emoji"]!!.asValue().stringValue(),
        matchedAlias = asObject()["matchedAlias"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

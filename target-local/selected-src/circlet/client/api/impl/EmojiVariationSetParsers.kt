@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmojiVariationSet
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EmojiVariationSet as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EmojiVariationSet(context: CallContext): EmojiVariationSet =
    EmojiVariationSet(
        emoji = asObject()["emoji"]!!.asValue().stringValue(),
        setIndex = asObject()["setIndex"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_EmojiVariationSet(context: CallContext): List<EmojiVariationSet> =
    asArray().map { it.parse_EmojiVariationSet(context) }

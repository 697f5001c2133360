@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmojiCategoryCount
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EmojiCategoryCount as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EmojiCategoryCount(context: CallContext): EmojiCategoryCount =
    EmojiCategoryCount(
        category = asObject()["category"]!!.asValue().stringValue(),
        count = asObject()["count"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_List_EmojiCategoryCount(context: CallContext): List<EmojiCategoryCount> =
    asArray().map { it.parse_EmojiCategoryCount(context) }

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmojisMetaDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing EmojisMetaDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EmojisMetaDTO(context: CallContext): EmojisMetaDTO =
    EmojisMetaDTO(
        version = asObject()["version"]!!.asValue().stringValue(),
        emojiCategoryCount = asObject()["emojiCategoryCount"]!!.parse_List_EmojiCategoryCount(context),
        emojiVariationSet = asObject()["emojiVariationSet"]!!.parse_List_EmojiVariationSet(context),
        variationSets = asObject()["variationSets"]!!.parse_List_List_String(context),
        variationShortNames = asObject()["variationShortNames"]!!.parse_List_String(context)
    )

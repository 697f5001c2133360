@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmojiReaction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

// Reading and writing EmojiReaction as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EmojiReaction(context: CallContext): EmojiReaction =
    EmojiReaction(
        emoji = asObject()["emoji"]!!.asValue().stringValue(),
        count = asObject()["count"]!!.asValue().intValue(),
        meReacted = asObject()["meReacted"]!!.asValue().boolValue()
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing FrequentlyUsedEmojisRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FrequentlyUsedEmojisRecord(context: CallContext): FrequentlyUsedEmojisRecord =
    FrequentlyUsedEmojisRecord(
        emojis = asObject()["emojis"]!!.parse_List_String(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

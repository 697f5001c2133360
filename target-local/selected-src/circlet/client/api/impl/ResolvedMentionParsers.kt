@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ResolvedMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ResolvedMention as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ResolvedMention(context: CallContext): List<ResolvedMention> =
    asArray().map { it.parse_ResolvedMention(context) }

suspend fun JsonElement.parse_ResolvedMention(context: CallContext): ResolvedMention =
    ResolvedMention(
        mention = asObject()["mention"]!!.asValue().stringValue(),
        unfurl = asObject()["unfurl"]!!.parse_Unfurl(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionsComplete
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ChannelActionsComplete as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ChannelActionsComplete.jsonify_ChannelActionsComplete(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("permitted", permitted.map { it.name })
    __builder.put("supported", supported.map { it.name })
}

suspend fun JsonElement.parse_ChannelActionsComplete(context: CallContext): ChannelActionsComplete =
    ChannelActionsComplete(
        permitted = asObject()["permitted"]!!.parse_List_String(context).map { ChannelAction.valueOf(it) },
        supported = asObject()["supported"]!!.parse_List_String(context).map { ChannelAction.valueOf(it) }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionsComplete
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ChannelActionsComplete as JSON: the actions by name.

suspend fun parse_ChannelActionsComplete(json: JsonElement, context: CallContext): ChannelActionsComplete =
    ChannelActionsComplete(
        permitted = json.asObject()["permitted"]!!.asArray().map { ChannelAction.valueOf(it.asValue().stringValue()) },
        supported = json.asObject()["supported"]!!.asArray().map { ChannelAction.valueOf(it.asValue().stringValue()) }
    )

fun jsonify_ChannelActionsComplete(value: ChannelActionsComplete, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("permitted") { value.permitted.forEach { push(it.name) } }
    __builder.putArray("supported") { value.supported.forEach { push(it.name) } }
}

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing Topic as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Ref_Topic(context: CallContext): List<Ref<Topic>> =
    asArray().map { it.parse_Ref_Topic(context) }

suspend fun JsonElement.parse_RefNullable_Topic(context: CallContext): Ref<Topic>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_Topic(ctx) }

suspend fun JsonElement.parse_Ref_Topic(context: CallContext): Ref<Topic> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Topic(ctx) }!!

suspend fun JsonElement.parse_Topic(context: CallContext): Topic =
    Topic(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_Topic(context),
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

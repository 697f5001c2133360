@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageLabel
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

// Reading and writing SavedMessageLabel as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Ref_SavedMessageLabel(context: CallContext): List<Ref<SavedMessageLabel>> =
    asArray().map { it.parse_Ref_SavedMessageLabel(context) }

suspend fun JsonElement.parse_Ref_SavedMessageLabel(context: CallContext): Ref<SavedMessageLabel> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_SavedMessageLabel(ctx) }!!

suspend fun JsonElement.parse_SavedMessageLabel(context: CallContext): SavedMessageLabel =
    SavedMessageLabel(
        name = asObject()["name"]!!.asValue().stringValue(),
        color = asObject()["color"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

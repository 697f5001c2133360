@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

// Reading and writing TD_LocationMapPoint as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Ref_TD_LocationMapPoint(context: CallContext): Ref<TD_LocationMapPoint> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_LocationMapPoint(ctx) }!!

suspend fun JsonElement.parse_TD_LocationMapPoint(context: CallContext): TD_LocationMapPoint =
    TD_LocationMapPoint(
        id = asObject()["id"]!!.asValue().stringValue(),
        mapId = asObject()["mapId"]!!.asValue().stringValue(),
        x = asObject()["x"]!!.asValue().intValue(),
        y = asObject()["y"]!!.asValue().intValue(),
        member = asObject()["member"]?.parse_RefNullable_TD_MemberProfile(context),
        location = asObject()["location"]?.parse_RefNullable_TD_Location(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

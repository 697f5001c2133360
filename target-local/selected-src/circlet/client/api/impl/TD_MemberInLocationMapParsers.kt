@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_MemberInLocationMap
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TD_MemberInLocationMap as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_TD_MemberInLocationMap(context: CallContext): Batch<TD_MemberInLocationMap> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_MemberInLocationMap(context) }
    )

suspend fun JsonElement.parse_TD_MemberInLocationMap(context: CallContext): TD_MemberInLocationMap =
    TD_MemberInLocationMap(
        memberLocation = asObject()["memberLocation"]!!.parse_TD_MemberLocation(context),
        locationMapPoint = asObject()["locationMapPoint"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_LocationMapPoint(context) }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_LocationWithTimeZone
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing TD_LocationWithTimeZone as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_TD_LocationWithTimeZone(context: CallContext): Array<TD_LocationWithTimeZone> =
    asArray().map { it.parse_TD_LocationWithTimeZone(context) }.toTypedArray()

suspend fun JsonElement.parse_TD_LocationWithTimeZone(context: CallContext): TD_LocationWithTimeZone =
    TD_LocationWithTimeZone(
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        timezone = asObject()["timezone"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ATimeZone(context) }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ATimeZoneWithOffset as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ATimeZoneWithOffset(context: CallContext): ATimeZoneWithOffset =
    ATimeZoneWithOffset(
        id = asObject()["id"]!!.asValue().stringValue(),
        offset = asObject()["offset"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_Array_ATimeZoneWithOffset(context: CallContext): Array<ATimeZoneWithOffset> =
    asArray().map { it.parse_ATimeZoneWithOffset(context) }.toTypedArray()

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.HolidaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing HolidaysEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HolidaysEvent(context: CallContext): HolidaysEvent =
    HolidaysEvent(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        holidays = asObject()["holidays"]!!.parse_List_PublicHoliday(context)
    )

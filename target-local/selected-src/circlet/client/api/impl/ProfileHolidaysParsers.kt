@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileHolidays
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProfileHolidays as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileHolidays(context: CallContext): ProfileHolidays =
    ProfileHolidays(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        holidays = asObject()["holidays"]!!.parse_List_Ref_PublicHolidayRecord(context)
    )

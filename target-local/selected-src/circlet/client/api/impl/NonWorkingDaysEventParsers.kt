@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.NonWorkingDaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing NonWorkingDaysEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_NonWorkingDaysEvent(context: CallContext): NonWorkingDaysEvent =
    NonWorkingDaysEvent(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        days = asObject()["days"]!!.parse_List_NonWorkingDays(context)
    )

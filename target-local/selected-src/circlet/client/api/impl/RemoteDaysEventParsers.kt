@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing RemoteDaysEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RemoteDaysEvent(context: CallContext): RemoteDaysEvent =
    RemoteDaysEvent(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        workingDays = asObject()["workingDays"]!!.parse_List_TD_WorkingDays(context)
    )

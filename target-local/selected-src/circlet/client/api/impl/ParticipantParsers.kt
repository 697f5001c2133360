@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Participant
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing Participant as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Participant(context: CallContext): List<Participant> =
    asArray().map { it.parse_Participant(context) }

suspend fun JsonElement.parse_Participant(context: CallContext): Participant =
    Participant(
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        status = asObject()["status"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_EventParticipationStatus(context) }
    )

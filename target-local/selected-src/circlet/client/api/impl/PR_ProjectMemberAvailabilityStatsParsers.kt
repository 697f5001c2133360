@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map

// Reading and writing PR_ProjectMemberAvailabilityStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PR_ProjectMemberAvailabilityStats(context: CallContext): List<PR_ProjectMemberAvailabilityStats> =
    asArray().map { it.parse_PR_ProjectMemberAvailabilityStats(context) }

suspend fun JsonElement.parse_PR_ProjectMemberAvailabilityStats(context: CallContext): PR_ProjectMemberAvailabilityStats =
    PR_ProjectMemberAvailabilityStats(

    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_ProjectStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map

// Reading and writing PR_ProjectStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PR_ProjectStats(context: CallContext): List<PR_ProjectStats> =
    asArray().map { it.parse_PR_ProjectStats(context) }

suspend fun JsonElement.parse_PR_ProjectStats(context: CallContext): PR_ProjectStats =
    PR_ProjectStats(

    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading ProjectHitDetails as JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_ProjectHitDetails(context: CallContext): ProjectHitDetails =
    ProjectHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_PR_Project(context)
    )

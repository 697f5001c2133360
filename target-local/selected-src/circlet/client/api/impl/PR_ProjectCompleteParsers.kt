@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing PR_ProjectComplete as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PR_ProjectComplete(context: CallContext): List<PR_ProjectComplete> =
    asArray().map { it.parse_PR_ProjectComplete(context) }

suspend fun JsonElement.parse_PR_ProjectComplete(context: CallContext): PR_ProjectComplete =
    PR_ProjectComplete(
        project = asObject()["project"]!!.parse_PR_Project(context),
        permissions = asObject()["permissions"]!!.parse_ProjectPermissions(context)
    )

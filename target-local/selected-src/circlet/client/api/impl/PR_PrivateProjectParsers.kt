@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing PR_PrivateProject as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_PR_PrivateProject(context: CallContext): Array<PR_PrivateProject> =
    asArray().map { it.parse_PR_PrivateProject(context) }.toTypedArray()

suspend fun JsonElement.parse_PR_PrivateProject(context: CallContext): PR_PrivateProject =
    PR_PrivateProject(
        key = asObject()["key"]!!.parse_ProjectKey(context)
    )

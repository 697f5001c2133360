@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.OverallCommitStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing OverallCommitStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_OverallCommitStatus(context: CallContext): List<OverallCommitStatus> =
    asArray().map { it.parse_OverallCommitStatus(context) }

suspend fun JsonElement.parse_OverallCommitStatus(context: CallContext): OverallCommitStatus =
    OverallCommitStatus(
        commit = asObject()["commit"]!!.asValue().stringValue(),
        status = asObject()["status"]!!.parse_FulfillmentStatus(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ExternalIssueId
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ExternalIssueId as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ExternalIssueId(context: CallContext): ExternalIssueId =
    ExternalIssueId(
        id = asObject()["id"]!!.asValue().stringValue(),
        externalTrackerProjectId = asObject()["externalTrackerProjectId"]!!.asValue().stringValue()
    )

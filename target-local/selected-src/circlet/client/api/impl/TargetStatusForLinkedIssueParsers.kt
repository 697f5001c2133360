@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TargetStatusForLinkedIssue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TargetStatusForLinkedIssue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TargetStatusForLinkedIssue(context: CallContext): TargetStatusForLinkedIssue =
    TargetStatusForLinkedIssue(
        issueId = asObject()["issueId"]!!.asValue().stringValue(),
        issueStatusId = asObject()["issueStatusId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        isExternalIssue = asObject()["isExternalIssue"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2TaskExecutionFailureItemContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Reading and writing M2TaskExecutionFailureItemContent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2TaskExecutionFailureItemContent(context: CallContext): M2TaskExecutionFailureItemContent =
    M2TaskExecutionFailureItemContent(
        taskExecutionId = asObject()["taskExecutionId"]!!.asValue().stringValue(),
        taskExecutionName = asObject()["taskExecutionName"]!!.asValue().stringValue(),
        repoName = asObject()["repoName"]!!.asValue().stringValue(),
        branchName = asObject()["branchName"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.asValue().stringValue(),
        shortCommitMessage = asObject()["shortCommitMessage"]!!.asValue().stringValue(),
        project = asObject()["project"]!!.parse_ProjectKey(context),
        finishDateTime = asObject()["finishDateTime"]!!.asValue().longValue(),
        triggerInfo = asObject()["triggerInfo"]!!.asValue().stringValue(),
        details = asObject()["details"]!!.asValue().stringValue()
    )

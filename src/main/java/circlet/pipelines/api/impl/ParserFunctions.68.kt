package circlet.pipelines.api.impl

import circlet.pipelines.api.subscriptions.AutomationJobEvent
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Optional fields are null when their key is absent from the JSON object.
suspend fun JsonElement.parse_AutomationJobEvent(context: CallContext): AutomationJobEvent = run {
    // Keys meta, executionId, project, repositoryName, jobName, executionNumber, trigger and
    // triggerTime are required: a missing one makes !! throw NullPointerException and no event is
    // built. Arguments are evaluated in order, so the nested parsers run in field order with the
    // same context.
    AutomationJobEvent(meta = asObject()["meta"]!!.parse_KMetaMod(context),
      executionId = asObject()["executionId"]!!.asValue().stringValue(),
      project = asObject()["project"]!!.parse_Ref_PR_Project(context),
      repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
      jobName = asObject()["jobName"]!!.asValue().stringValue(),
      executionNumber = asObject()["executionNumber"]!!.asValue().longValue(),
      trigger = asObject()["trigger"]!!.parse_JobExecutionTrigger(context),
      triggerTime = asObject()["triggerTime"]!!.let { aDateTime(it.asValue().longValue()) },
      status = asObject()["status"]?.parse_KMod_JobExecutionStatus(context),
      failureReasons =
      asObject()["failureReasons"]?.parse_KMod_List_FailureConditionType(context),
      stoppedBy = asObject()["stoppedBy"]?.parse_KMod_CPrincipal(context),
      startTime = asObject()["startTime"]?.parse_KMod_ADateTime(context),
      endTime = asObject()["endTime"]?.parse_KMod_ADateTime(context),
      repositories =
      asObject()["repositories"]?.parse_ListNullable_GitCheckout(context))
}

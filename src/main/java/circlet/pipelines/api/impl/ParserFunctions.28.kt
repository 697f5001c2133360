package circlet.pipelines.api.impl

import circlet.pipelines.api.ContainerAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// The "className" field selects which ContainerAction subtype is built.
private suspend fun JsonElement.parse_ContainerAction(context: CallContext): ContainerAction {
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        "KotlinScript" -> {
            // A missing required key fails here with NullPointerException from `!!`, not the
            // error() below. Only displayName, startTime and finishTime may be absent and stay
            // null.
            val stepExecutionId = asObject()["stepExecutionId"]!!.asValue().stringValue()
            val metaId = asObject()["metaId"]!!.asValue().stringValue()
            val displayName = asObject()["displayName"]?.asValue()?.stringValue()
            val startTime = asObject()["startTime"]?.asValue()?.longValue()
            val finishTime = asObject()["finishTime"]?.asValue()?.longValue()
            val status = asObject()["status"]!!.parse_ActionExecutionStatus(context)
            val finishState = asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context)
            ContainerAction.KotlinScript(stepExecutionId, metaId, displayName, startTime, finishTime, status, finishState)
        }
        "ShellScript" -> {
            // ShellScript reads the same fields in the same order as KotlinScript. Change both
            // branches together.
            val stepExecutionId = asObject()["stepExecutionId"]!!.asValue().stringValue()
            val metaId = asObject()["metaId"]!!.asValue().stringValue()
            val displayName = asObject()["displayName"]?.asValue()?.stringValue()
            val startTime = asObject()["startTime"]?.asValue()?.longValue()
            val finishTime = asObject()["finishTime"]?.asValue()?.longValue()
            val status = asObject()["status"]!!.parse_ActionExecutionStatus(context)
            val finishState = asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context)
            ContainerAction.ShellScript(stepExecutionId, metaId, displayName, startTime, finishTime, status, finishState)
        }
        // An absent className and an unrecognized one are reported separately. Both throw
        // IllegalStateException.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_List_ContainerAction(context: CallContext): List<ContainerAction> {
    // One unparseable element fails the whole list.
    return asArray().map { it.parse_ContainerAction(context) }
}

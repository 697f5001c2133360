package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDTOBase
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Builds one Step subtype from a JSON object, chosen by its "className" field; each subtype
 * requires its own set of keys.
 */
private suspend fun JsonElement.parse_Step(context: CallContext): ExecutionDTOBase.Step {
    val className = this@parse_Step.asObject().get("className")?.asValue()?.stringValue()
    // A missing className fails here, before any other field is read.
    if (className == null) error("Class name is not found")
    // Matching is exact and case-sensitive; any other value, such as "container", ends in the else
    // branch and fails.
    when (className) {
        "DockerCompose" -> {
            // Required fields use !!, so a missing key throws NullPointerException rather than the
            // error() message used for className.
            val id = this@parse_Step.asObject().get("id")!!.asValue().stringValue()
            val displayName = this@parse_Step.asObject().get("displayName")!!.asValue().stringValue()
            val status = this@parse_Step.asObject().get("status")!!.parse_ExecutionStatus(context)
            // Times are optional: an absent key yields null instead of failing.
            val startTime = this@parse_Step.asObject().get("startTime")?.asValue()?.longValue()
            val finishTime = this@parse_Step.asObject().get("finishTime")?.asValue()?.longValue()
            val finishState = this@parse_Step.asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val services = this@parse_Step.asObject().get("services")!!.parse_List_ServiceContainerDTO(context)
            return ExecutionDTOBase.Step.DockerCompose(
                id,
                displayName,
                status,
                startTime,
                finishTime,
                finishState,
                services
            )
        }
        "Host" -> {
            val id = this@parse_Step.asObject().get("id")!!.asValue().stringValue()
            val displayName = this@parse_Step.asObject().get("displayName")!!.asValue().stringValue()
            val status = this@parse_Step.asObject().get("status")!!.parse_ExecutionStatus(context)
            val startTime = this@parse_Step.asObject().get("startTime")?.asValue()?.longValue()
            val finishTime = this@parse_Step.asObject().get("finishTime")?.asValue()?.longValue()
            val finishState = this@parse_Step.asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val actions = this@parse_Step.asObject().get("actions")!!.parse_List_Action(context)
            return ExecutionDTOBase.Step.Host(
                id,
                displayName,
                status,
                startTime,
                finishTime,
                finishState,
                actions
            )
        }
        "Container" -> {
            val id = this@parse_Step.asObject().get("id")!!.asValue().stringValue()
            val displayName = this@parse_Step.asObject().get("displayName")!!.asValue().stringValue()
            val status = this@parse_Step.asObject().get("status")!!.parse_ExecutionStatus(context)
            val startTime = this@parse_Step.asObject().get("startTime")?.asValue()?.longValue()
            val finishTime = this@parse_Step.asObject().get("finishTime")?.asValue()?.longValue()
            val finishState = this@parse_Step.asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val image = this@parse_Step.asObject().get("image")!!.asValue().stringValue()
            // Unlike image, entryPoint may be absent and is then passed on as null.
            val entryPoint = this@parse_Step.asObject().get("entryPoint")?.asValue()?.stringValue()
            val services = this@parse_Step.asObject().get("services")!!.parse_List_ServiceContainerDTO(context)
            val actions = this@parse_Step.asObject().get("actions")!!.parse_List_ContainerAction(context)
            // Arguments are positional, so their order must match the constructor's parameter
            // order.
            return ExecutionDTOBase.Step.Container(
                id,
                displayName,
                status,
                startTime,
                finishTime,
                finishState,
                image,
                entryPoint,
                services,
                actions
            )
        }
        else -> error("Class name is not recognized")
    }
}

package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDTOBase
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Parsers that read JSON into ExecutionDTOBase.Action values and lists of them.
object ParserFunctionsKt {

    /**
     * Picks the Action subtype from the "className" field. A missing or unknown name throws
     * IllegalStateException instead of falling back to a default.
     */
    private suspend fun parse_Action(json: JsonElement, context: CallContext): ExecutionDTOBase.Action {
        val className = (json.asObject()["className"]?.asValue()?.stringValue()
                ?: throw IllegalStateException("Class name is not found"))
        // Matching is exact and case-sensitive, so "kotlinScript" counts as unrecognized.
        return when (className) {
            "KotlinScript" -> {
                // "id", "displayName", "status" and "finishState" are required, and the !! throws
                // when any is absent. "startTime" and "finishTime" become null when absent.
                ExecutionDTOBase.Action.KotlinScript(
                        id = json.asObject()["id"]!!.asValue().stringValue(),
                        displayName = json.asObject()["displayName"]!!.asValue().stringValue(),
                        status = parse_ActionExecutionStatus(json.asObject()["status"]!!, context),
                        startTime = json.asObject()["startTime"]?.asValue()?.longValue(),
                        finishTime = json.asObject()["finishTime"]?.asValue()?.longValue(),
                        finishState = parse_ExecutionStepFinishStateDTO(json.asObject()["finishState"]!!, context)
                )
            }
            "ShellScript" -> {
                ExecutionDTOBase.Action.ShellScript(
                        id = json.asObject()["id"]!!.asValue().stringValue(),
                        displayName = json.asObject()["displayName"]!!.asValue().stringValue(),
                        status = parse_ActionExecutionStatus(json.asObject()["status"]!!, context),
                        startTime = json.asObject()["startTime"]?.asValue()?.longValue(),
                        finishTime = json.asObject()["finishTime"]?.asValue()?.longValue(),
                        finishState = parse_ExecutionStepFinishStateDTO(json.asObject()["finishState"]!!, context)
                )
            }
            "DockerCompose" -> {
                // Same fields as the script kinds, plus a required "services" list.
                ExecutionDTOBase.Action.DockerCompose(
                        id = json.asObject()["id"]!!.asValue().stringValue(),
                        displayName = json.asObject()["displayName"]!!.asValue().stringValue(),
                        status = parse_ActionExecutionStatus(json.asObject()["status"]!!, context),
                        startTime = json.asObject()["startTime"]?.asValue()?.longValue(),
                        finishTime = json.asObject()["finishTime"]?.asValue()?.longValue(),
                        finishState = parse_ExecutionStepFinishStateDTO(json.asObject()["finishState"]!!, context),
                        services = parse_List_ServiceContainerDTO(json.asObject()["services"]!!, context)
                )
            }
            else -> throw IllegalStateException("Class name is not recognized")
        }
    }

    /**
     * Elements are parsed in array order. An empty array yields an empty list, and one bad element
     * fails the whole call.
     */
    private suspend fun parse_List_Action(json: JsonElement, context: CallContext): List<ExecutionDTOBase.Action> {
        return json.asArray().map { parse_Action(it, context) }
    }
}

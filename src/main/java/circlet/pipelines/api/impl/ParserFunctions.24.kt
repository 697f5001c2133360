package circlet.pipelines.api.impl

import circlet.pipelines.api.StepExecutionContainerActionOverviewDTOBase
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
import circlet.pipelines.api.WorkerDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

suspend fun JsonElement.parse_StepExecutionHostActionOverviewDTOBase(context: CallContext) : StepExecutionHostActionOverviewDTOBase {
    // The "className" key picks the subtype. If it is absent, this fails here with its own
    // message, before the unrecognized-name error below.
    val discriminatedClass =
            this.asObject()["className"]?.asValue()?.stringValue() ?:
            throw IllegalStateException("Class name is not found")
    when(discriminatedClass) {
        "ShellScript" -> {
            // Only displayName, content and location may be absent and become null. A missing
            // finishState, requirements or args throws NullPointerException at its !!.
            return StepExecutionHostActionOverviewDTOBase.ShellScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                requirements = this.asObject()["requirements"]!!.parse_HostRequirementsDTO(context),
                content = this.asObject()["content"]?.asValue()?.stringValue(),
                location = this.asObject()["location"]?.asValue()?.stringValue(),
                args = this.asObject()["args"]!!.parse_List_String(context)
            )
        }
        "DockerCompose" -> {
            return StepExecutionHostActionOverviewDTOBase.DockerCompose(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                requirements = this.asObject()["requirements"]!!.parse_HostRequirementsDTO(context)
            )
        }
        "KotlinScript" -> {
            return StepExecutionHostActionOverviewDTOBase.KotlinScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                requirements = this.asObject()["requirements"]!!.parse_HostRequirementsDTO(context)
            )
        }
    }
    // Reached only when "className" matches no branch, because every branch returns.
    throw IllegalStateException("Class name is not recognized")
}

suspend fun JsonElement.parse_StepExecutionContainerActionOverviewDTOBase(context: CallContext) : StepExecutionContainerActionOverviewDTOBase {
    val discriminatedClass =
            this.asObject()["className"]?.asValue()?.stringValue() ?:
            throw IllegalStateException("Class name is not found")
    // Unlike the host parser, this one has no "DockerCompose" branch, so that name falls through
    // to the unrecognized-name error. Container variants carry no requirements field.
    when(discriminatedClass) {
        "ShellScript" -> {
            // A missing finishState or args throws NullPointerException. displayName, content and
            // location become null when absent.
            return StepExecutionContainerActionOverviewDTOBase.ShellScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context),
                content = this.asObject()["content"]?.asValue()?.stringValue(),
                location = this.asObject()["location"]?.asValue()?.stringValue(),
                args = this.asObject()["args"]!!.parse_List_String(context)
            )
        }
        "KotlinScript" -> {
            return StepExecutionContainerActionOverviewDTOBase.KotlinScript(
                displayName = this.asObject()["displayName"]?.asValue()?.stringValue(),
                finishState = this.asObject()["finishState"]!!.parse_ExecutionStepFinishStateDTO(context)
            )
        }
    }
    throw IllegalStateException("Class name is not recognized")
}

/**
 * Both id and name are required. A missing key throws NullPointerException.
 */
private suspend fun JsonElement.parse_WorkerDetails(context: CallContext) : WorkerDetails {
    return WorkerDetails(
        id = this.asObject()["id"]!!.asValue().stringValue(),
        name = this.asObject()["name"]!!.asValue().stringValue()
    )
}

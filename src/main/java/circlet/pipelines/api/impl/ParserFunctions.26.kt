package circlet.pipelines.api.impl

import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Parses a JSON object into a StepExecutionOverviewDTOBase, choosing the variant from its className
 * and reading each field.
 */
suspend fun JsonElement.parse_StepExecutionOverviewDTOBase(context: CallContext): StepExecutionOverviewDTOBase {
    // Every variant is chosen by this string. A missing className fails here with
    // IllegalStateException before any field is read.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found")
    // Matching is exact and case-sensitive. Any other name reaches the error branch, so a new
    // variant needs its own branch here.
    when (className) {
        "DockerCompose" -> {
            val displayName = asObject().get("displayName")?.asValue()?.stringValue()
            // Required fields use !!, so a missing key throws NullPointerException rather than a
            // descriptive error. Optional fields read with ?. simply become null when the key is
            // absent.
            val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
            val finishState = asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val workerDetails = asObject().get("workerDetails")?.parse_WorkerDetails(context)
            val fileArtifactDetails = asObject().get("fileArtifactDetails")?.parse_ListNullable_FileArtifactRuleDTO(context)
            val fileCacheDetails = asObject().get("fileCacheDetails")?.parse_ListNullable_FileCacheRuleDTO(context)
            return StepExecutionOverviewDTOBase.DockerCompose(
                displayName = displayName, environment = environment, finishState = finishState, workerDetails = workerDetails, fileArtifactDetails = fileArtifactDetails, fileCacheDetails = fileCacheDetails
            )
        }
        "Host" -> {
            val displayName = asObject().get("displayName")?.asValue()?.stringValue()
            val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
            val finishState = asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val workerDetails = asObject().get("workerDetails")?.parse_WorkerDetails(context)
            // Only Host carries requirements, and it is mandatory there.
            val requirements = asObject().get("requirements")!!.parse_HostRequirementsDTO(context)
            val fileArtifactDetails = asObject().get("fileArtifactDetails")?.parse_ListNullable_FileArtifactRuleDTO(context)
            val fileCacheDetails = asObject().get("fileCacheDetails")?.parse_ListNullable_FileCacheRuleDTO(context)
            return StepExecutionOverviewDTOBase.Host(
                displayName = displayName, environment = environment, finishState = finishState, workerDetails = workerDetails, requirements = requirements, fileArtifactDetails = fileArtifactDetails, fileCacheDetails = fileCacheDetails
            )
        }
        "Container" -> {
            val displayName = asObject().get("displayName")?.asValue()?.stringValue()
            // image is required and read as a plain string value.
            val image = asObject().get("image")!!.asValue().stringValue()
            val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
            // The JSON key is "memoryMb" while the local is memory, and it is passed back as
            // memoryMb. Renaming either side changes the wire format.
            val memory = asObject().get("memoryMb")!!.parse_ResourceValue(context)
            val cpu = asObject().get("cpu")!!.parse_ResourceValue(context)
            val args = asObject().get("args")!!.parse_List_String(context)
            val entryPoint = asObject().get("entryPoint")?.asValue()?.stringValue()
            val finishState = asObject().get("finishState")!!.parse_ExecutionStepFinishStateDTO(context)
            val workerDetails = asObject().get("workerDetails")?.parse_WorkerDetails(context)
            val fileArtifactDetails = asObject().get("fileArtifactDetails")?.parse_ListNullable_FileArtifactRuleDTO(context)
            val fileCacheDetails = asObject().get("fileCacheDetails")?.parse_ListNullable_FileCacheRuleDTO(context)
            return StepExecutionOverviewDTOBase.Container(
                displayName = displayName, image = image, environment = environment, memoryMb = memory, cpu = cpu, args = args, entryPoint = entryPoint, finishState = finishState, workerDetails = workerDetails, fileArtifactDetails = fileArtifactDetails, fileCacheDetails = fileCacheDetails
            )
        }
        else -> error("Class name is not recognized")
    }
}

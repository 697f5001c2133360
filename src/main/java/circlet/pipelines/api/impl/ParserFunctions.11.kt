package circlet.pipelines.api.impl

import circlet.pipelines.api.TriggerCommitDetailsDTO
import circlet.pipelines.api.WorkerDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

/**
 * Each element is parsed in turn, so the list keeps the JSON array's order.
 */
private suspend fun JsonElement.parse_List_WorkerDTO(context: CallContext): List<WorkerDTO> {
    return asArray().map { it.parse_WorkerDTO(context) }
}

suspend fun JsonElement.parse_TriggerCommitDetailsDTO(context: CallContext): TriggerCommitDetailsDTO {
    // Arguments are passed by position in constructor order; any absent key throws
    // NullPointerException at its !!.
    return TriggerCommitDetailsDTO(
            asObject()["repoName"]!!.asValue().stringValue(),
            asObject()["repository"]!!.parse_RepositoryInProject(context),
            asObject()["branch"]!!.asValue().stringValue(),
            asObject()["commit"]!!.asValue().stringValue()
    )
}

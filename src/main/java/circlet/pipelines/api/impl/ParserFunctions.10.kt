package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerDTO
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Builds a WorkerDTO from its JSON object; optional fields are null when absent.
suspend fun JsonElement.parse_WorkerDTO(context: CallContext): WorkerDTO {
    // A missing required key fails the whole parse with a NullPointerException from !!. Absent
    // owner, ownerPrincipal, lastAccessTime, projects or permanentTokenInfo yield null instead.
    // capabilities is read from the "workerCapabilities" key, so renaming either side breaks the
    // mapping. lastAccessTime is read as a long number and converted by aDateTime.
    return WorkerDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        owner = asObject()["owner"]?.let { el -> el.parse_RefNullable_TD_MemberProfile(context) },
        ownerPrincipal = asObject()["ownerPrincipal"]?.let { el -> el.parse_CPrincipal(context) },
        info = asObject()["info"]!!.parse_WorkerInfoDTO(context),
        computePool = asObject()["computePool"]!!.parse_WorkerComputePoolDTO(context),
        version = asObject()["version"]!!.parse_WorkerVersionDTO(context),
        lastAccessTime = asObject()["lastAccessTime"]?.let { el -> aDateTime(el.asValue().longValue()) },
        status = asObject()["status"]!!.parse_WorkerStatus(context),
        scope = asObject()["scope"]!!.parse_WorkerScope(context),
        suspended = asObject()["suspended"]!!.asValue().boolValue(),
        projects = asObject()["projects"]?.parse_ListNullable_Ref_PR_Project(context),
        tags = asObject()["tags"]!!.parse_List_WorkerTagDTO(context),
        stepsStats = asObject()["stepsStats"]!!.parse_WorkerStepsStatsDTO(context),
        workerStats = asObject()["workerStats"]!!.parse_WorkerStatsDTO(context),
        capabilities = asObject()["workerCapabilities"]!!.parse_List_WorkerCapability(context),
        permanentTokenInfo = asObject()["permanentTokenInfo"]?.parse_WorkerPermanentTokenInfoDTO(context)
    )
}

package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedK8sConditionDTO
import circlet.pipelines.api.ManagedWorkerDetailsDTO
import circlet.pipelines.api.ManagedWorkerOsDTO
import circlet.pipelines.api.ManagedWorkerProblemDTO
import circlet.pipelines.api.ManagedWorkerResourcesDTO
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Every field is optional, so an absent key gives null instead of failing the parse.
 */
private suspend fun JsonElement.parse_ManagedWorkerOsDTO(context: CallContext): ManagedWorkerOsDTO {
    return ManagedWorkerOsDTO(
        osType = asObject().get("osType")?.asValue()?.stringValue,
        osName = asObject().get("osName")?.asValue()?.stringValue,
        osArch = asObject().get("osArch")?.asValue()?.stringValue,
        osVersion = asObject().get("osVersion")?.asValue()?.stringValue
    )
}

/**
 * Every field is optional here as well.
 */
private suspend fun JsonElement.parse_ManagedWorkerProblemDTO(context: CallContext): ManagedWorkerProblemDTO {
    return ManagedWorkerProblemDTO(
        message = asObject().get("message")?.asValue()?.stringValue,
        type = asObject().get("type")?.asValue()?.stringValue,
        exitCode = asObject().get("exitCode")?.asValue()?.intValue
    )
}

/**
 * All three figures are required, so a missing key throws instead of defaulting to zero.
 */
private suspend fun JsonElement.parse_ManagedWorkerResourcesDTO(context: CallContext): ManagedWorkerResourcesDTO {
    return ManagedWorkerResourcesDTO(
        volumeFreeSpace = asObject().get("volumeFreeSpace")!!.asValue().longValue,
        memoryBytes = asObject().get("memoryBytes")!!.asValue().longValue,
        cpuMillis = asObject().get("cpuMillis")!!.asValue().intValue
    )
}

/**
 * Every field except version and lastAccessTime is required, and a missing key throws
 * NullPointerException from !!. The os, problem and resources objects must be present even though
 * every field of os and problem may be absent. Both timestamps arrive as longs and are converted
 * with aDateTime.
 */
private suspend fun JsonElement.parse_ManagedWorkerDetailsDTO(context: CallContext): ManagedWorkerDetailsDTO {
    return ManagedWorkerDetailsDTO(
        id = asObject().get("id")!!.asValue().stringValue,
        active = asObject().get("active")!!.asValue().boolValue,
        archived = asObject().get("archived")!!.asValue().boolValue,
        suspended = asObject().get("suspended")!!.asValue().boolValue,
        computeResourceKey = asObject().get("computeResourceKey")!!.asValue().stringValue,
        version = asObject().get("version")?.asValue()?.stringValue,
        state = asObject().get("state")!!.asValue().stringValue,
        createTime = asObject().get("createTime")!!.asValue().longValue.aDateTime,
        lastAccessTime = asObject().get("lastAccessTime")?.let { it.asValue().longValue.aDateTime },
        os = asObject().get("os")!!.parse_ManagedWorkerOsDTO(context),
        problem = asObject().get("problem")!!.parse_ManagedWorkerProblemDTO(context),
        resources = asObject().get("resources")!!.parse_ManagedWorkerResourcesDTO(context),
        capabilities = asObject().get("capabilities")!!.parse_List_String(context)
    )
}

/**
 * All three keys are required, and lastTransitionTime is converted from a long with aDateTime.
 */
private suspend fun JsonElement.parse_ManagedK8sConditionDTO(context: CallContext): ManagedK8sConditionDTO {
    return ManagedK8sConditionDTO(
        type = asObject().get("type")!!.asValue().stringValue,
        status = asObject().get("status")!!.asValue().stringValue,
        lastTransitionTime = asObject().get("lastTransitionTime")!!.asValue().longValue.aDateTime
    )
}

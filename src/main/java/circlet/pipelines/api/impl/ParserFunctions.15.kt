package circlet.pipelines.api.impl

import circlet.pipelines.api.OsType
import circlet.pipelines.types.NotMatchedStepTagsDTO
import circlet.pipelines.types.OSRequirementsDTO
import circlet.pipelines.types.ResourceRequirementsDTO
import circlet.pipelines.types.StepMetaBaseDTO
import circlet.pipelines.types.StepRequirementsDTO
import circlet.pipelines.types.WorkerTagsRequirementsDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

private suspend fun parse_ContainerRequirements(json: JsonElement, context: CallContext) : StepRequirementsDTO.ContainerRequirements {
    // Both keys are required, and a missing one throws a NullPointerException before any parsing
    // is done.
    val workerTags = json.asObject()["workerTags"]!!
    val workerTags1 = parse_WorkerTagsRequirementsDTO(workerTags, context)
    val resource = json.asObject()["resource"]!!
    val resource2 = parse_ResourceRequirementsDTO(resource, context)
    val result = StepRequirementsDTO.ContainerRequirements(workerTags1,resource2)
    return result
}

private fun parse_OsTypeNullable(json: JsonElement, context: CallContext) : OsType? {
    val value = json.asValue().stringValue
    val values = OsType.values()
    // Only an exact, case-sensitive name match is passed to valueOf, so an unrecognised OS string
    // becomes null instead of making valueOf throw IllegalArgumentException.
    if (values.map { it.name }.contains(value)) {
        return OsType.valueOf(value)
    }
    return null
}

private suspend fun parse_OSRequirementsDTO(json: JsonElement, context: CallContext) : OSRequirementsDTO {
    // Every OS field is optional, and an absent key leaves that field null. For type, an unknown
    // value also gives null.
    val type = json.asObject()["type"]?.let { parse_OsTypeNullable(it,context) }
    val name = json.asObject()["name"]?.asValue()?.stringValue
    val arch = json.asObject()["arch"]?.asValue()?.stringValue
    val version = json.asObject()["version"]?.asValue()?.stringValue
    val result = OSRequirementsDTO(type,name,arch,version)
    return result
}

private suspend fun parse_HostRequirements(json: JsonElement, context: CallContext) : StepRequirementsDTO.HostRequirements {
    val workerTags = json.asObject()["workerTags"]!!
    val workerTags2 = parse_WorkerTagsRequirementsDTO(workerTags, context)
    val os = json.asObject()["os"]!!
    val os4 = parse_OSRequirementsDTO(os, context)
    val resource = json.asObject()["resource"]!!
    val resource6 = parse_ResourceRequirementsDTO(resource, context)
    val result = StepRequirementsDTO.HostRequirements(workerTags2,os4,resource6)
    return result
}

private suspend fun parse_StepMetaBaseDTO(json: JsonElement, context: CallContext) : StepMetaBaseDTO {
    // The "className" field picks the subtype. DockerCompose and Host share the host requirement
    // shape, while Container uses the container shape.
    when (json.asObject()["className"]?.asValue()?.stringValue) {
        "DockerCompose" -> {
            val metaId = json.asObject()["metaId"]!!.asValue().stringValue
            val displayName = json.asObject()["displayName"]!!.asValue().stringValue
            val requirements = json.asObject()["requirements"]!!
            val requirements4 = parse_HostRequirements(requirements, context)
            val result = StepMetaBaseDTO.DockerCompose(metaId,displayName,requirements4)
            return result
        }
        "Host" -> {
            val metaId = json.asObject()["metaId"]!!.asValue().stringValue
            val displayName = json.asObject()["displayName"]!!.asValue().stringValue
            val requirements = json.asObject()["requirements"]!!
            val requirements4 = parse_HostRequirements(requirements, context)
            val result = StepMetaBaseDTO.Host(metaId,displayName,requirements4)
            return result
        }
        "Container" -> {
            val metaId = json.asObject()["metaId"]!!.asValue().stringValue
            val displayName = json.asObject()["displayName"]!!.asValue().stringValue
            val image = json.asObject()["image"]!!.asValue().stringValue
            // entryPoint is the only optional field of a Container step. Every other field here
            // fails with a NullPointerException when its key is absent.
            val entryPoint = json.asObject()["entryPoint"]?.asValue()?.stringValue
            val requirements = json.asObject()["requirements"]!!
            val requirements6 = parse_ContainerRequirements(requirements, context)
            val result = StepMetaBaseDTO.Container(metaId,displayName,image,entryPoint,requirements6)
            return result
        }
        // A missing className and an unknown className raise different messages, so the two
        // failures can be told apart.
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

private suspend fun parse_NotMatchedStepTagsDTO(json: JsonElement, context: CallContext) : NotMatchedStepTagsDTO {
    // Both lists must be present, even when empty.
    val allOf = parse_List_String(json.asObject()["allOf"]!!, context)
    val allOfRegexPatterns = parse_List_String(json.asObject()["allOfRegexPatterns"]!!, context)
    val result = NotMatchedStepTagsDTO(allOf,allOfRegexPatterns)
    return result
}

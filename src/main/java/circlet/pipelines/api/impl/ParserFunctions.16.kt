package circlet.pipelines.api.impl

import circlet.pipelines.types.CompatibilityInfoDTO
import circlet.pipelines.types.MatchOSRequirementsInfoDTO
import circlet.pipelines.types.MatchResourcesInfoDTO
import circlet.pipelines.types.NotMatchedCapabilitiesDTO
import circlet.pipelines.types.WorkerCompatibilityDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

/**
 * All four flags are required; a missing key throws rather than defaulting to false.
 */
private suspend fun JsonElement.parse_MatchOSRequirementsInfoDTO(context: CallContext): MatchOSRequirementsInfoDTO {
    return MatchOSRequirementsInfoDTO(asObject().get("matchType")!!.asValue().boolValue(), asObject().get("matchName")!!.asValue().boolValue(), asObject().get("matchArch")!!.asValue().boolValue(), asObject().get("matchVersion")!!.asValue().boolValue())
}

private suspend fun JsonElement.parse_MatchResourcesInfoDTO(context: CallContext): MatchResourcesInfoDTO {
    return MatchResourcesInfoDTO(asObject().get("matchCpu")!!.asValue().boolValue(), asObject().get("matchMemory")!!.asValue().boolValue(), asObject().get("matchVolumeSize")!!.asValue().boolValue())
}

private suspend fun JsonElement.parse_NotMatchedCapabilitiesDTO(context: CallContext): NotMatchedCapabilitiesDTO {
    return NotMatchedCapabilitiesDTO(asObject().get("capabilities")!!.parse_List_WorkerCapability(context))
}

private suspend fun JsonElement.parse_CompatibilityInfoDTO(context: CallContext): CompatibilityInfoDTO {
    // This read is nullable so that a missing discriminator reaches the explicit error branch
    // instead of a NullPointerException.
    val className: String? = asObject().get("className")?.asValue()?.stringValue()
    // The "className" field selects the subtype. "Compatible" reads no other field, while
    // "Incompatible" needs all four nested fields, and any missing one fails with a
    // NullPointerException.
    return when (className) {
        "Compatible" -> CompatibilityInfoDTO.Compatible
        "Incompatible" -> CompatibilityInfoDTO.Incompatible(asObject().get("notMatchedStepTags")!!.parse_NotMatchedStepTagsDTO(context), asObject().get("matchOSRequirementsInfo")!!.parse_MatchOSRequirementsInfoDTO(context), asObject().get("matchResourcesInfo")!!.parse_MatchResourcesInfoDTO(context), asObject().get("notMatchedCapabilities")!!.parse_NotMatchedCapabilitiesDTO(context))
        // There is no default subtype, so a missing or unrecognised class name fails the whole
        // parse.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_WorkerCompatibilityDTO(context: CallContext): WorkerCompatibilityDTO {
    return WorkerCompatibilityDTO(asObject().get("id")!!.asValue().stringValue(), asObject().get("name")!!.asValue().stringValue(), asObject().get("info")!!.parse_WorkerInfoDTO(context), asObject().get("compatibilityInfoDTO")!!.parse_CompatibilityInfoDTO(context))
}

/**
 * Element order is kept, and an empty array yields an empty list.
 */
private suspend fun JsonElement.parse_List_WorkerCompatibilityDTO(context: CallContext): List<WorkerCompatibilityDTO> {
    return asArray().map { it.parse_WorkerCompatibilityDTO(context) }
}

package circlet.pipelines.api.impl

import circlet.client.api.PR_Project
import circlet.pipelines.api.WorkerCapability
import circlet.pipelines.api.WorkerPermanentTokenInfoDTO
import circlet.pipelines.api.WorkerStatsDTO
import circlet.pipelines.api.WorkerStepsStatsDTO
import circlet.pipelines.api.WorkerTagDTO
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asADatePresentation
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.longValue
import runtime.json.map
import runtime.json.mapNotNull
import runtime.json.stringValue

/**
 * The "name" field is mandatory, so a tag object without it fails the whole list.
 */
private suspend fun JsonElement.parse_WorkerTagDTO(context: CallContext): WorkerTagDTO {
    val obj = asObject()
    return WorkerTagDTO(
        name = obj["name"]!!.asValue().stringValue()
    )
}

suspend fun JsonElement.parse_List_WorkerTagDTO(context: CallContext): List<WorkerTagDTO> {
    return asArray().map {
        it.parse_WorkerTagDTO(context)
    }
}

private suspend fun JsonElement.parse_ListNullable_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>>? {
    // Unlike the other list parsers, a non-array element such as JSON null yields a null list
    // rather than throwing.
    val arr = (if (isArray()) asArray() else null) ?: return null
    // Elements that parse to null are dropped from the result
    return arr.mapNotNull {
        it.parse_RefNullable_PR_Project(context)
    }
}

/**
 * A Pair arrives as an object with "first" and "second" keys; either key missing throws through
 * the !! assertion.
 */
private suspend fun JsonElement.parse_Pair_ADate_Int(context: CallContext): Pair<KotlinXDate, Int> {
    val obj = asObject()
    return Pair(
        aDate(obj["first"]!!.asADatePresentation()),
        obj["second"]!!.asValue().intValue()
    )
}

private suspend fun JsonElement.parse_List_Pair_ADate_Int(context: CallContext): List<Pair<KotlinXDate, Int>> {
    return asArray().map {
        it.parse_Pair_ADate_Int(context)
    }
}

private suspend fun JsonElement.parse_WorkerStepsStatsDTO(context: CallContext): WorkerStepsStatsDTO {
    val obj = asObject()
    return WorkerStepsStatsDTO(
        activity = obj["activity"]!!.parse_List_Pair_ADate_Int(context)
    )
}

private suspend fun JsonElement.parse_WorkerStatsDTO(context: CallContext): WorkerStatsDTO {
    val obj = asObject()
    // Only diskPressure is required here; the three limit and space fields are optional and become
    // null when absent.
    return WorkerStatsDTO(
        volumeFreeSpace = obj["volumeFreeSpace"]?.asValue()?.stringValue(),
        diskPressure = obj["diskPressure"]!!.asValue().boolValue(),
        cpuLimit = obj["cpuLimit"]?.asValue()?.stringValue(),
        memoryLimit = obj["memoryLimit"]?.asValue()?.stringValue()
    )
}

private fun JsonElement.parse_WorkerCapability(context: CallContext): WorkerCapability {
    // valueOf requires the exact, case-sensitive constant name, so an unknown capability string
    // throws IllegalArgumentException instead of being skipped.
    return WorkerCapability.valueOf(asValue().stringValue())
}

private suspend fun JsonElement.parse_List_WorkerCapability(context: CallContext): List<WorkerCapability> {
    return asArray().map {
        it.parse_WorkerCapability(context)
    }
}

private suspend fun JsonElement.parse_WorkerPermanentTokenInfoDTO(context: CallContext): WorkerPermanentTokenInfoDTO {
    val obj = asObject()
    return WorkerPermanentTokenInfoDTO(
        created = aDateTime(obj["created"]!!.asValue().longValue())
    )
}

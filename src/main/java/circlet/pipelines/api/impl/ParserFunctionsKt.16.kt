package circlet.pipelines.api.impl

import circlet.pipelines.api.Artifact
import circlet.pipelines.api.ResourcesStatus
import circlet.pipelines.api.ResourcesStatusDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.batch.Batch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

public suspend fun JsonElement.parse_Batch_Artifact(context: CallContext): Batch<Artifact> {
    // "next" is required and the `!!` throws if it is absent, while "totalCount" may be missing
    // and becomes null.
    val next = asObject()["next"]!!.asValue().stringValue()
    val totalCount = asObject()["totalCount"]?.asValue()?.intValue()
    val data = asObject()["data"]!!.parse_List_Artifact(context)
    return Batch<Artifact>(
        next = next,
        totalCount = totalCount,
        data = data
    )
}

public fun Artifact.jsonify_Artifact(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Null optional fields are left out rather than written as null. Repositories are written
    // through selector().
    globalRepository?.let { __builder.put("globalRepository", it.selector()) }
    __builder.put("id", id)
    __builder.put("name", name)
    path?.let { __builder.put("path", it) }
    projectRepository?.let { __builder.put("projectRepository", it.selector()) }
    size?.let { __builder.put("size", it) }
    // The "usageType" context is requested even when usageType is null. Only the nested serializer
    // call is skipped.
    val usageContext = __builder.putContext("usageType")
    usageType?.jsonify_ArtifactUsageType(usageContext, __registry)
    __builder.put("version", version)
}

public fun Batch<Artifact>.jsonify_Batch_Artifact(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val arrayNode = __builder.__factory.arrayNode()
    // The empty array is attached first. Each element gets its own object node, which is filled
    // and then handed to nodeSetter.
    __builder.__node.set<JsonNode>("data", arrayNode)
    val arrayContext = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
    data.forEach {
        val valueContext = arrayContext.pushContext()
        val objNode = valueContext.factory.objectNode()
        val objContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
        it.jsonify_Artifact(objContext, __registry)
        valueContext.nodeSetter(objNode)
    }
    // "next" is always written, matching the parser's requirement. "totalCount" is omitted when
    // null.
    __builder.put("next", next)
    totalCount?.let { __builder.put("totalCount", it) }
}

/**
 * valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException for
 * any other string.
 */
private fun JsonElement.parse_ResourcesStatus(context: CallContext): ResourcesStatus =
    ResourcesStatus.valueOf(asValue().stringValue())

private suspend fun JsonElement.parse_JobExecution(context: CallContext) =
    ResourcesStatusDTO.JobExecution(
        asObject()["jobExecutionId"]!!.asValue().stringValue(),
        asObject()["resourcesStatus"]!!.parse_ResourcesStatus(context)
    )

public suspend fun JsonElement.parse_List_JobExecution(context: CallContext): List<ResourcesStatusDTO.JobExecution> =
    asArray().map { it.parse_JobExecution(context) }

private suspend fun JsonElement.parse_Job(context: CallContext) =
    ResourcesStatusDTO.Job(asObject()["jobId"]!!.asValue().stringValue(), asObject()["resourcesStatus"]!!.parse_ResourcesStatus(context))

public suspend fun JsonElement.parse_List_Job(context: CallContext): List<ResourcesStatusDTO.Job> =
    asArray().map { it.parse_Job(context) }

private suspend fun JsonElement.parse_StepExecution(context: CallContext) =
    ResourcesStatusDTO.StepExecution(
        asObject()["stepExecutionId"]!!.asValue().stringValue(),
        asObject()["resourcesStatus"]!!.parse_ResourcesStatus(context)
    )

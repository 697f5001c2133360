package circlet.pipelines.api.impl

import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionInBranchDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.api.JobWithLastExecutionDTO
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Parsers that turn JSON into job lists, job executions and job parameters,
// plus the writer for a list of jobs.
public suspend fun JsonElement.parse_List_JobWithLastExecutionDTO(context: CallContext): List<JobWithLastExecutionDTO> = asArray().map { it.parse_JobWithLastExecutionDTO(context) }

/**
 * "job" and "branch" must be present or the !! throws; a missing "execution", "allBranches" or
 * "obsolete" key becomes null instead.
 */
private suspend fun JsonElement.parse_JobExecutionInBranchDTO(context: CallContext): JobExecutionInBranchDTO = JobExecutionInBranchDTO(asObject()["job"]!!.parse_JobDTO(context), asObject()["branch"]!!.parse_Branch(context), asObject()["execution"]?.parse_JobExecutionDTO(context), asObject()["allBranches"]?.asValue()?.boolValue(), asObject()["obsolete"]?.asValue()?.boolValue())

public suspend fun JsonElement.parse_List_JobExecutionInBranchDTO(context: CallContext): List<JobExecutionInBranchDTO> = asArray().map { it.parse_JobExecutionInBranchDTO(context) }

public suspend fun JsonElement.parse_List_JobDTO(context: CallContext): List<JobDTO> = asArray().map { it.parse_JobDTO(context) }

// Each job is written as its own object node inside the array node, which is then handed to the builder.
public fun List<JobDTO>.jsonify_List_JobDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Items are written in list order, and the array node reaches the builder only after every
    // item is filled in. An empty list still writes an empty array.
    this.let { list -> __builder.factory.arrayNode().also { arrayNode -> JsonArrayBuilderContext(arrayNode, __builder.factory, __builder.mapper).let { arrayContext -> list.forEach { item -> arrayContext.pushContext().let { valueContext -> valueContext.factory.objectNode().also { objNode -> item.jsonify_JobDTO(JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper), __registry) }.let { valueContext.nodeSetter(it) } } } } }.let { __builder.nodeSetter(it) } }
}

/**
 * Both "name" and "value" are required. A missing key throws at the !! instead of yielding a
 * parameter with a null field.
 */
private suspend fun JsonElement.parse_JobParameter(context: CallContext): JobParameter = JobParameter(asObject()["name"]!!.asValue().stringValue(), asObject()["value"]!!.asValue().stringValue())

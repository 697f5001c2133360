package circlet.pipelines.api.impl

import circlet.client.api.TD_ProfileName
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobStatus
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.api.RepositoryDTO
import circlet.pipelines.types.LaunchResult
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Conversions between JSON and the pipeline types: launch results, batches,
// job and repository records, and profile names.
fun jsonify_LaunchResult(launchResult: LaunchResult, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry)
{
    // The discriminator is the subclass's simple name, such as "Error" or "Success". simpleName is
    // null for anonymous classes, so the !! would throw for one.
    val typename: String = launchResult::class.simpleName!!
    __builder.put("className", typename)
    when (launchResult)
    {
        is LaunchResult.Error -> {
            __builder.put("message", launchResult.message)
        }
        is LaunchResult.Success -> {
            __builder.put("executionId", launchResult.executionId)
        }
    }
}

/**
 * valueOf needs the exact constant name as written by jsonify_JobTriggerType. An unknown or
 * differently cased string throws IllegalArgumentException.
 */
fun parse_JobTriggerType(json: JsonElement, context: CallContext) = JobTriggerType.valueOf(json.asValue().stringValue())

fun jsonify_JobTriggerType(jobTriggerType: JobTriggerType, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.value(jobTriggerType.name)
}

suspend fun parse_BatchInfo(json: JsonElement, context: CallContext): BatchInfo
{
    // offset may be missing and then becomes null. A missing batchSize throws a
    // NullPointerException.
    return BatchInfo(json.asObject()["offset"]?.asValue()?.let { it.stringValue() }, json.asObject()["batchSize"]!!.asValue().intValue())
}

fun jsonify_BatchInfo(batchInfo: BatchInfo, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.put("batchSize", batchInfo.batchSize)
    // offset is left out when null, which is the case parse_BatchInfo reads back as null.
    batchInfo.offset?.let { __builder .put("offset", it) }
}

suspend fun parse_Batch_JobDTO(json: JsonElement, context: CallContext): Batch<JobDTO>
{
    // next and data are required, and a missing one throws. totalCount is optional.
    return Batch( json.asObject()["next"]!!.asValue().stringValue(), json.asObject()["totalCount"]?.asValue()?.intValue(), parse_List_JobDTO(json.asObject()["data"]!!, context))
}

fun jsonify_Batch_JobDTO(batch: Batch<JobDTO>, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.putArray("data") {
        batch.data.forEach {
            pushValue {
                value { jsonify_JobDTO(it, this, __registry) }
            }
        }
    }

    __builder.put("next", batch.next)
    // totalCount is written only when set, matching the optional read in parse_Batch_JobDTO.
    batch.totalCount?.let { __builder .put("totalCount", it) }
}

fun parse_JobStatus(json: JsonElement, context: CallContext) = JobStatus.valueOf(json.asValue().stringValue())

fun jsonify_JobStatus(jobStatus: JobStatus, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry)
{
    __builder.value(jobStatus.name)
}

suspend fun parse_RepositoryDTO(json: JsonElement, context: CallContext): RepositoryDTO
{
    // cloneDir is the only optional field. Every other missing key throws at its !!.
    return RepositoryDTO( json.asObject()["isDefaultRepository"]!!.asValue().boolValue(), json.asObject()["name"]!!.asValue().stringValue(), parse_RepositoryInProject(json.asObject()["repository"]!!, context), json.asObject()["cloneDir"]?.asValue()?.let { it.stringValue() }, json.asObject()["branch"]!!.asValue().stringValue(), json.asObject()["commit"]!!.asValue().stringValue(), json.asObject()["changesFromExclude"]!!.asValue().stringValue(), json.asObject()["changesCount"]!!.asValue().intValue())
}

private suspend fun parse_List_RepositoryDTO(json: JsonElement, context: CallContext) = json.asArray().map { parse_RepositoryDTO(it, context) }

private suspend fun parse_TD_ProfileName(json: JsonElement, context: CallContext): TD_ProfileName
{
    return TD_ProfileName( json.asObject()["firstName"]!!.asValue().stringValue(), json.asObject()["lastName"]!!.asValue().stringValue())
}

package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDTOBase
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionStepStatusDTO
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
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

suspend fun JsonElement.parse_List_Step(context: CallContext): List<ExecutionDTOBase.Step> {
    // Elements are parsed in array order, so the list keeps the JSON order.
    val result0 = this.asArray().map { it.parse_Step(context) }
    return result0
}

suspend fun JsonElement.parse_JobExecutionStepStatusDTO(context: CallContext): JobExecutionStepStatusDTO {
    // Both stepId and status must be present. If either is missing, a NullPointerException is
    // thrown rather than a partial DTO being built.
    val result0 = JobExecutionStepStatusDTO(
        this.asObject()["stepId"]!!.asValue().stringValue(),
        this.asObject()["status"]!!.parse_JobExecutionDisplayStatus(context)
    )
    return result0
}

private suspend fun JsonElement.parse_List_JobExecutionStepStatusDTO(context: CallContext): List<JobExecutionStepStatusDTO> {
    return this.asArray().map { it.parse_JobExecutionStepStatusDTO(context) }
}

suspend fun JsonElement.parse_JobExecutionStepStatusesDTO(context: CallContext): JobExecutionStepStatusesDTO {
    val result0 = JobExecutionStepStatusesDTO(
        this.asObject()["steps"]!!.parse_List_JobExecutionStepStatusDTO(context)
    )
    return result0
}

suspend fun JsonElement.parse_List_JobExecutionDTO(context: CallContext): List<JobExecutionDTO> {
    val result0 = this.asArray().map { it.parse_JobExecutionDTO(context) }
    return result0
}

suspend fun JsonElement.parse_Batch_JobExecutionDTO(context: CallContext): Batch<JobExecutionDTO> {
    // next and data are required, and a missing key throws NullPointerException from the !!
    // operator. Only totalCount may be absent.
    val result0 = Batch(
        this.asObject()["next"]!!.asValue().stringValue(),
        this.asObject()["totalCount"]?.asValue()?.intValue(),
        this.asObject()["data"]!!.parse_List_JobExecutionDTO(context)
    )
    return result0
}

fun Batch<JobExecutionDTO>.jsonify_Batch_JobExecutionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __node0 = (__builder._factory).arrayNode()
        __builder._node.set("data", __node0)
        val __arrayContext0 = JsonArrayBuilderContext(__node0, __builder._factory, __builder._mapper)
        for (val0 in this.data) {
            run {
                // Each element gets its own object node. jsonify_JobExecutionDTO fills that node
                // before it is handed to the item's nodeSetter.
                val __item0 = __arrayContext0.pushContext()
                val __node1 = (__item0.factory).objectNode()
                val __context0 = JsonBuilderContext(__node1, __item0.factory, __item0.mapper)
                val0.jsonify_JobExecutionDTO(__context0, __registry)
                __item0.nodeSetter.invoke(__node1)
            }
        }
    }
    __builder.put("next", this.next)
    // totalCount is written only when it is non-null. This matches the parser, which reads a
    // missing totalCount back as null instead of failing.
    this.totalCount?.let { __builder.put("totalCount", it) }
}

package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionOverallStatsDto
import circlet.pipelines.api.ExecutionProjectStatsDto
import circlet.pipelines.api.SortFieldType
import circlet.pipelines.api.SortOrderType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Helpers that parse and serialise execution statistics DTOs and the sort order and sort field enums.
suspend fun JsonElement.`parse_List_ExecutionOverallStatsDto`(context: CallContext): List<ExecutionOverallStatsDto> {
    val items = asArray()
    // An empty JSON array gives an empty list, and a failure in any element fails the whole parse.
    return items.map { it.parse_ExecutionOverallStatsDto(context) }
}
private  fun ExecutionOverallStatsDto.jsonify_ExecutionOverallStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { __builder.put("averageNumOfRunning", (averageNumOfRunning)) }
    run { __builder.put("averageNumOfScheduled", (averageNumOfScheduled)) }
    run { __builder.put("averagePendingTime", (averagePendingTime)) }
    run { __builder.put("averageRunningTime", (averageRunningTime)) }
    run { __builder.put("averageTriggeredTime", (averageTriggeredTime)) }
    run { __builder.put("averageWaitingTime", (averageWaitingTime)) }
    run { __builder.put("backend", backend) }
    // Null is not written as JSON null; the key is left out entirely, so a reader must treat a
    // missing key as null.
    run { computeResourceId?.let { __builder.put("computeResourceId", it) } }
    run { __builder.put("maxNumberOfRunning", (maxNumberOfRunning)) }
    run { __builder.put("maxNumberOfScheduled", (maxNumberOfScheduled)) }
    // Written only when non-null and converted with toInt() before output.
    run { totalNumberOfRunning?.let { __builder.put("totalNumberOfRunning", it.toInt()) } }
    run { totalNumberOfScheduled?.let { __builder.put("totalNumberOfScheduled", it.toInt()) } }
}
fun List<ExecutionOverallStatsDto>.`jsonify_List_ExecutionOverallStatsDto`(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __arrayNode = __builder.factory.arrayNode()
        val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __builder.factory, __builder.mapper)
        this.forEach {
            // each element is written as its own object node pushed into the array
            val __valueBuilder = __arrayBuilder.pushContext()
            val __objNode = __valueBuilder.factory.objectNode()
            // Each element gets a fresh object node, so no fields leak between entries.
            it.jsonify_ExecutionOverallStatsDto(JsonBuilderContext(__objNode, __valueBuilder.factory, __valueBuilder.mapper), __registry)
            __valueBuilder.nodeSetter(__objNode)
        }
        // The array is attached only after every element is pushed. An empty list still yields an
        // empty JSON array, not a missing value.
        __builder.nodeSetter(__arrayNode)
    }
}
fun JsonElement.`parse_SortOrderType`(context: CallContext): SortOrderType {
    // valueOf is case-sensitive and throws IllegalArgumentException for any unknown name. It
    // round-trips only with the constant name that jsonify writes.
    return SortOrderType.valueOf(asValue().stringValue())
}
fun SortOrderType.`jsonify_SortOrderType`(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { __builder.value(this.name) }
}
fun JsonElement.`parse_SortFieldType`(context: CallContext): SortFieldType {
    return SortFieldType.valueOf(asValue().stringValue())
}
fun SortFieldType.`jsonify_SortFieldType`(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { __builder.value(this.name) }
}
private suspend fun JsonElement.parse_ExecutionProjectStatsDto(context: CallContext): ExecutionProjectStatsDto {
    // Every field here is required. A missing key fails at the !! with a NullPointerException
    // instead of falling back to a default.
    val projectId = asObject().get("projectId")!!.run { asValue().stringValue() }
    val projectKey = asObject().get("projectKey")!!.run { this.parse_ProjectKey(context) }
    val projectName = asObject().get("projectName")!!.run { asValue().stringValue() }
    val scheduledExecutions = asObject().get("scheduledExecutions")!!.run { asValue().intValue() }
    val runningExecutions = asObject().get("runningExecutions")!!.run { asValue().intValue() }
    val averageScheduleTime = asObject().get("averageScheduleTime")!!.run { asValue().longValue() }
    return ExecutionProjectStatsDto(projectId, projectKey, projectName, scheduledExecutions, runningExecutions, averageScheduleTime)
}
private suspend fun JsonElement.`parse_List_ExecutionProjectStatsDto`(context: CallContext): List<ExecutionProjectStatsDto> {
    val items = asArray()
    return items.map { it.parse_ExecutionProjectStatsDto(context) }
}

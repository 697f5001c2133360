package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionOverallStatsDto
import circlet.pipelines.api.GraphExecutionStatsDto
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

private suspend fun JsonElement.parse_GraphExecutionStatsDto(context: CallContext): GraphExecutionStatsDto {
    // Required keys are dereferenced with !!, so a payload missing graphExecutionId, status,
    // startTime or backend fails with a NullPointerException instead of producing a partial DTO.
    val graphExecutionIdElement = this.asObject()["graphExecutionId"]!!
    val graphExecutionId = graphExecutionIdElement.asValue().stringValue()
    val statusElement = this.asObject()["status"]!!
    val status = statusElement.parse_ExecutionStatus(context)
    val startTimeElement = this.asObject()["startTime"]!!
    val startTime = startTimeElement.parse_KDateTime(context)
    val backendElement = this.asObject()["backend"]!!
    val backend = backendElement.asValue().stringValue()
    // These three keys may be absent. A missing key yields null instead of failing.
    val computeResourceIdElement = this.asObject()["computeResourceId"]
    val computeResourceId = computeResourceIdElement?.asValue()?.stringValue()
    val projectKeyElement = this.asObject()["projectKey"]
    val projectKey = projectKeyElement?.asValue()?.stringValue()
    val computeContextTypeIdElement = this.asObject()["computeContextTypeId"]
    val computeContextTypeId = computeContextTypeIdElement?.asValue()?.stringValue()
    return GraphExecutionStatsDto(graphExecutionId, status, startTime, backend, computeResourceId, projectKey, computeContextTypeId)
}

suspend fun JsonElement.parse_List_GraphExecutionStatsDto(context: CallContext): List<GraphExecutionStatsDto> {
    // The list keeps the array's element order. One malformed element makes the whole list fail.
    return this.asArray().map { it.parse_GraphExecutionStatsDto(context) }
}

private fun GraphExecutionStatsDto.jsonify_GraphExecutionStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Keys are written in alphabetical order, not constructor order. Parsing looks each key up by
    // name, so the order does not matter when reading.
    __builder.put("backend", this.backend)
    // Null optional fields are left out rather than written as null. The parser turns a missing
    // key back into null, so these values survive a round trip.
    this.computeContextTypeId?.let { __builder.put("computeContextTypeId", it) }
    this.computeResourceId?.let { __builder.put("computeResourceId", it) }
    __builder.put("graphExecutionId", this.graphExecutionId)
    this.projectKey?.let { __builder.put("projectKey", it) }
    with(__builder) {
        "startTime".putValue {
            value {
                this@jsonify_GraphExecutionStatsDto.startTime?.jsonify_KDateTime(this, __registry)
            }
        }
        "status".putValue {
            this@jsonify_GraphExecutionStatsDto.status?.jsonify_ExecutionStatus(this, __registry)
        }
    }
}

fun List<GraphExecutionStatsDto>.jsonify_List_GraphExecutionStatsDto(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            // Each DTO becomes one object in the array, in list order. An empty list yields an
            // empty array.
            this@jsonify_List_GraphExecutionStatsDto.forEach {
                pushValue {
                    value {
                        it.jsonify_GraphExecutionStatsDto(this, __registry)
                    }
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_ExecutionOverallStatsDto(context: CallContext): ExecutionOverallStatsDto {
    // The same required/optional split applies here: a missing required key throws, and a missing
    // total or computeResourceId becomes null.
    val averageNumOfScheduledElement = this.asObject()["averageNumOfScheduled"]!!
    val averageNumOfScheduled = averageNumOfScheduledElement.asValue().doubleValue()
    val maxNumberOfScheduledElement = this.asObject()["maxNumberOfScheduled"]!!
    val maxNumberOfScheduled = maxNumberOfScheduledElement.asValue().intValue()
    // Only the totals are optional. Totals are read as Int, the averages of counts as Double, and
    // the times as Long.
    val totalNumberOfScheduledElement = this.asObject()["totalNumberOfScheduled"]
    val totalNumberOfScheduled = totalNumberOfScheduledElement?.asValue()?.intValue()
    val averageNumOfRunningElement = this.asObject()["averageNumOfRunning"]!!
    val averageNumOfRunning = averageNumOfRunningElement.asValue().doubleValue()
    val maxNumberOfRunningElement = this.asObject()["maxNumberOfRunning"]!!
    val maxNumberOfRunning = maxNumberOfRunningElement.asValue().intValue()
    val totalNumberOfRunningElement = this.asObject()["totalNumberOfRunning"]
    val totalNumberOfRunning = totalNumberOfRunningElement?.asValue()?.intValue()
    val averageWaitingTimeElement = this.asObject()["averageWaitingTime"]!!
    val averageWaitingTime = averageWaitingTimeElement.asValue().longValue()
    val averageRunningTimeElement = this.asObject()["averageRunningTime"]!!
    val averageRunningTime = averageRunningTimeElement.asValue().longValue()
    val averagePendingTimeElement = this.asObject()["averagePendingTime"]!!
    val averagePendingTime = averagePendingTimeElement.asValue().longValue()
    val averageTriggeredTimeElement = this.asObject()["averageTriggeredTime"]!!
    val averageTriggeredTime = averageTriggeredTimeElement.asValue().longValue()
    val backendElement = this.asObject()["backend"]!!
    val backend = backendElement.asValue().stringValue()
    val computeResourceIdElement = this.asObject()["computeResourceId"]
    val computeResourceId = computeResourceIdElement?.asValue()?.stringValue()
    // Arguments are positional, so any reordering of the constructor parameters must be repeated
    // here.
    return ExecutionOverallStatsDto(averageNumOfScheduled, maxNumberOfScheduled, totalNumberOfScheduled, averageNumOfRunning,
            maxNumberOfRunning, totalNumberOfRunning, averageWaitingTime, averageRunningTime, averagePendingTime, averageTriggeredTime,
            backend, computeResourceId)
}

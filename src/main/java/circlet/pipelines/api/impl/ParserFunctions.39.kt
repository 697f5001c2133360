package circlet.pipelines.api.impl

import circlet.pipelines.api.LogDTO
import circlet.pipelines.api.LogsDTO
import circlet.pipelines.api.NewLogsEvent
import circlet.pipelines.api.ServiceContainerQuery
import circlet.pipelines.api.TestsSummaryDTO
import circlet.pipelines.messages.TextMessageSeverity
import circlet.pipelines.messages.Timestamp
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

fun TestsSummaryDTO.jsonify_TestsSummaryDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("failedTests", this.failedTests)
    __builder.put("failedTestsDuration", this.failedTestsDuration)
    __builder.put("ignoredTestDuration", this.ignoredTestDuration)
    __builder.put("ignoredTests", this.ignoredTests)
    __builder.put("passedTests", this.passedTests)
    __builder.put("passedTestsDuration", this.passedTestsDuration)
    __builder.put("totalDuration", this.totalDuration)
    __builder.put("totalTests", this.totalTests)
}

private fun JsonElement.parse_TextMessageSeverity(context: CallContext): TextMessageSeverity {
    val str = this.asValue().stringValue()
    // valueOf is case-sensitive and throws IllegalArgumentException for any name that is not
    // exactly an enum constant.
    return TextMessageSeverity.valueOf(str)
}

private suspend fun JsonElement.parse_Timestamp(context: CallContext): Timestamp {
    // Both millis and microFraction are required. A missing key throws NullPointerException
    // through the non-null assertion.
    val jj = this.asObject()
    return Timestamp(
        millis = jj.get("millis")!!.asValue().longValue(),
        microFraction = jj.get("microFraction")!!.asValue().intValue()
    )
}

private suspend fun JsonElement.parse_LogDTO(context: CallContext): LogDTO {
    // text, severity and timestamp are all required. Absence of any one throws rather than
    // yielding a partial LogDTO.
    val jj = this.asObject()
    return LogDTO(
        text = jj.get("text")!!.asValue().stringValue(),
        severity = jj.get("severity")!!.parse_TextMessageSeverity(context),
        timestamp = jj.get("timestamp")!!.parse_Timestamp(context)
    )
}

/**
 * Element order is kept and an empty array gives an empty list. One malformed entry fails the
 * whole list.
 */
private suspend fun JsonElement.parse_List_LogDTO(context: CallContext): List<LogDTO> =
    asArray().map { it.parse_LogDTO(context) }

suspend fun JsonElement.parse_NewLogsEvent(context: CallContext): NewLogsEvent {
    val jj = this.asObject()
    return NewLogsEvent(
        logMessages = jj.get("logMessages")!!.parse_List_LogDTO(context)
    )
}

/**
 * allLogsReported must be present, so there is no implicit false when the key is omitted.
 */
suspend fun JsonElement.parse_LogsDTO(context: CallContext): LogsDTO {
    val jj = this.asObject()
    return LogsDTO(
        logs = jj.get("logs")!!.parse_List_LogDTO(context),
        allLogsReported = jj.get("allLogsReported")!!.asValue().boolValue()
    )
}

suspend fun JsonElement.parse_ServiceContainerQuery(context: CallContext): ServiceContainerQuery {
    // The concrete subtype is chosen by the "className" discriminator.
    val className = this.asObject().get("className")?.asValue()?.stringValue()
    // A missing className fails with "not found" and an unrecognized one with "not recognized".
    // Neither falls back to a default subtype.
    return when (className) {
        null -> error("Class name is not found")
        "ActionComposeService" -> ServiceContainerQuery.ActionComposeService(
            this.asObject().get("actionExecutionId")!!.asValue().stringValue(),
            this.asObject().get("serviceExecutionId")!!.asValue().stringValue(),
            this.asObject().get("serviceName")!!.asValue().stringValue()
        )
        "ComposeService" -> ServiceContainerQuery.ComposeService(
            this.asObject().get("serviceExecutionId")!!.asValue().stringValue(),
            this.asObject().get("serviceName")!!.asValue().stringValue()
        )
        "UserServiceContainer" -> ServiceContainerQuery.UserServiceContainer(
            this.asObject().get("serviceExecutionId")!!.asValue().stringValue()
        )
        else -> error("Class name is not recognized")
    }
}

fun ServiceContainerQuery.jsonify_ServiceContainerQuery(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The className written here must match a string branch in parse_ServiceContainerQuery, so
    // renaming a subclass breaks reading back previously written JSON.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ServiceContainerQuery.ActionComposeService -> {
            __builder.put("actionExecutionId", this.actionExecutionId)
            __builder.put("serviceExecutionId", this.serviceExecutionId)
            __builder.put("serviceName", this.serviceName)
        }
        is ServiceContainerQuery.ComposeService -> {
            __builder.put("serviceExecutionId", this.serviceExecutionId)
            __builder.put("serviceName", this.serviceName)
        }
        is ServiceContainerQuery.UserServiceContainer -> {
            __builder.put("serviceExecutionId", this.serviceExecutionId)
        }
    }
}

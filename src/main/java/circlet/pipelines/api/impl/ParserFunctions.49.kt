package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationCreditsInfoDTO
import circlet.pipelines.api.AutomationProjectState
import circlet.pipelines.api.FileArtifactsConfig
import circlet.pipelines.api.FileCacheConfig
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.pipelines.api.JobSubscriptionEventType
import circlet.pipelines.api.JobSubscriptionState
import circlet.pipelines.api.JobSubscriptionType
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

// Parsers that turn JSON into pipeline API objects and serializers that write some of those objects back to JSON.

fun FileArtifactsConfig.jsonify_FileArtifactsConfig(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("basePath", basePath)
    __builder.put("repositoryName", repositoryName)
}

suspend fun JsonElement.parse_FileCacheConfig(context: CallContext): FileCacheConfig {
    // Constructor order is repositoryName then basePath, unlike the write order in
    // jsonify_FileCacheConfig; keys are looked up by name, so JSON key order does not matter. A
    // missing key fails on !! with a NullPointerException.
    val result = FileCacheConfig(asObject().get("repositoryName")!!.asValue().stringValue(), asObject().get("basePath")!!.asValue().stringValue())
    return result
}

fun FileCacheConfig.jsonify_FileCacheConfig(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("basePath", basePath)
    __builder.put("repositoryName", repositoryName)
}

suspend fun JsonElement.parse_AutomationProjectState(context: CallContext): AutomationProjectState {
    // disabledRepos and triggering must be present; fileArtifacts and fileCache may be absent and
    // then become null.
    val result = AutomationProjectState(asObject().get("disabledRepos")!!.parse_List_String(context), asObject().get("triggering")!!.parse_GeneralTriggeringState(context), asObject().get("fileArtifacts")?.let { it.parse_FileArtifactsConfig(context) }, asObject().get("fileCache")?.let { it.parse_FileCacheConfig(context) })
    return result
}

suspend fun JsonElement.parse_AutomationCreditsInfoDTO(context: CallContext): AutomationCreditsInfoDTO {
    // Only warningLimitReached is optional and is read as an Int; the three other flags are
    // required booleans.
    val result = AutomationCreditsInfoDTO(asObject().get("trafficLimitReached")!!.asValue().boolValue(), asObject().get("warningLimitReached")?.asValue()?.intValue(), asObject().get("hardLimitReached")!!.asValue().boolValue(), asObject().get("reserveLimitReached")!!.asValue().boolValue())
    return result
}

 private fun JsonElement.parse_JobSubscriptionType(context: CallContext): JobSubscriptionType {
    // valueOf needs the exact constant name, matching what jsonify_JobSubscriptionType writes, and
    // throws IllegalArgumentException on any other string.
    val result = JobSubscriptionType.valueOf(asValue().stringValue())
    return result
}

private fun JobSubscriptionType.jsonify_JobSubscriptionType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

suspend fun JsonElement.parse_JobSubscriptionState(context: CallContext): JobSubscriptionState {
    // The "type" key must be present, or !! throws.
    val result = JobSubscriptionState(asObject().get("type")!!.parse_JobSubscriptionType(context), asObject().get("containsMyCommit")!!.asValue().boolValue(), asObject().get("runByMe")!!.asValue().boolValue())
    return result
}

fun JobSubscriptionState.jsonify_JobSubscriptionState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("containsMyCommit", containsMyCommit)
    __builder.put("runByMe", runByMe)
    // The "type" entry is opened even when there is no type to write into it.
    val typeBuilder = __builder.putContext("type")
    type?.let { it.jsonify_JobSubscriptionType(typeBuilder, __registry) }
}

private fun JsonElement.parse_JobSubscriptionEventType(context: CallContext): JobSubscriptionEventType {
    val result = JobSubscriptionEventType.valueOf(asValue().stringValue())
    return result
}

suspend fun JsonElement.parse_JobSubscriptionConfiguration(context: CallContext): JobSubscriptionConfiguration {
    // All three keys are required and each must hold an exact JobSubscriptionEventType name.
    val result = JobSubscriptionConfiguration(asObject().get("allRuns")!!.parse_JobSubscriptionEventType(context), asObject().get("containsMyCommit")!!.parse_JobSubscriptionEventType(context), asObject().get("runByMe")!!.parse_JobSubscriptionEventType(context))
    return result
}

suspend fun JsonElement.parse_JobSubscription(context: CallContext): JobSubscription {
    // temporaryId is the only optional field and becomes null when missing.
    val result = JobSubscription(asObject().get("id")!!.asValue().stringValue(), asObject().get("jobId")!!.asValue().stringValue(), asObject().get("project")!!.parse_Ref_PR_Project(context), asObject().get("state")!!.parse_JobSubscriptionState(context), asObject().get("archived")!!.asValue().boolValue(), asObject().get("temporaryId")?.asValue()?.stringValue())
    return result
}

suspend fun JsonElement.parse_Ref_JobSubscription(context: CallContext): Ref<JobSubscription> {
    return context.registry.deserializeRef(this, context, JsonElement::parse_JobSubscription)
}

fun Ref<JobSubscription>.jsonify_Ref_JobSubscription(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the selector is written, not the referenced subscription.
    __builder.value(selector())
}

suspend fun JsonElement.parse_RefNullable_JobSubscription(context: CallContext): Ref<JobSubscription>? {
    // Unlike parse_Ref_JobSubscription, this can return null instead of a reference.
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_JobSubscription)
}

@file:Suppress("UseExpressionBody", "SpellCheckingInspection", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "LocalVariableName", "RedundantVisibilityModifier", "ObjectPropertyName", "FunctionName", "RemoveExplicitTypeArguments")

package circlet.pipelines.api.impl

import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.GoToEverythingJobDetails
import circlet.pipelines.api.JobExecutionStepStatusDTO
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Every key is required. A missing one makes !! throw NullPointerException, so no partly filled
 * DTO is ever built. Nested values are parsed with the same context.
 */
public suspend fun parse_GitPushTriggerDTO(json: JsonElement, context: CallContext): GitPushTriggerDTO {
    return GitPushTriggerDTO(
        triggerTime = json.asObject()["triggerTime"]!!.asValue().longValue(),
        commitDetails = json.asObject()["commitDetails"]!!.let { parse_TriggerCommitDetailsDTO(it, context) },
        repoName = json.asObject()["repoName"]!!.asValue().stringValue(),
        repository = json.asObject()["repository"]!!.let { parse_RepositoryInProject(it, context) },
        branch = json.asObject()["branch"]!!.asValue().stringValue(),
        commit = json.asObject()["commit"]!!.asValue().stringValue(),
        )
    }

/**
 * Keys are written in alphabetical order. The parser looks fields up by name, so this order does
 * not affect reading them back.
 */
public fun jsonify_GitPushTriggerDTO(value: GitPushTriggerDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("branch", value.branch)
    __builder.put("commit", value.commit)
    __builder.put("repoName", value.repoName)
    run { 
        // putContext is called before the null check, so the key is opened even when repository is
        // null; only the nested write is skipped.
        val __ctx = __builder.putContext("repository") 
        __ctx.value { 
            value.repository?.let {
                jsonify_RepositoryInProject(it, this, __registry) 
            } 
        } 
    } 
    run { 
        val __ctx = __builder.putContext("commitDetails") 
        __ctx.value { 
            value.commitDetails?.let {
                jsonify_TriggerCommitDetailsDTO(it, this, __registry) 
            } 
        } 
    } 
    __builder.put("triggerTime", value.triggerTime)
}

/**
 * As with the push trigger, all six keys must be present or !! throws.
 */
public suspend fun parse_GoToEverythingJobDetails(json: JsonElement, context: CallContext): GoToEverythingJobDetails {
    return GoToEverythingJobDetails(
        projectKey = json.asObject()["projectKey"]!!.let { parse_ProjectKey(it, context) },
        repoName = json.asObject()["repoName"]!!.asValue().stringValue(),
        jobName = json.asObject()["jobName"]!!.asValue().stringValue(),
        jobId = json.asObject()["jobId"]!!.asValue().stringValue(),
        archived = json.asObject()["archived"]!!.asValue().boolValue(),
        starred = json.asObject()["starred"]!!.asValue().boolValue(),
        )
    }

public fun jsonify_GoToEverythingJobDetails(value: GoToEverythingJobDetails, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("archived", value.archived)
    __builder.put("jobId", value.jobId)
    __builder.put("jobName", value.jobName)
    run { 
        val __ctx = __builder.putContext("projectKey") 
        __ctx.value { 
            value.projectKey?.let {
                jsonify_ProjectKey(it, this, __registry) 
            } 
        } 
    } 
    __builder.put("repoName", value.repoName)
    __builder.put("starred", value.starred)
}

public fun jsonify_JobExecutionStepStatusDTO(value: JobExecutionStepStatusDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { 
        val __ctx = __builder.putContext("status") 
        // Unlike the other nested fields, status is written straight into the key's context
        // without a value block.
        run { 
            value.status?.let {
                jsonify_JobExecutionDisplayStatus(it, __ctx, __registry) 
            } 
        } 
    } 
    __builder.put("stepId", value.stepId)
}

public fun jsonify_JobExecutionStepStatusesDTO(value: JobExecutionStepStatusesDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run { 
        val __builder = __builder
        val list = __builder.__factory.arrayNode()
        // The array is attached under "steps" before it is filled, and items are appended to that
        // same node. An empty steps list still yields an empty array.
        __builder.__node.set("steps", list)
        val __arrayBuilder = JsonArrayBuilderContext(list, __builder.__factory, __builder.__mapper)
        // Each step gets its own pushed context, so array order follows list order.
        value.steps.forEach { 
            val __item = it
            run { 
                val __ctx = __arrayBuilder.pushContext() 
                __ctx.value { 
                    jsonify_JobExecutionStepStatusDTO(__item, this, __registry) 
                } 
            } 
        } 
    } 
}

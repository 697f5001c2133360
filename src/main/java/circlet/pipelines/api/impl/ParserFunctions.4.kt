package circlet.pipelines.api.impl

import circlet.pipelines.api.DeclaredParameterDTO
import circlet.pipelines.api.EstimationDTO
import circlet.pipelines.api.FailureConditionDTO
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobName
import circlet.pipelines.api.NonZeroExitCodeDTO
import circlet.pipelines.api.OutOfMemoryDTO
import circlet.pipelines.api.TestFailedDTO
import circlet.pipelines.api.TimeOutDTO
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

private fun RepositoryInProject.jsonify_RepositoryInProject(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    `__builder`.put("isDeleted", this.isDeleted)
    `__builder`.put("name", this.name)
}

/**
 * "repository" is always written, even when the DTO has none, so readers never see the key
 * missing.
 */
public fun JobDTO.jsonify_JobDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    `__builder`.put("archive", this.archive)
    `__builder`.put("id", this.id)
    `__builder`.put("name", this.name)
    `__builder`.put("repoName", this.repoName)
    run {
        val repositoryContext = `__builder`.putContext("repository")
        val objNode = repositoryContext.factory.objectNode()
        val repositoryBuilder = JsonBuilderContext(objNode, repositoryContext.factory, repositoryContext.mapper)
        // An absent repository is still written as an empty object
        this.repository?.jsonify_RepositoryInProject(repositoryBuilder, `__registry`)
        repositoryContext.nodeSetter(objNode)
    }
}

public fun List<DeclaredParameterDTO>.jsonify_List_DeclaredParameterDTO(`__builder`: JsonValueBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    run {
        val arrNode = `__builder`.factory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(arrNode, `__builder`.factory, `__builder`.mapper)
        this.forEach {
            (arrayBuilder.pushContext()).let { `__addRawValueContext` ->
                run {
                    val objNode = `__addRawValueContext`.factory.objectNode()
                    val itemBuilder = JsonBuilderContext(objNode, `__addRawValueContext`.factory, `__addRawValueContext`.mapper)
                    it.jsonify_DeclaredParameterDTO(itemBuilder, `__registry`)
                    `__addRawValueContext`.nodeSetter(objNode)
                }
            }
        }
        // The array is attached only after every item is pushed. An empty list yields an empty
        // JSON array, not null.
        `__builder`.nodeSetter(arrNode)
    }
}

public fun List<String>.jsonify_List_String(`__builder`: JsonValueBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    run {
        val arrNode = `__builder`.factory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(arrNode, `__builder`.factory, `__builder`.mapper)
        this.forEach {
            // Strings are pushed as plain JSON values in list order.
            arrayBuilder.push(it)
        }
        `__builder`.nodeSetter(arrNode)
    }
}

private suspend fun JsonElement.parse_JobName(context: CallContext): JobName {
    // Both "id" and "name" are required, and a missing key throws at the `!!`.
    return JobName(id = this.asObject().get("id")!!.asValue().stringValue(), name = this.asObject().get("name")!!.asValue().stringValue())
}

/**
 * Items keep their array order. One malformed element fails the whole list rather than being
 * skipped.
 */
public suspend fun JsonElement.parse_List_JobName(context: CallContext): List<JobName> = this.asArray().map {
    it.parse_JobName(context)
}

private fun JobName.jsonify_JobName(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    `__builder`.put("id", this.id)
    `__builder`.put("name", this.name)
}

public fun List<JobName>.jsonify_List_JobName(`__builder`: JsonValueBuilderContext, `__registry`: ExtendableSerializationRegistry) {
    run {
        val arrNode = `__builder`.factory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(arrNode, `__builder`.factory, `__builder`.mapper)
        this.forEach {
            (arrayBuilder.pushContext()).let { `__addRawValueContext` ->
                run {
                    val objNode = `__addRawValueContext`.factory.objectNode()
                    val itemBuilder = JsonBuilderContext(objNode, `__addRawValueContext`.factory, `__addRawValueContext`.mapper)
                    it.jsonify_JobName(itemBuilder, `__registry`)
                    `__addRawValueContext`.nodeSetter(objNode)
                }
            }
        }
        `__builder`.nodeSetter(arrNode)
    }
}

/**
 * valueOf matches the constant name exactly, case included, and throws IllegalArgumentException
 * for any other string.
 */
public fun JsonElement.parse_ExecutionStatus(context: CallContext): ExecutionStatus = ExecutionStatus.valueOf(this.asValue().stringValue())

/**
 * KDateTime travels as an object wrapping its string "value".
 */
private suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime {
    return KDateTime(value = this.asObject().get("value")!!.asValue().stringValue())
}

public suspend fun JsonElement.parse_EstimationDTO(context: CallContext): EstimationDTO {
    // "start" is a nested object holding a "value" string, not a bare string. "predictedDuration"
    // must be a number that fits in a long.
    return EstimationDTO(start = this.asObject().get("start")!!.parse_KDateTime(context), predictedDuration = this.asObject().get("predictedDuration")!!.asValue().longValue())
}

private suspend fun JsonElement.parse_FailureConditionDTO(context: CallContext): FailureConditionDTO {
    // A missing "className" and an unrecognized name both throw. Each of the four recognized names
    // maps to a single shared instance, so a new condition type must be added to this list before
    // it can be parsed.
    val className = (this.asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found"))
    return when (className) {
        "TimeOutDTO" -> TimeOutDTO
        "NonZeroExitCodeDTO" -> NonZeroExitCodeDTO
        "TestFailedDTO" -> TestFailedDTO
        "OutOfMemoryDTO" -> OutOfMemoryDTO
        else -> error("Class name is not recognized")
    }
}

package circlet.pipelines.api.impl

import circlet.client.api.PR_Project
import circlet.pipelines.api.CAutomationTaskPrincipalDetails
import circlet.pipelines.api.ManagedEc2WorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedK8sWorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedWorkerDetailsFullDTO
import circlet.pipelines.api.ManagedWorkerInstanceDetailsDTO
import circlet.platform.api.CallContext
import circlet.platform.api.getMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

private fun ManagedWorkerInstanceDetailsDTO.jsonify_ManagedWorkerInstanceDetailsDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    // The runtime simple name goes first as the type discriminator. The `!!` throws for an
    // anonymous or local subclass, which has no simple name.
    val simpleName = this::class.simpleName!!
    builder.put("className", simpleName)
    // There is no else branch, so a subtype other than these two is written with only "className".
    when (this) {
        is ManagedEc2WorkerInstanceDetailsDTO -> {
            builder.put("az", this.az)
            builder.put("deleted", this.deleted)
            builder.put("drain", this.drain)
            builder.put("externalId", this.externalId)
            builder.put("id", this.id)
        }

        is ManagedK8sWorkerInstanceDetailsDTO -> {
            builder.put("deleted", this.deleted)
            builder.put("drain", this.drain)
            builder.put("externalId", this.externalId)
            builder.put("id", this.id)
            val podDetails = this.podDetails
            // A null podDetails leaves the key out entirely. By contrast, workerDTO, key and
            // project are always written, as an empty object when null.
            if (podDetails != null) {
                val podDetails1 = podDetails
                val valueCtx = builder.putContext("podDetails")
                val objNode = valueCtx.factory.objectNode()
                val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
                if (podDetails1 != null) {
                    podDetails1.jsonify_ManagedK8sPodDetailsDTO(objCtx, __registry)
                }
                valueCtx.nodeSetter(objNode)
            }
        }

    }
}

public fun ManagedWorkerDetailsFullDTO.jsonify_ManagedWorkerDetailsFullDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    // The array is attached under "stepExecutions" before it is filled, so an empty list still
    // produces []. Elements keep the list order.
    val arrayNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("stepExecutions", arrayNode)
    val arrayCtx = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
    for (step in this.stepExecutions) {
        val pushCtx = arrayCtx.pushContext()
        val objNode = pushCtx.factory.objectNode()
        val objCtx = JsonBuilderContext(objNode, pushCtx.factory, pushCtx.mapper)
        step.jsonify_ManagedWorkerStepDTO(objCtx, __registry)
        pushCtx.nodeSetter(objNode)
    }
    // "workerDTO" is always present. A null value yields {} rather than a missing key or JSON
    // null.
    val valueCtx = builder.putContext("workerDTO")
    val objNode = valueCtx.factory.objectNode()
    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
    val workerDTO = this.workerDTO
    if (workerDTO != null) {
        workerDTO.jsonify_ManagedWorkerDetailsDTO(objCtx, __registry)
    }
    valueCtx.nodeSetter(objNode)
    val workerInstanceDTO = this.workerInstanceDTO
    // A null workerInstanceDTO leaves "workerInstanceDTO" out of the output.
    if (workerInstanceDTO != null) {
        val workerInstanceDTO1 = workerInstanceDTO
        val valueCtx = builder.putContext("workerInstanceDTO")
        val objNode = valueCtx.factory.objectNode()
        val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
        if (workerInstanceDTO1 != null) {
            workerInstanceDTO1.jsonify_ManagedWorkerInstanceDetailsDTO(objCtx, __registry)
        }
        valueCtx.nodeSetter(objNode)
    }
}

public suspend fun JsonElement.parse_CAutomationTaskPrincipalDetails(context: CallContext): CAutomationTaskPrincipalDetails {
    // Every field is required. A missing "project", "name" or "id" key makes `!!` throw
    // NullPointerException instead of defaulting.
    val project = this.asObject["project"]!!.let {
        it.parse_PR_Project(context)
    }
    val name = this.asObject["name"]!!.let {
        it.asValue.stringValue
    }
    val id = this.asObject["id"]!!.let {
        it.asValue.stringValue
    }
    // Arguments are passed positionally, so this order must match the constructor: project, name,
    // id.
    val result = CAutomationTaskPrincipalDetails(project, name, id)
    return result
}

private fun PR_Project.jsonify_PR_Project(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    builder.put("archived", this.archived)
    builder.put("arenaId", this.arenaId)
    val createdAt = this.createdAt
    if (createdAt != null) {
        val createdAt1 = createdAt
        // Timestamps are written as the number from getMillis and are left out when null.
        builder.put("createdAt", getMillis(createdAt1))
    }
    val description = this.description
    if (description != null) {
        val description1 = description
        builder.put("description", description1)
    }
    val icon = this.icon
    if (icon != null) {
        val icon1 = icon
        builder.put("icon", icon1)
    }
    builder.put("id", this.id)
    // "key" is always emitted, as {} when the project has no key.
    val valueCtx = builder.putContext("key")
    val objNode = valueCtx.factory.objectNode()
    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
    val key = this.key
    if (key != null) {
        key.jsonify_ProjectKey(objCtx, __registry)
    }
    valueCtx.nodeSetter(objNode)
    val latestRepositoryActivity = this.latestRepositoryActivity
    if (latestRepositoryActivity != null) {
        val latestRepositoryActivity1 = latestRepositoryActivity
        builder.put("latestRepositoryActivity", getMillis(latestRepositoryActivity1))
    }
    builder.put("name", this.name)
    builder.put("private", this.private)
    val temporaryId = this.temporaryId
    if (temporaryId != null) {
        val temporaryId1 = temporaryId
        builder.put("temporaryId", temporaryId1)
    }
}

public fun CAutomationTaskPrincipalDetails.jsonify_CAutomationTaskPrincipalDetails(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    val builder = __builder
    builder.put("id", this.id)
    builder.put("name", this.name)
    // "project" is always emitted, as {} when the project is null.
    val valueCtx = builder.putContext("project")
    val objNode = valueCtx.factory.objectNode()
    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
    val project = this.project
    if (project != null) {
        project.jsonify_PR_Project(objCtx, __registry)
    }
    valueCtx.nodeSetter(objNode)
}

package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedK8sConditionDTO
import circlet.pipelines.api.ManagedWorkerDetailsDTO
import circlet.pipelines.api.ManagedWorkerDetailsFullDTO
import circlet.pipelines.api.ManagedWorkerOsDTO
import circlet.pipelines.api.ManagedWorkerProblemDTO
import circlet.pipelines.api.ManagedWorkerResourcesDTO
import circlet.pipelines.api.ManagedWorkerStepDTO
import circlet.platform.api.CallContext
import circlet.platform.api.getMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

/**
 * Throws if "workerDTO" or "stepExecutions" is missing, while a missing "workerInstanceDTO" just
 * leaves that field null.
 */
suspend fun JsonElement.parse_ManagedWorkerDetailsFullDTO(context: CallContext) : ManagedWorkerDetailsFullDTO {
    return ManagedWorkerDetailsFullDTO(
        workerDTO = this.asObject()["workerDTO"]!!.parse_ManagedWorkerDetailsDTO(context),
        workerInstanceDTO = this.asObject()["workerInstanceDTO"]?.parse_ManagedWorkerInstanceDetailsDTONullable(context),
        stepExecutions = this.asObject()["stepExecutions"]!!.parse_List_ManagedWorkerStepDTO(context)
    )
}

/**
 * Every field is written, and times go out as epoch millis, so readers must parse numbers rather
 * than date strings.
 */
private fun ManagedWorkerStepDTO.jsonify_ManagedWorkerStepDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("createdTime", this.createdTime.getMillis())
    builder.put("graphExecutionId", this.graphExecutionId)
    builder.put("lastSeenTime", this.lastSeenTime.getMillis())
    builder.put("status", this.status)
    builder.put("stepExecutionId", this.stepExecutionId)
    builder.put("workerId", this.workerId)
}

/**
 * A null field leaves its key out instead of writing JSON null, so an OS value with no fields set
 * serializes to {}.
 */
private fun ManagedWorkerOsDTO.jsonify_ManagedWorkerOsDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val osArch = this.osArch
    if (osArch != null) {
        builder.put("osArch", osArch)
    }
    val osName = this.osName
    if (osName != null) {
        builder.put("osName", osName)
    }
    val osType = this.osType
    if (osType != null) {
        builder.put("osType", osType)
    }
    val osVersion = this.osVersion
    if (osVersion != null) {
        builder.put("osVersion", osVersion)
    }
}

/**
 * Null exitCode, message or type are left out, the same way as for the OS fields.
 */
private fun ManagedWorkerProblemDTO.jsonify_ManagedWorkerProblemDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val exitCode = this.exitCode
    if (exitCode != null) {
        builder.put("exitCode", exitCode)
    }
    val message = this.message
    if (message != null) {
        builder.put("message", message)
    }
    val type = this.type
    if (type != null) {
        builder.put("type", type)
    }
}

/**
 * All three fields are always written, with no null check.
 */
private fun ManagedWorkerResourcesDTO.jsonify_ManagedWorkerResourcesDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("cpuMillis", this.cpuMillis)
    builder.put("memoryBytes", this.memoryBytes)
    builder.put("volumeFreeSpace", this.volumeFreeSpace)
}

/**
 * Null scalars such as lastAccessTime and version are left out, but os, problem and resources
 * always appear as objects, so readers must accept {} for a null value.
 */
private fun ManagedWorkerDetailsDTO.jsonify_ManagedWorkerDetailsDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("active", this.active)
    builder.put("archived", this.archived)
    run {
        val arrayNode = builder.`get__factory`().arrayNode()
        builder.`get__node`().set("capabilities", arrayNode)
        val arrayProxy = JsonArrayBuilderContext(arrayNode, builder.`get__factory`(), builder.`get__mapper`())
        // An empty capabilities list still writes "capabilities": [], never leaves the key out.
        this.capabilities.forEach { arrayProxy.push(it) }
    }
    builder.put("computeResourceKey", this.computeResourceKey)
    builder.put("createTime", this.createTime.getMillis())
    builder.put("id", this.id)
    val lastAccessTime = this.lastAccessTime
    if (lastAccessTime != null) {
        builder.put("lastAccessTime", lastAccessTime.getMillis())
    }
    // Nested objects are always written; they stay empty when the value is null.
    run {
            val objectContext =  builder.putContext("os")
            val objectNode = objectContext.getFactory().objectNode()
            val objectProxy = JsonBuilderContext(objectNode, objectContext.getFactory(), objectContext.getMapper())
            this.os?.let { it.jsonify_ManagedWorkerOsDTO(objectProxy, registry) }
            // Attaches the object to "os" only after it has been filled; the "problem" and
            // "resources" blocks below follow the same order.
            objectContext.getNodeSetter()(objectNode)
        }
    run {
            val objectContext =  builder.putContext("problem")
            val objectNode = objectContext.getFactory().objectNode()
            val objectProxy = JsonBuilderContext(objectNode, objectContext.getFactory(), objectContext.getMapper())
            this.problem?.let { it.jsonify_ManagedWorkerProblemDTO(objectProxy, registry) }
            objectContext.getNodeSetter()(objectNode)
        }
    run {
            val objectContext =  builder.putContext("resources")
            val objectNode = objectContext.getFactory().objectNode()
            val objectProxy = JsonBuilderContext(objectNode, objectContext.getFactory(), objectContext.getMapper())
            this.resources?.let { it.jsonify_ManagedWorkerResourcesDTO(objectProxy, registry) }
            objectContext.getNodeSetter()(objectNode)
        }
    builder.put("state", this.state)
    builder.put("suspended", this.suspended)
    val version = this.version
    if (version != null) {
        builder.put("version", version)
    }
}

/**
 * lastTransitionTime is written as epoch millis, like the other timestamps in this file.
 */
private fun ManagedK8sConditionDTO.jsonify_ManagedK8sConditionDTO(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("lastTransitionTime", this.lastTransitionTime.getMillis())
    builder.put("status", this.status)
    builder.put("type", this.type)
}

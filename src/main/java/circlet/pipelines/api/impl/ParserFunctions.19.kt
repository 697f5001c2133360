package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerInfoDTO
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.types.CompatibilityInfoDTO
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO
import circlet.pipelines.types.WorkerCompatibilityDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

private fun CompatibilityInfoDTO.jsonify_CompatibilityInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The simple class name is written as "className" to tell the sealed subtypes apart. The !!
    // throws for a class without a simple name, such as an anonymous object. Compatible writes
    // nothing but this key.
    val className = this::class.simpleName!!
    __builder.put("className", className)
    when (this) {
        is CompatibilityInfoDTO.Compatible -> {
        }
        is CompatibilityInfoDTO.Incompatible -> {
            run {
                val __subbuilder = __builder.putContext("matchOSRequirementsInfo")
                val __node = __subbuilder.factory.objectNode()
                // The field values go into a fresh object node, which is attached in one step
                // afterwards.
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                // A null matchOSRequirementsInfo still writes an empty object under its key,
                // because the node is attached by nodeSetter whether or not it was filled. The
                // same holds for the other three fields and for the nested objects below.
                matchOSRequirementsInfo?.run { jsonify_MatchOSRequirementsInfoDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            run {
                val __subbuilder = __builder.putContext("matchResourcesInfo")
                val __node = __subbuilder.factory.objectNode()
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                matchResourcesInfo?.run { jsonify_MatchResourcesInfoDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            run {
                val __subbuilder = __builder.putContext("notMatchedCapabilities")
                val __node = __subbuilder.factory.objectNode()
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                notMatchedCapabilities?.run { jsonify_NotMatchedCapabilitiesDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            run {
                val __subbuilder = __builder.putContext("notMatchedStepTags")
                val __node = __subbuilder.factory.objectNode()
                val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
                notMatchedStepTags?.run { jsonify_NotMatchedStepTagsDTO(__subbuilder2, __registry) }
                __subbuilder.nodeSetter(__node)
                Unit
            }
            Unit
        }
    }
}

fun WorkerOSType.jsonify_WorkerOSType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON.
    __builder.value(this.name)
}

private fun WorkerInfoDTO.jsonify_WorkerInfoDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Here, unlike the nested objects, a null field is left out entirely rather than written as an
    // empty value.
    hostname?.let { __builder.put("hostname", it) }
    osArch?.let { __builder.put("osArch", it) }
    osName?.let { __builder.put("osName", it) }
    osType?.let { it.run { jsonify_WorkerOSType(__builder.putContext("osType"), __registry) }; Unit }
    osVersion?.let { __builder.put("osVersion", it) }
}

private fun WorkerCompatibilityDTO.jsonify_WorkerCompatibilityDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __subbuilder = __builder.putContext("compatibilityInfoDTO")
        val __node = __subbuilder.factory.objectNode()
        val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
        compatibilityInfoDTO?.run { jsonify_CompatibilityInfoDTO(__subbuilder2, __registry) }
        __subbuilder.nodeSetter(__node)
        Unit
    }
    __builder.put("id", id)
    run {
        val __subbuilder = __builder.putContext("info")
        val __node = __subbuilder.factory.objectNode()
        val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
        info?.run { jsonify_WorkerInfoDTO(__subbuilder2, __registry) }
        __subbuilder.nodeSetter(__node)
        Unit
    }
    __builder.put("name", name)
}

private fun StepMetaWorkersCompatibilityDTO.jsonify_StepMetaWorkersCompatibilityDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val __subbuilder = __builder.putContext("stepMetaBaseDTO")
        val __node = __subbuilder.factory.objectNode()
        val __subbuilder2 = JsonBuilderContext(__node, __subbuilder.factory, __subbuilder.mapper)
        stepMetaBaseDTO?.run { jsonify_StepMetaBaseDTO(__subbuilder2, __registry) }
        __subbuilder.nodeSetter(__node)
        Unit
    }
    run {
        // The array is attached to the parent before it is filled. An empty workerCompatibilityDTO
        // still writes [] under its key.
        val __subbuilder = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("workerCompatibilityDTO", __subbuilder)
        val __arraybuilder = JsonArrayBuilderContext(__subbuilder, __builder.__factory, __builder.__mapper)
        for (e in workerCompatibilityDTO) {
            // Each element gets its own object node, filled first and then pushed. Elements are
            // not null-checked, so a null entry cannot be written.
            val __subbuilder2 = __arraybuilder.pushContext()
            val __node = __subbuilder2.factory.objectNode()
            val __subbuilder3 = JsonBuilderContext(__node, __subbuilder2.factory, __subbuilder2.mapper)
            e.run { jsonify_WorkerCompatibilityDTO(__subbuilder3, __registry) }
            __subbuilder2.nodeSetter(__node)
        }
        Unit
    }
}

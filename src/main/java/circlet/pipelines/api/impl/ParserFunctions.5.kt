package circlet.pipelines.api.impl

import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.types.LaunchResult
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
import runtime.json.map
import runtime.json.stringValue

// Parser and serializer functions for the JobParameter, CheckoutRevisionDTO and LaunchResult pipeline API types.

suspend fun JsonElement.parse_List_JobParameter(context: CallContext): List<JobParameter> {
    // One element that fails to parse fails the whole list.
    return asArray(this).map { it.parse_JobParameter(context) }
}

fun JobParameter.jsonify_JobParameter(__builder : JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
        __builder.put("name", this@jsonify_JobParameter.name)

        __builder.put("value", this@jsonify_JobParameter.value)

}

fun List<JobParameter>.jsonify_List_JobParameter(__builder : JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val array = __builder.factory.arrayNode()
    val array_wrapper = JsonArrayBuilderContext(array, __builder.factory, __builder.mapper)
    this@jsonify_List_JobParameter.forEach { array_value ->
        val subNode = array_wrapper.pushContext()
        // Each element is built in a fresh object node and then stored in the slot pushed for it,
        // so array order follows list order.
        val subNode_wrapper = JsonBuilderContext(subNode.factory.objectNode(), subNode.factory, subNode.mapper)
        array_value.jsonify_JobParameter(subNode_wrapper, __registry)
        subNode.nodeSetter(subNode_wrapper.node)
    }
    // The array is attached after the loop, and an empty list gives an empty array.
    __builder.nodeSetter(array)
}

private suspend fun JsonElement.parse_CheckoutRevisionDTO(context: CallContext): CheckoutRevisionDTO {
    // repoName and branch must be present (the !! throws if they are absent), while cloneDir and
    // commit become null when missing.
    val element = asObject(this)
    return CheckoutRevisionDTO(
        element.get("repoName")!!.let { asValue(it) }!!.stringValue(),
        element.get("cloneDir")?.let { asValue(it) }?.stringValue(),
        element.get("branch")!!.parse_Branch(context),
        element.get("commit")?.let { asValue(it) }?.stringValue()
    )
}

suspend fun JsonElement.parse_List_CheckoutRevisionDTO(context: CallContext): List<CheckoutRevisionDTO> {
    return asArray(this).map { it.parse_CheckoutRevisionDTO(context) }
}

fun CheckoutRevisionDTO.jsonify_CheckoutRevisionDTO(__builder : JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
        // The branch key is always written; a null branch leaves it as an empty object.
        val branchPropertyNode = __builder.putContext("branch")
        val child5_wrapper = JsonBuilderContext(branchPropertyNode.factory.objectNode(), branchPropertyNode.factory, branchPropertyNode.mapper)
        branch?.jsonify_Branch(child5_wrapper, __registry)
        branchPropertyNode.nodeSetter(child5_wrapper.node)
        // cloneDir and commit are left out when null, which the parser reads back as null.
        this@jsonify_CheckoutRevisionDTO.cloneDir?.let {
            __builder.put("cloneDir", it)
        }
        this@jsonify_CheckoutRevisionDTO.commit?.let {
            __builder.put("commit", it)
        }
        __builder.put("repoName", this@jsonify_CheckoutRevisionDTO.repoName)

}

fun List<CheckoutRevisionDTO>.jsonify_List_CheckoutRevisionDTO(__builder : JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val array = __builder.factory.arrayNode()
    val array_wrapper = JsonArrayBuilderContext(array, __builder.factory, __builder.mapper)
    this@jsonify_List_CheckoutRevisionDTO.forEach { array_value ->
        val subNode = array_wrapper.pushContext()
        val subNode_wrapper = JsonBuilderContext(subNode.factory.objectNode(), subNode.factory, subNode.mapper)
        array_value.jsonify_CheckoutRevisionDTO(subNode_wrapper, __registry)
        subNode.nodeSetter(subNode_wrapper.node)
    }
    __builder.nodeSetter(array)
}

suspend fun JsonElement.parse_LaunchResult(context: CallContext): LaunchResult {
    val element = asObject(this)
    // The className field picks the LaunchResult subtype; only "Success" and "Error" are known.
    val discr = element.get("className")?.let { asValue(it) }?.stringValue()
    return when (discr) {
        "Success" -> {
            LaunchResult.Success(
                element.get("executionId")!!.let { asValue(it) }!!.stringValue()
            )
        }
        "Error" -> {
            LaunchResult.Error(
                element.get("message")!!.let { asValue(it) }!!.stringValue()
            )
        }
        // A missing className and an unknown one both throw IllegalStateException, so no subtype
        // is ever guessed.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.ParameterDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Pipeline JSON parser and serializer functions:
// they convert ParameterDTO and JobExecutionRevisionDTO values to and from JSON.
private fun ParameterDTO.jsonify_ParameterDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The bare class name is the type tag, so "Added" and "ParameterDTO.Modified.Added" are the
    // same tag, and two subtypes with one simple name would clash. An anonymous subclass has no
    // simple name, and the !! throws.
    val simpleName = this::class.simpleName!!
    __builder.put("className",simpleName)
    // Fields are written in alphabetical key order after "className". Each branch writes only the
    // fields its subtype has.
    when(this) {
        is ParameterDTO.NotModified -> {
            __builder.put("initialValue",initialValue)
            __builder.put("key",key)
        }
        is ParameterDTO.ProvidedParameterDTO -> {
            __builder.put("key",key)
            __builder.put("value",value)
        }
        is ParameterDTO.WorkerParameterDTO -> {
            __builder.put("key",key)
            __builder.put("value",value)
        }
        is ParameterDTO.Modified.Added -> {
            __builder.put("key",key)
            __builder.put("newValue",newValue)
            __builder.put("updateTime",updateTime)
        }
        is ParameterDTO.Modified.Deleted -> {
            __builder.put("initialValue",initialValue)
            __builder.put("key",key)
            __builder.put("updateTime",updateTime)
        }
        is ParameterDTO.Modified.Updated -> {
            __builder.put("initialValue",initialValue)
            __builder.put("key",key)
            __builder.put("newValue",newValue)
            __builder.put("updateTime",updateTime)
        }
    }
}

fun List<ParameterDTO>.jsonify_List_ParameterDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Each element becomes one JSON object in the array, in list order.
    __builder.array {
        for (element in this@jsonify_List_ParameterDTO) {
            pushValue {
                value {
                    element.jsonify_ParameterDTO(this, __registry)
                }
            }
        }
    }
}

/**
 * Every element must be a string value. An empty array gives an empty collection.
 */
suspend fun JsonElement.parse_Collection_String(context: CallContext): Collection<String> = asArray().map {
    val value = it.asValue()
    value.stringValue()
}

private suspend fun JsonElement.parse_Pair_String_String(context: CallContext): Pair<String, String> {
    val first = asObject()["first"]!!.asValue().stringValue()
    val second = asObject()["second"]!!.asValue().stringValue()
    return Pair(first, second)
}

suspend fun JsonElement.parse_JobExecutionRevisionDTO(context: CallContext): JobExecutionRevisionDTO {
    // A missing key fails on the !! with no default. Each field must be a JSON string.
    val executionId = asObject()["executionId"]!!.asValue().stringValue()
    val scriptHash = asObject()["scriptHash"]!!.asValue().stringValue()
    val scriptCommit = asObject()["scriptCommit"]!!.asValue().stringValue()
    val referencedRepositories = asObject()["referencedRepositories"]!!.parse_Collection_String(context)
    // The arguments are positional, so their order is not the JSON key order. scriptHash and
    // scriptCommit are both strings, so swapping them would still compile but corrupt the data.
    return JobExecutionRevisionDTO(executionId,scriptHash,scriptCommit,referencedRepositories)
}

suspend fun JsonElement.parse_List_JobExecutionRevisionDTO(context: CallContext): List<JobExecutionRevisionDTO> = asArray().map {
    val value = it.parse_JobExecutionRevisionDTO(context)
    value
}

/**
 * Keys are written in alphabetical order. The parser reads by key, so this order does not affect
 * round-trips.
 */
fun JobExecutionRevisionDTO.jsonify_JobExecutionRevisionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("executionId", this.executionId)
    with(__builder) {
        "referencedRepositories".putArray {
            this@jsonify_JobExecutionRevisionDTO.referencedRepositories.forEach { elem ->
                push(elem)
            }
        }
    }
    __builder.put("scriptCommit", this.scriptCommit)
    __builder.put("scriptHash", this.scriptHash)
}

fun List<JobExecutionRevisionDTO>.jsonify_List_JobExecutionRevisionDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        for (element in this@jsonify_List_JobExecutionRevisionDTO) {
            pushValue {
                value {
                    element.jsonify_JobExecutionRevisionDTO(this, __registry)
                }
            }
        }
    }
}

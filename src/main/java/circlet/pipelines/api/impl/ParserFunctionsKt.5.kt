package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.ParameterDTO
import circlet.pipelines.types.StepWorkersCompatibilityDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.reactive.Maybe

fun Maybe<List<StepWorkersCompatibilityDTO>>.jsonify_Maybe_List_StepWorkersCompatibilityDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
        // The className tag names the Maybe subclass, so a reader can tell Just from None. `!!`
        // fails if the runtime class has no simple name.
        __builder.put("className", this::class.simpleName!!)
        when (this) {
            is Maybe.Just -> {
                // The asNullable array is written only when asNullable is non-null. The value list
                // is written either way.
                asNullable?.let { it_Nullable ->
                    __builder.putArray("asNullable") {
                        it_Nullable.forEachIndexed { _, it ->
                            pushValue { value { it.jsonify_StepWorkersCompatibilityDTO(this, __registry) } }
                        }
                    }
                }
                __builder.put("hasValue", this.hasValue)
                __builder.putArray("value") {
                    value.forEachIndexed { _, it ->
                        pushValue { value { it.jsonify_StepWorkersCompatibilityDTO(this, __registry) } }
                    }
                }
            }
            is Maybe.None -> {
                // None carries only className and hasValue, with no value array.
                __builder.put("hasValue", this.hasValue)
            }
        }
}

suspend fun JsonElement.parse_ExecutionDetailsStatusChangedEvent(context: CallContext): ExecutionDetailsStatusChangedEvent {
    // The execution field is required, and its absence throws NullPointerException.
    return ExecutionDetailsStatusChangedEvent(asObject()["execution"]!!.parse_JobExecutionDetailsDTO(context))
}

private suspend fun JsonElement.parse_ParameterDTO(context: CallContext): ParameterDTO {
        // A missing or non-string className, or one not listed below, throws
        // IllegalStateException. A missing field in a recognised branch throws
        // NullPointerException.
        val className = (this.asObject()["className"]) ?.asValue()?.stringValue() ?: error("Class name is not found")
        return when (className) {
            "WorkerParameterDTO" -> {
                ParameterDTO.WorkerParameterDTO(key=this.asObject()["key"]!!.asValue().stringValue(),value=this.asObject()["value"]!!.asValue().stringValue())
            }
            "ProvidedParameterDTO" -> {
                ParameterDTO.ProvidedParameterDTO(key=this.asObject()["key"]!!.asValue().stringValue(),value=this.asObject()["value"]!!.asValue().stringValue())
            }
            "NotModified" -> {
                ParameterDTO.NotModified(key=this.asObject()["key"]!!.asValue().stringValue(),initialValue=this.asObject()["initialValue"]!!.asValue().stringValue())
            }
            "Added" -> {
                ParameterDTO.Modified.Added(key=this.asObject()["key"]!!.asValue().stringValue(),newValue=this.asObject()["newValue"]!!.asValue().stringValue(),updateTime=this.asObject()["updateTime"]!!.asValue().longValue())
            }
            "Updated" -> {
                ParameterDTO.Modified.Updated(key=this.asObject()["key"]!!.asValue().stringValue(),initialValue=this.asObject()["initialValue"]!!.asValue().stringValue(),newValue=this.asObject()["newValue"]!!.asValue().stringValue(),updateTime=this.asObject()["updateTime"]!!.asValue().longValue())
            }
            "Deleted" -> {
                ParameterDTO.Modified.Deleted(key=this.asObject()["key"]!!.asValue().stringValue(),initialValue=this.asObject()["initialValue"]!!.asValue().stringValue(),updateTime=this.asObject()["updateTime"]!!.asValue().longValue())
            }
            else -> error("Class name is not recognized")
        }
}

/**
 * Keeps the array order. An empty array gives an empty list, and one bad element fails the whole
 * list.
 */
suspend fun JsonElement.parse_List_ParameterDTO(context: CallContext): List<ParameterDTO> = asArray().map { it.parse_ParameterDTO(context) }

package circlet.pipelines.api.impl

import circlet.pipelines.api.UpdateErrorDTO
import circlet.pipelines.api.WorkerComputePoolDTO
import circlet.pipelines.api.WorkerError
import circlet.pipelines.api.WorkerPermanentTokenInfoDTO
import circlet.pipelines.api.WorkerStatsDTO
import circlet.pipelines.api.WorkerStatus
import circlet.pipelines.api.WorkerStepsStatsDTO
import circlet.pipelines.api.WorkerTagDTO
import circlet.pipelines.api.WorkerVersionDTO
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.KotlinXDate
import circlet.platform.api.internalCompat
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

private fun WorkerComputePoolDTO.jsonify_WorkerComputePoolDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        val valueCtx = thisCtx.putContext("key")
        run {
            val objNode = valueCtx.factory.objectNode()
            val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
            run {
                this.key?.jsonify_ComputePoolKey(objCtx, __registry)
            }
            // The "key" object is attached even when key is null, so a missing key is written as
            // an empty object rather than left out.
            valueCtx.nodeSetter(objNode)
        }
    }
    thisCtx.put("name", this.name)
}

private fun WorkerPermanentTokenInfoDTO.jsonify_WorkerPermanentTokenInfoDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The creation time is written as a plain millisecond number, not as a date string.
    __builder.put("created", this.created.millis)
}

fun WorkerScope.jsonify_WorkerScope(__builder: runtime.json.JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Enum values are written by constant name, so renaming a WorkerScope constant changes the
    // JSON.
    __builder.value(this.name)
}

fun WorkerStatus.jsonify_WorkerStatus(__builder: runtime.json.JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Written by constant name, so renaming a WorkerStatus constant changes the JSON.
    __builder.value(this.name)
}

private fun Pair<KotlinXDate, Int>.jsonify_Pair_ADate_Int(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Each pair becomes an object such as {"first": <date>, "second": 3}, not a two-element array.
    __builder.put("first", this.first.internalCompat)
    __builder.put("second", this.second)
}

private fun WorkerStepsStatsDTO.jsonify_WorkerStepsStatsDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        // The array node is attached to the parent object before its elements are filled in
        val arrayNode = thisCtx.__factory.arrayNode()
        thisCtx.__node.set<JsonNode>("activity", arrayNode)
        val arrCtx = runtime.json.JsonArrayBuilderContext(arrayNode, thisCtx.__factory, thisCtx.__mapper)
        run {
            // Elements keep the list's order, and an empty activity list still leaves "activity":
            // [] in the output.
            this.activity.forEach {
                run {
                    val pushCtx = arrCtx.pushContext()
                    run {
                        val objNode = pushCtx.factory.objectNode()
                        val objCtx = JsonBuilderContext(objNode, pushCtx.factory, pushCtx.mapper)
                        run {
                            it.jsonify_Pair_ADate_Int(objCtx, __registry)
                        }
                        pushCtx.nodeSetter(objNode)
                    }
                }
            }
        }
    }
}

fun WorkerTagDTO.jsonify_WorkerTagDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", this.name)
}

/**
 * Written by constant name, like the other enum serializers.
 */
private fun WorkerError.jsonify_WorkerError(__builder: runtime.json.JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this.name)
}

private fun UpdateErrorDTO.jsonify_UpdateErrorDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        val valueCtx = thisCtx.putContext("errorType")
        run {
            this.errorType?.jsonify_WorkerError(valueCtx, __registry)
        }
    }
    run {
        // A null message is left out of the object rather than written as null.
        this.message?.let {
            thisCtx.put("message", it)
        }
    }
}

private fun WorkerVersionDTO.jsonify_WorkerVersionDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        // A null updateError leaves out the "updateError" field entirely.
        this.updateError?.let {
            run {
                val valueCtx = thisCtx.putContext("updateError")
                run {
                    val objNode = valueCtx.factory.objectNode()
                    val objCtx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
                    it?.jsonify_UpdateErrorDTO(objCtx, __registry)
                    valueCtx.nodeSetter(objNode)
                }
            }
        }
    }
    run {
        this.workerVersion?.let {
            thisCtx.put("workerVersion", it)
        }
    }
}

private fun WorkerStatsDTO.jsonify_WorkerStatsDTO(__builder: runtime.json.JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val thisCtx = __builder
    run {
        // The optional limits and free space are left out when null, while diskPressure is always
        // written.
        this.cpuLimit?.let {
            thisCtx.put("cpuLimit", it)
        }
    }
    thisCtx.put("diskPressure", this.diskPressure)
    run {
        this.memoryLimit?.let {
            thisCtx.put("memoryLimit", it)
        }
    }
    run {
        this.volumeFreeSpace?.let {
            thisCtx.put("volumeFreeSpace", it)
        }
    }
}

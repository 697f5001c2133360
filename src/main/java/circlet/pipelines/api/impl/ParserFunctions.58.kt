package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedEc2WorkerInstanceDTO
import circlet.pipelines.api.ManagedK8sWorkerInstanceDTO
import circlet.pipelines.api.ManagedWorkerDTO
import circlet.pipelines.api.ManagedWorkerFullDTO
import circlet.pipelines.api.ManagedWorkerInstanceDTO
import circlet.platform.api.CallContext
import circlet.platform.api.getMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

public suspend fun JsonElement.parse_Batch_ManagedWorkerFullDTO(context: CallContext): Batch<ManagedWorkerFullDTO> {
    // The "next" and "data" keys are required, and a missing one throws on the !!. A missing
    // "totalCount" becomes null.
    return Batch(asObject()["next"]!!.asValue().stringValue(), asObject()["totalCount"]?.asValue()?.intValue(), asObject()["data"]!!.parse_List_ManagedWorkerFullDTO(context))
}

private suspend fun JsonElement.parse_List_ManagedWorkerFullDTO(context: CallContext): List<ManagedWorkerFullDTO> {
    return asArray().map {
        it.parse_ManagedWorkerFullDTO(context)
    }
}

private fun ManagedWorkerFullDTO.jsonify_ManagedWorkerFullDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "workerDTO".putValue {
            value {
                this@jsonify_ManagedWorkerFullDTO.workerDTO?.jsonify_ManagedWorkerDTO(this, __registry)
            }
        }

        ;
        // Unlike workerDTO, the "workerInstanceDTO" key is left out entirely when the instance is
        // null.
        this@jsonify_ManagedWorkerFullDTO.workerInstanceDTO?.let { instance ->
            "workerInstanceDTO".putValue {
                value {
                    instance.jsonify_ManagedWorkerInstanceDTO(this, __registry)
                }
            }
        }

        ;
    }
}

private fun ManagedWorkerInstanceDTO.jsonify_ManagedWorkerInstanceDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the concrete subclass's simple name under "className" before its fields. Subclasses
    // other than the two below get only this key.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ManagedEc2WorkerInstanceDTO -> {
            __builder.put("az", az)
            __builder.put("deleted", deleted)
            __builder.put("drain", drain)
            __builder.put("externalId", externalId)
            __builder.put("id", id)
        }
        is ManagedK8sWorkerInstanceDTO -> {
            __builder.put("deleted", deleted)
            __builder.put("drain", drain)
            __builder.put("externalId", externalId)
            __builder.put("id", id)
        }
    }
}

private fun ManagedWorkerDTO.jsonify_ManagedWorkerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("active", active)
    __builder.put("archived", archived)
    __builder.put("computeResourceKey", computeResourceKey)
    // Timestamps are written as milliseconds via getMillis().
    __builder.put("createTime", createTime.getMillis())
    // Null optional fields are omitted rather than written as null.
    errorMessage?.let {
        __builder.put("errorMessage", it)
    }

    ;
    errorType?.let {
        __builder.put("errorType", it)
    }

    ;
    __builder.put("id", id)
    lastAccessTime?.let {
        __builder.put("lastAccessTime", it.getMillis())
    }

    ;
    __builder.put("state", state)
    version?.let {
        __builder.put("version", it)
    }

    ;
}

public fun Batch<ManagedWorkerFullDTO>.jsonify_Batch_ManagedWorkerFullDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "data".putArray {
            for (item in this@jsonify_Batch_ManagedWorkerFullDTO.data) {
                pushValue {
                    value {
                        item.jsonify_ManagedWorkerFullDTO(this, __registry)
                    }
                }

                ;
            }

        }
    }

    ;
    __builder.put("next", next)
    // A null totalCount is left out, and the parser above reads the missing key back as null.
    totalCount?.let {
        __builder.put("totalCount", it)
    }

    ;
}

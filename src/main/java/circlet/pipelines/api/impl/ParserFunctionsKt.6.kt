@file:JvmName("ParserFunctionsKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.HostRequirementsDTO
import circlet.pipelines.api.OsType
import circlet.pipelines.api.ResourceValue
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

public fun JsonElement.parse_Int(context: CallContext): Int {
    return asValue().intValue()
}

public fun Int.jsonify_Int(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(value = this)
}

private suspend fun JsonElement.parse_HostRequirementsDTO(context: CallContext): HostRequirementsDTO {
    return HostRequirementsDTO(
        osType = asObject().get("osType")?.parse_OsTypeNullable(context = context),
        workerTags = asObject().get("workerTags")!!.parse_List_String(context = context),
        minCpu = asObject().get("minCpu")?.parse_ResourceValue(context = context),
        minMemory = asObject().get("minMemory")?.parse_ResourceValue(context = context)
    )
}

public fun ServiceExecutionOverviewDTOBase.jsonify_ServiceExecutionOverviewDTOBase(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The receiver must be a named class, because simpleName is null for anonymous classes and
        // !! would then throw.
        put(key = "className", value = this@jsonify_ServiceExecutionOverviewDTOBase::class.simpleName!!)
        // Only Container writes its fields, so any other subtype serializes to className alone.
        when (this@jsonify_ServiceExecutionOverviewDTOBase) {
            is ServiceExecutionOverviewDTOBase.Container -> {
                "args".putArray {
                    for (value in this@jsonify_ServiceExecutionOverviewDTOBase.args) {
                        push(value = value)
                    }
                }

                // An object node is written even when the resource value is absent
                "cpu".putValue {
                    value {
                        this@jsonify_ServiceExecutionOverviewDTOBase.cpu?.jsonify_ResourceValue(this, __registry)
                    }
                }

                // Unlike cpu and memoryMb, a null entryPoint leaves the key out entirely.
                this@jsonify_ServiceExecutionOverviewDTOBase.entryPoint?.let { put("entryPoint", it) }
                "environment".putArray {
                    for (value in this@jsonify_ServiceExecutionOverviewDTOBase.environment) {
                        // Each pair becomes its own nested value element in the array.
                        pushValue {
                            value {
                                value.jsonify_Pair_String_String(this, __registry)
                            }
                        }
                    }
                }

                put(key = "image", value = this@jsonify_ServiceExecutionOverviewDTOBase.image)
                "memoryMb".putValue {
                    // As with cpu, this node is written even when memoryMb is null.
                    value {
                        this@jsonify_ServiceExecutionOverviewDTOBase.memoryMb?.jsonify_ResourceValue(this, __registry)
                    }
                }
            }

            else -> {}
        }
    }
}

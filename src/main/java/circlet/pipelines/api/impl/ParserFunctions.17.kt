package circlet.pipelines.api.impl

import circlet.pipelines.api.OsType
import circlet.pipelines.common.api.StepType
import circlet.pipelines.types.OSRequirementsDTO
import circlet.pipelines.types.ResourceRequirementsDTO
import circlet.pipelines.types.StepMetaBaseDTO
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO
import circlet.pipelines.types.StepRequirementsDTO
import circlet.pipelines.types.WorkerTagsRequirementsDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

@Suppress("FunctionName")
private suspend fun JsonElement.parse_StepMetaWorkersCompatibilityDTO(context: CallContext): StepMetaWorkersCompatibilityDTO {
    val stepMetaBaseDTO: StepMetaBaseDTO = run {
        // A missing "stepMetaBaseDTO" or "workerCompatibilityDTO" key fails here through the
        // non-null assertion rather than yielding a default.
        val it = this.asObject().get("stepMetaBaseDTO")!!
        it.parse_StepMetaBaseDTO(context)
    }
    val workerCompatibilityDTO = run {
        val it = this.asObject().get("workerCompatibilityDTO")!!
        it.parse_List_WorkerCompatibilityDTO(context)
    }
    return circlet.pipelines.types.StepMetaWorkersCompatibilityDTO(stepMetaBaseDTO, workerCompatibilityDTO)
}


@Suppress("FunctionName")
suspend fun JsonElement.parse_List_StepMetaWorkersCompatibilityDTO(context: CallContext): List<StepMetaWorkersCompatibilityDTO> {
    // Element order is kept, and one malformed element fails the whole list.
    val result: List<StepMetaWorkersCompatibilityDTO> = this.asArray().map { it.parse_StepMetaWorkersCompatibilityDTO(context) }
    return result
}


@Suppress("FunctionName")
private fun ResourceRequirementsDTO.jsonify_ResourceRequirementsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _minCpuMillis = this.minCpuMillis
    __builder.put("minCpuMillis", _minCpuMillis)

    val _minMemoryBytes = this.minMemoryBytes
    __builder.put("minMemoryBytes", _minMemoryBytes)

    // Only the volume size is optional; when null its key is left out entirely, while CPU and
    // memory are always written.
    val _minVolumeSizeBytes: Long? = this.minVolumeSizeBytes
    if (_minVolumeSizeBytes != null) {
        __builder.put("minVolumeSizeBytes", _minVolumeSizeBytes)
    }
}


@Suppress("FunctionName")
private fun WorkerTagsRequirementsDTO.jsonify_WorkerTagsRequirementsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _allOf: List<String> = this.allOf
    with(__builder) {
        "allOf".putArray {
            for (item in _allOf) {
                push(item)
            }
        }
    }

    val _allOfRegexes: List<String> = this.allOfRegexes
    with(__builder) {
        "allOfRegexes".putArray {
            for (item in _allOfRegexes) {
                push(item)
            }
        }
    }
}


@Suppress("FunctionName")
private fun StepRequirementsDTO.ContainerRequirements.jsonify_ContainerRequirements(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _resource: ResourceRequirementsDTO? = this.resource
    with(__builder) {
        "resource".putValue { value { if (_resource != null) {
            _resource.jsonify_ResourceRequirementsDTO(this, __registry)
        } } }
    }

    val _workerTags: WorkerTagsRequirementsDTO? = this.workerTags
    with(__builder) {
        "workerTags".putValue { value { if (_workerTags != null) {
            _workerTags.jsonify_WorkerTagsRequirementsDTO(this, __registry)
        } } }
    }
}


@Suppress("FunctionName")
private fun StepType.jsonify_StepType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Enum constants are written by name, so renaming a constant changes the JSON that is
    // produced.
    __builder.value(this.name)
}


@Suppress("FunctionName")
private fun OsType.jsonify_OsType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this.name)
}


@Suppress("FunctionName")
private fun OSRequirementsDTO.jsonify_OSRequirementsDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _arch: String? = this.arch
    // Unlike the container and host requirements, null OS fields are left out rather than written
    // under their keys.
    if (_arch != null) {
        __builder.put("arch", _arch)
    }
    val _name: String? = this.name
    if (_name != null) {
        __builder.put("name", _name)
    }
    val _type: OsType? = this.type
    if (_type != null) {
        with(__builder) {
            "type".putValue {
                _type.jsonify_OsType(this, __registry)
            }
        }
    }
    val _version: String? = this.version
    if (_version != null) {
        __builder.put("version", _version)
    }
}


@Suppress("FunctionName")
private fun StepRequirementsDTO.HostRequirements.jsonify_HostRequirements(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val _os: OSRequirementsDTO? = this.os
    with(__builder) {
        "os".putValue { value { if (_os != null) {
            _os.jsonify_OSRequirementsDTO(this, __registry)
        } } }
    }

    val _resource: ResourceRequirementsDTO? = this.resource
    with(__builder) {
        "resource".putValue { value { if (_resource != null) {
            _resource.jsonify_ResourceRequirementsDTO(this, __registry)
        } } }
    }

    val _workerTags: WorkerTagsRequirementsDTO? = this.workerTags
    with(__builder) {
        "workerTags".putValue { value { if (_workerTags != null) {
            _workerTags.jsonify_WorkerTagsRequirementsDTO(this, __registry)
        } } }
    }
}

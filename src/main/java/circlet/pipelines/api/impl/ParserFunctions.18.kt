package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerCapability
import circlet.pipelines.common.api.StepType
import circlet.pipelines.types.MatchOSRequirementsInfoDTO
import circlet.pipelines.types.MatchResourcesInfoDTO
import circlet.pipelines.types.NotMatchedCapabilitiesDTO
import circlet.pipelines.types.NotMatchedStepTagsDTO
import circlet.pipelines.types.StepMetaBaseDTO
import circlet.pipelines.types.StepRequirementsDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

// Top-level functions which turn pipeline step DTOs into JSON through the builder contexts.
private fun jsonify_MatchOSRequirementsInfoDTO(dto: MatchOSRequirementsInfoDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    builder.put("matchArch", dto.matchArch)
    builder.put("matchName", dto.matchName)
    builder.put("matchType", dto.matchType)
    builder.put("matchVersion", dto.matchVersion)

}

private fun jsonify_MatchResourcesInfoDTO(dto: MatchResourcesInfoDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    builder.put("matchCpu", dto.matchCpu)
    builder.put("matchMemory", dto.matchMemory)
    builder.put("matchVolumeSize", dto.matchVolumeSize)

}

private fun jsonify_WorkerCapability(capability: WorkerCapability, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {

    // A capability is written as its name alone, so the JSON holds a plain string per capability.
    __builder.value(capability.name)

}

private fun jsonify_NotMatchedCapabilitiesDTO(dto: NotMatchedCapabilitiesDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    run {
        val _delegate = builder.__factory.arrayNode()
        // The array is attached before it is filled and items are added to that same node. An
        // empty list still yields an empty array.
        builder.__node.set("capabilities", _delegate)

        val _arrBuilder = JsonArrayBuilderContext(_delegate, builder.__factory, builder.__mapper)
        for (_item in dto.capabilities) {
            // Each capability gets its own value slot, which the capability writer fills.
            val vb = _arrBuilder.pushContext()
            run {
                val capability = _item
                jsonify_WorkerCapability(capability, vb, __registry)
            }
        }
    }

}

private fun jsonify_NotMatchedStepTagsDTO(dto: NotMatchedStepTagsDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    run {
        val _delegate = builder.__factory.arrayNode()
        builder.__node.set("allOf", _delegate)

        val _arrBuilder = JsonArrayBuilderContext(_delegate, builder.__factory, builder.__mapper)
        for (_item in dto.allOf) {
            // Tags and regex patterns are pushed as given, in list order.
            _arrBuilder.push(_item)
        }
    }
    run {
        val _delegate = builder.__factory.arrayNode()
        builder.__node.set("allOfRegexPatterns", _delegate)

        val _arrBuilder = JsonArrayBuilderContext(_delegate, builder.__factory, builder.__mapper)
        for (_item in dto.allOfRegexPatterns) {
            _arrBuilder.push(_item)
        }
    }

}

private fun jsonify_StepMetaBaseDTO(dto: StepMetaBaseDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {

    val builder = __builder

    // The short class name goes first and tells readers which step kind the fields belong to. The
    // `!!` throws for a class with no simple name, such as an anonymous one.
    builder.put("className", dto::class.simpleName!!)

    // A subtype with no branch here gets only "className" and none of its fields.
    when(dto) {
        is StepMetaBaseDTO.Container -> {
            builder.put("displayName", dto.displayName)
            run {
                val _v = dto.entryPoint
                // Unlike "requirements", "entryPoint" is left out entirely when it is null.
                if(_v != null) {
                    builder.put("entryPoint", _v)
                }
            }

            builder.put("image", dto.image)
            builder.put("metaId", dto.metaId)
            run {
                // "requirements" is always written. When the DTO's requirements are null, it
                // becomes an empty object rather than being left out.
                val nb = builder.putContext("requirements")
                val objNode = nb.factory.objectNode()
                val objBuilder = JsonBuilderContext(objNode, nb.factory, nb.mapper)

                val _dto = dto.requirements
                if(_dto != null) {
                    run {
                        val dto = _dto
                        // Only Container steps use the container requirement shape. DockerCompose
                        // and Host steps both use the host shape.
                        jsonify_ContainerRequirements(dto, objBuilder, __registry)
                    }
                }

                // The object is attached only after it has been filled, so the whole nested node
                // replaces the context's value at once.
                nb.nodeSetter(objNode)
            }
            run {
                // The "type" context is requested even when the type is null. In that case nothing
                // is written into it.
                val nb = builder.putContext("type")
                val _dto = dto.type
                if(_dto != null) {
                    run {
                        val dto = _dto
                        jsonify_StepType(dto, nb, __registry)
                    }
                }
            }
        }
        is StepMetaBaseDTO.DockerCompose -> {
            builder.put("displayName", dto.displayName)
            builder.put("metaId", dto.metaId)
            run {
                val nb = builder.putContext("requirements")
                val objNode = nb.factory.objectNode()
                val objBuilder = JsonBuilderContext(objNode, nb.factory, nb.mapper)

                val _dto = dto.requirements
                if(_dto != null) {
                    run {
                        val dto = _dto
                        jsonify_HostRequirements(dto, objBuilder, __registry)
                    }
                }

                nb.nodeSetter(objNode)
            }
            run {
                val nb = builder.putContext("type")
                val _dto = dto.type
                if(_dto != null) {
                    run {
                        val dto = _dto
                        jsonify_StepType(dto, nb, __registry)
                    }
                }
            }
        }
        is StepMetaBaseDTO.Host -> {
            builder.put("displayName", dto.displayName)
            builder.put("metaId", dto.metaId)
            run {
                val nb = builder.putContext("requirements")
                val objNode = nb.factory.objectNode()
                val objBuilder = JsonBuilderContext(objNode, nb.factory, nb.mapper)

                val _dto = dto.requirements
                if(_dto != null) {
                    run {
                        val dto = _dto
                        jsonify_HostRequirements(dto, objBuilder, __registry)
                    }
                }

                nb.nodeSetter(objNode)
            }
            run {
                val nb = builder.putContext("type")
                val _dto = dto.type
                if(_dto != null) {
                    run {
                        val dto = _dto
                        jsonify_StepType(dto, nb, __registry)
                    }
                }
            }
        }
    }

}

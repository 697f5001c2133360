package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolProjectConfigurationDTO
import circlet.pipelines.api.ComputePoolProjectConfigurationItemDTO
import circlet.pipelines.api.ComputePoolStateDTO
import circlet.pipelines.api.DockerExtraHost
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Parsers and serializers for compute pool project configuration, compute pool state and Docker extra hosts.
fun kotlin.collections.List<ComputePoolProjectConfigurationItemDTO>.jsonify_List_ComputePoolProjectConfigurationItemDTO(`__builder`: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    array {
      // Each item is pushed as its own nested value, in list order.
      this@jsonify_List_ComputePoolProjectConfigurationItemDTO.forEach {
        pushValue {
          value {
            it.jsonify_ComputePoolProjectConfigurationItemDTO(this, __registry)
          }
        }
      }
    }
  }
}

suspend fun JsonElement.parse_List_ComputePoolProjectConfigurationItemDTO(context: CallContext): kotlin.collections.List<ComputePoolProjectConfigurationItemDTO> {
  val array = this.asArray()
  // Elements are parsed in array order, so the list keeps the JSON order, and an empty array
  // yields an empty list.
  return array.map {
    val elemReturnValue = it.parse_ComputePoolProjectConfigurationItemDTO(context)
    elemReturnValue
  }
}

fun ComputePoolProjectConfigurationDTO.jsonify_ComputePoolProjectConfigurationDTO(`__builder`: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    "pools".putArray {
      // Pools are written in list order, so parsing the output back gives the same order. An empty
      // list gives an empty "pools" array.
      pools.forEach {
        pushValue {
          value {
            it.jsonify_ComputePoolProjectConfigurationItemDTO(this, __registry)
          }
        }
      }
    }
  }
}

suspend fun JsonElement.parse_ComputePoolProjectConfigurationDTO(context: CallContext): ComputePoolProjectConfigurationDTO {
  return run {
    // A missing "pools" key makes the `!!` throw a NullPointerException, so no configuration
    // object is built from partial input.
    val pools1_value = this.asObject()["pools"]!!
    val pools1 = pools1_value.parse_List_ComputePoolProjectConfigurationItemDTO(context)
    val pools1returnValue = pools1
    ComputePoolProjectConfigurationDTO(pools = pools1returnValue)
  }
}

fun ComputePoolProjectConfigurationItemDTO.jsonify_ComputePoolProjectConfigurationItemDTO(`__builder`: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    "computePoolKey".putValue {
      value {
        // The safe call skips the nested serializer when computePoolKey is null.
        computePoolKey?.jsonify_ComputePoolKey(this, __registry)
      }
    }
    put("connected", connected)
    put("priority", priority)
  }
}

fun ComputePoolStateDTO.jsonify_ComputePoolStateDTO(`__builder`: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
  with(`__builder`) {
    put("connectedByDefault", connectedByDefault)
    put("defaultPriority", defaultPriority)
  }
}

suspend fun JsonElement.parse_ComputePoolStateDTO(context: CallContext): ComputePoolStateDTO {
  return run {
    // Both fields are required: either key missing throws at its `!!` before the DTO is
    // constructed.
    val connectedByDefault1_value = this.asObject()["connectedByDefault"]!!
    val connectedByDefault1 = connectedByDefault1_value.asValue().boolValue()
    val connectedByDefault1returnValue = connectedByDefault1
    val defaultPriority1_value = this.asObject()["defaultPriority"]!!
    val defaultPriority1 = defaultPriority1_value.asValue().intValue()
    val defaultPriority1returnValue = defaultPriority1
    ComputePoolStateDTO(connectedByDefault = connectedByDefault1returnValue, defaultPriority = defaultPriority1returnValue)
  }
}

private suspend fun JsonElement.parse_DockerExtraHost(context: CallContext): DockerExtraHost {
  return run {
    // Host and mapping are both required and are read as strings. A missing key throws at its
    // `!!`.
    val host1_value = this.asObject()["host"]!!
    val host1 = host1_value.asValue().stringValue()
    val host1returnValue = host1
    val mapping1_value = this.asObject()["mapping"]!!
    val mapping1 = mapping1_value.asValue().stringValue()
    val mapping1returnValue = mapping1
    DockerExtraHost(host = host1returnValue, mapping = mapping1returnValue)
  }
}

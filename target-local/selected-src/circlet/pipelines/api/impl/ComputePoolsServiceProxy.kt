package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolsService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ComputePoolChangedEvent
import circlet.pipelines.api.ComputePoolDTO
import circlet.pipelines.api.ComputePoolFormDTO
import circlet.pipelines.api.ComputePoolIdentifier
import circlet.pipelines.api.ComputePoolProjectConfigurationDTO
import circlet.pipelines.api.ComputePoolProjectConfigurationItemDTO
import circlet.pipelines.api.ComputePoolStateDTO
import circlet.pipelines.api.WorkerFlags
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode


/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.computePoolsService(): ComputePoolsService =
    ComputePoolsServiceProxy(this, ComputePoolsServiceApiDecorators)

/**
 * Each method builds a JSON payload from its arguments and sends it to the service method of the
 * same name through the decorator.
 */
internal class ComputePoolsServiceProxy(val __service : ApiService, val __decorator : ApiDecorator) : ComputePoolsService {

  init {
    // Registered once per proxy instance, when it is constructed, before any call below can run.
    __service.registerVersion("ComputePoolsService", "66fd4951d84722a95df4bcd6a73ff3b9e3e61a6f")
  }

  override suspend fun attachWorkersToPool(computePoolId: ComputePoolIdentifier, workerIds: Collection<String>): kotlin.Unit {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("computePoolId") {
          value {
            if (computePoolId != null) {
              computePoolId.jsonify_ComputePoolIdentifier(this, __service.registry)
            }
          }
        }
        // An empty collection is still sent, as an empty array.
        putArray("workerIds") {
          workerIds.forEach { push(it) }
        }
      }
      // makeCall is used because nothing is parsed from the reply when the return type is Unit.
      __service.makeCall("ComputePoolsService", "attachWorkersToPool", __payload, true)
    }
  }

  override suspend fun createCustomPool(form: ComputePoolFormDTO): ComputePoolIdentifier {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("form") {
          value {
            if (form != null) {
              form.jsonify_ComputePoolFormDTO(this, __service.registry)
            }
          }
        }
      }
      // makeCallNotNull with a parser is used where the method returns a value.
      __service.makeCallNotNull("ComputePoolsService", "createCustomPool", __payload, true) { __json, __registry ->
        __json.parse_ComputePoolIdentifier(__registry)
      }
    }
  }

  override suspend fun find(lifetime: LifetimeSource, computePoolId: ComputePoolIdentifier): InitializedChannel<ComputePoolChangedEvent, ComputePoolDTO> {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("computePoolId") {
          value {
            if (computePoolId != null) {
              computePoolId.jsonify_ComputePoolIdentifier(this, __service.registry)
            }
          }
        }
      }
      // The update channel is opened before the initial value is requested under the same flux id
      val __channelId = FluxId<ComputePoolChangedEvent>("ComputePoolsService::find/" + __service.nextId())
      val __channel = channel(__channelId, __service, lifetime) { __json ->
        __json.parse_ComputePoolChangedEvent(this)
      }
      // The meta carries the same flux id as the channel, which ties the initial response to the
      // update stream opened above.
      val __meta = PacketMeta(fluxId = __channelId.fluxId)
      // This goes to the "flux/" service name with the fourth argument false, unlike the plain
      // calls in this class that pass true.
      val __initial = __service.makeCallNotNull("flux/ComputePoolsService", "find", __payload, false, __meta) { __json, __registry ->
        __json.parse_ComputePoolDTO(__registry)
      }
      // The channel yields change events while the initial value is a full ComputePoolDTO, so a
      // consumer applies events on top of that snapshot.
      InitializedChannel(__channel, __initial)
    }
  }

  override suspend fun findAll(lifetime: LifetimeSource): InitializedChannel<List<ComputePoolDTO>, List<ComputePoolDTO>> {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
      }
      // The id prefix differs from find's, so findAll and find channels never share an id even
      // when nextId values would coincide.
      val __channelId = FluxId<List<ComputePoolDTO>>("ComputePoolsService::findAll/" + __service.nextId())
      // Updates are parsed as whole lists, the same type as the initial value, so each event
      // carries a complete list rather than a delta.
      val __channel = channel(__channelId, __service, lifetime) { __json ->
        __json.parse_List_ComputePoolDTO(this)
      }
      val __meta = PacketMeta(fluxId = __channelId.fluxId)
      val __initial = __service.makeCallNotNull("flux/ComputePoolsService", "findAll", __payload, false, __meta) { __json, __registry ->
        __json.parse_List_ComputePoolDTO(__registry)
      }
      InitializedChannel(__channel, __initial)
    }
  }

  override suspend fun findEditable(): List<ComputePoolDTO> {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
      }
      __service.makeCallNotNull("ComputePoolsService", "findEditable", __payload, true) { __json, __registry ->
        __json.parse_List_ComputePoolDTO(__registry)
      }
    }
  }

  override suspend fun managedComputePoolsAvailable(): Boolean {
    return __decorator.decorateApiCall {
      // The flag check runs inside the decorator and before the call is made, so a failing check
      // means no request is sent.
      check(WorkerFlags.ManagedResourcesAvailabilityApi, __service)
      val __payload: JsonObject = jsonObjectNode {
      }
      __service.makeCallNotNull("ComputePoolsService", "managedComputePoolsAvailable", __payload, true) { __json, __registry ->
        __json.parse_Boolean(__registry)
      }
    }
  }

  override suspend fun resolveEditableProjectConfiguration(projectId: ProjectIdentifier): ComputePoolProjectConfigurationDTO {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("projectId") {
          value {
            if (projectId != null) {
              projectId.jsonify_ProjectIdentifier(this, __service.registry)
            }
          }
        }
      }
      __service.makeCallNotNull("ComputePoolsService", "resolveEditableProjectConfiguration", __payload, true) { __json, __registry ->
        __json.parse_ComputePoolProjectConfigurationDTO(__registry)
      }
    }
  }

  override suspend fun updateCustomPool(computePoolId: ComputePoolIdentifier, form: ComputePoolFormDTO): kotlin.Unit {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("computePoolId") {
          value {
            if (computePoolId != null) {
              computePoolId.jsonify_ComputePoolIdentifier(this, __service.registry)
            }
          }
        }
        putValue("form") {
          value {
            if (form != null) {
              form.jsonify_ComputePoolFormDTO(this, __service.registry)
            }
          }
        }
      }
      __service.makeCall("ComputePoolsService", "updateCustomPool", __payload, true)
    }
  }

  override suspend fun updatePriorityForAllEditablePools(defaultPriority: Int): kotlin.Unit {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        // The Int is written as a plain JSON number with no registry-based conversion.
        put("defaultPriority", defaultPriority)
      }
      __service.makeCall("ComputePoolsService", "updatePriorityForAllEditablePools", __payload, true)
    }
  }

  override suspend fun updateProjectConfiguration(projectId: ProjectIdentifier, configurationOverride: List<ComputePoolProjectConfigurationItemDTO>): kotlin.Unit {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("projectId") {
          value {
            if (projectId != null) {
              projectId.jsonify_ProjectIdentifier(this, __service.registry)
            }
          }
        }
        putArray("configurationOverride") {
          // Each item is pushed as its own JSON object, in list order, and an empty list is sent
          // as an empty array.
          configurationOverride.forEach { pushValue {
            value {
              it.jsonify_ComputePoolProjectConfigurationItemDTO(this, __service.registry)
            }
          } }
        }
      }
      __service.makeCall("ComputePoolsService", "updateProjectConfiguration", __payload, true)
    }
  }

  override suspend fun updateState(computePoolId: ComputePoolIdentifier, state: ComputePoolStateDTO): kotlin.Unit {
    return __decorator.decorateApiCall {
      val __payload: JsonObject = jsonObjectNode {
        putValue("computePoolId") {
          value {
            if (computePoolId != null) {
              computePoolId.jsonify_ComputePoolIdentifier(this, __service.registry)
            }
          }
        }
        putValue("state") {
          value {
            if (state != null) {
              state.jsonify_ComputePoolStateDTO(this, __service.registry)
            }
          }
        }
      }
      __service.makeCall("ComputePoolsService", "updateState", __payload, true)
    }
  }
}

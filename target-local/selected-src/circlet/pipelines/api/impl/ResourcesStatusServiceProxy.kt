package circlet.pipelines.api.impl

import circlet.pipelines.api.ResourcesStatusService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ResourcesStatusDTO
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser


/**
 * Each call builds a new proxy over this ApiService, using the shared
 * ResourcesStatusServiceApiDecorators to wrap its calls.
 */
public fun ApiService.resourcesStatusService(): ResourcesStatusService = ResourcesStatusServiceProxy(this,
        ResourcesStatusServiceApiDecorators)

/**
 * Each method wraps its whole request inside __decorator.decorateApiCall, so building the payload
 * and opening the channel both run under the decorator.
 */
internal class ResourcesStatusServiceProxy(
  val __service: ApiService,
  val __decorator: ApiDecorator
) : ResourcesStatusService {
  init {
    // The hash registered here identifies this interface's shape to the service, so it must change
    // whenever a method signature changes.
    __service.registerVersion("ResourcesStatusService", "85cccf20064f78bde2cbb9161df64346fad61b2d")
  }

  override suspend fun jobExecutionsResourcesStatus(lifetime: LifetimeSource, jobExecutionIds: List<String>):
      InitializedChannel<List<ResourcesStatusDTO.JobExecution>, List<ResourcesStatusDTO.JobExecution>> {

    return __decorator.decorateApiCall {
      val _factory = JsonNodeFactory(false)
      val _jsonRoot = _factory.objectNode()!!
      val _jsonBuilder = JsonBuilderContext(_jsonRoot, _factory, jsonTreeParser)
      val _array = _jsonBuilder.__factory.arrayNode()
      _jsonBuilder.__node.set<JsonNode>("jobExecutionIds", _array)
      val _arrayBuilder = JsonArrayBuilderContext(_array, _jsonBuilder.__factory, _jsonBuilder.__mapper)
      // An empty id list still sends "jobExecutionIds" as an empty array rather than omitting the
      // key.
      jobExecutionIds.forEach { _arrayBuilder.push(it) }
      val _payload: JsonObject = JsonObjectWrapper(_jsonRoot)
      // The flux id embeds a fresh __service.nextId(), so two concurrent subscriptions to the same
      // method never share a channel; the same id goes into the call's PacketMeta so server
      // updates are routed to this channel.
      val _packetHeader = FluxId<List<ResourcesStatusDTO.JobExecution>>("ResourcesStatusService::jobExecutionsResourcesStatus/${__service.nextId()}")
      // Updates pushed on the flux are decoded with the service's type registry
      val _channel = channel(_packetHeader, __service, lifetime) { _json ->
        _json.parse_List_JobExecution(this)
      }
      // The same fluxId is passed as in _packetHeader; the other arguments are left null and the
      // number is 1 in every method of this proxy.
      val _meta = PacketMeta(
          null,
          _packetHeader.fluxId)
      // The initial snapshot and later updates share one parser, so both sides of
      // InitializedChannel carry the same list type.
      val _initial = __service.makeCallNotNull("flux/ResourcesStatusService",
          "jobExecutionsResourcesStatus", _payload, false,
          _meta) { _json, _registry -> _json.parse_List_JobExecution(_registry) }
      InitializedChannel(_channel, _initial)
    }
  }

  override suspend fun jobsResourcesStatus(lifetime: LifetimeSource, jobIds: List<String>, project:
      ProjectIdentifier, branch: Branch): InitializedChannel<List<ResourcesStatusDTO.Job>, List<ResourcesStatusDTO.Job>> {

    return __decorator.decorateApiCall {
      val _factory = JsonNodeFactory(false)
      val _jsonRoot = _factory.objectNode()!!
      val _jsonBuilder = JsonBuilderContext(_jsonRoot, _factory, jsonTreeParser)
      val _array = _jsonBuilder.__factory.arrayNode()
      _jsonBuilder.__node.set<JsonNode>("jobIds", _array)
      val _arrayBuilder = JsonArrayBuilderContext(_array, _jsonBuilder.__factory, _jsonBuilder.__mapper)
      jobIds.forEach { _arrayBuilder.push(it) }
      // putContext reserves the "project" key; the object is attached only when nodeSetter runs,
      // after it has been filled.
      val _projectContext = _jsonBuilder.putContext("project")
      val _projectNode = _projectContext.factory.objectNode()!!
      val _projectBuilder = JsonBuilderContext(_projectNode, _projectContext.factory, _projectContext.mapper)
      // The parameter type is non-null, so the check always passes and the object is always
      // serialized.
      if (project != null) project.jsonify_ProjectIdentifier(_projectBuilder, __service.registry)
      _projectContext.nodeSetter(_projectNode)
      val _branchContext = _jsonBuilder.putContext("branch")
      val _branchNode = _branchContext.factory.objectNode()!!
      val _branchBuilder = JsonBuilderContext(_branchNode, _branchContext.factory, _branchContext.mapper)
      if (branch != null) branch.jsonify_Branch(_branchBuilder, __service.registry)
      // If jsonify_Branch throws, nodeSetter is never reached and the call is not made.
      _branchContext.nodeSetter(_branchNode)
      val _payload: JsonObject = JsonObjectWrapper(_jsonRoot)
      val _packetHeader = FluxId<List<ResourcesStatusDTO.Job>>("ResourcesStatusService::jobsResourcesStatus/${__service.nextId()}")
      // Updates pushed on the flux are decoded with the service's type registry
      val _channel = channel(_packetHeader, __service, lifetime) { _json ->
        _json.parse_List_Job(this)
      }
      val _meta = PacketMeta(
          null,
          _packetHeader.fluxId)
      val _initial = __service.makeCallNotNull("flux/ResourcesStatusService",
          "jobsResourcesStatus", _payload, false,
          _meta) { _json, _registry -> _json.parse_List_Job(_registry) }
      InitializedChannel(_channel, _initial)
    }
  }

  override suspend fun stepExecutionsResourcesStatus(lifetime: LifetimeSource, jobExecutionId: String):
      InitializedChannel<List<ResourcesStatusDTO.StepExecution>, List<ResourcesStatusDTO.StepExecution>> {

    return __decorator.decorateApiCall {
      val _factory = JsonNodeFactory(false)
      val _jsonRoot = _factory.objectNode()!!
      val _jsonBuilder = JsonBuilderContext(_jsonRoot, _factory, jsonTreeParser)
      // A single id is sent as a plain string field, unlike the array payloads of the other two
      // methods.
      _jsonBuilder.put("jobExecutionId", jobExecutionId)
      val _payload: JsonObject = JsonObjectWrapper(_jsonRoot)
      val _packetHeader = FluxId<List<ResourcesStatusDTO.StepExecution>>("ResourcesStatusService::stepExecutionsResourcesStatus/${__service.nextId()}")
      // Updates pushed on the flux are decoded with the service's type registry
      val _channel = channel(_packetHeader, __service, lifetime) { _json ->
        _json.parse_List_StepExecution(this)
      }
      val _meta = PacketMeta(
          null,
          _packetHeader.fluxId)
      val _initial = __service.makeCallNotNull("flux/ResourcesStatusService",
          "stepExecutionsResourcesStatus", _payload, false,
          _meta) { _json, _registry -> _json.parse_List_StepExecution(_registry) }
      InitializedChannel(_channel, _initial)
    }
  }

}

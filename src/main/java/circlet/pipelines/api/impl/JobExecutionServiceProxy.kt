/*
 * Implements JobExecutionService on the client by turning each method's arguments into a JSON
 * object and sending it through an ApiService, with every call wrapped in the ApiDecorator's
 * decorateApiCall. One-shot queries and commands go to the "JobExecutionService" endpoint and
 * decode the reply with a parse_ function. Subscriptions go to "flux/JobExecutionService" with a
 * PacketMeta carrying a new FluxId, and a channel bound to the caller's LifetimeSource is opened
 * for that id before the call is sent. Some subscriptions return the bare ReceiveChannel, while
 * others pair it in an InitializedChannel with the call's parsed reply as the starting value.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.stringValue

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.ParameterDTO
import circlet.pipelines.types.StepWorkersCompatibilityDTO
import circlet.platform.api.InitializedChannel
import runtime.json.jsonObjectNode
import runtime.reactive.Maybe
import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.StepExecutionContainerActionOverviewDTOBase
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
import runtime.json.JsonObject
import circlet.pipelines.api.ExecutionDTOBase
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.pipelines.common.api.ExecutionStatus
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.types.LaunchResult
import circlet.pipelines.api.WorkerExecutionHistoryDTO
import circlet.pipelines.api.WorkerExecutionStepStatusChangedEvent


/**
 * Client proxy whose methods all serialize arguments into a JSON packet and pass it to __service,
 * always inside __decorator.decorateApiCall, so whatever the decorator adds around a call applies
 * uniformly to every method here. __service also provides the registry handed to every jsonify_
 * and parse_ function and the nextId used in flux ids.
 */
internal class JobExecutionServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : JobExecutionService {
    init {
        // Runs once per proxy instance, before any method can be called, and registers the service
        // name together with a fixed identifier string with the ApiService.
        __service.registerVersion("JobExecutionService", "5c8cfdc00b1b75aa685624215c7ac1252fbf1802")
    }

    /**
     * Takes no arguments, so the packet sent is an empty JSON object built from a fresh node
     * factory.
     */
    override suspend fun currentExecution(): JobExecutionDTO? = __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder0 = JsonBuilderContext(node, factory, jsonTreeParser)
            val packet = JsonObjectWrapper(node)

            // makeCall allows a null result, so a missing current execution comes back as null.
            __service.makeCall<JobExecutionDTO?>("JobExecutionService", "currentExecution", packet, true) { json, context ->
                json.parse_JobExecutionDTO(context)
            }
    }

    /**
     * Subscription without an initial value: the reply to the call is not parsed or returned, and
     * only the channel of ExecutionStatusChangedEvent goes back to the caller.
     */
    override suspend fun executionChangedEvents(lifetime: LifetimeSource, project: ProjectIdentifier, jobId: String, branchFilter: Branch?, statusFilter: List<JobExecutionDisplayStatus>?, jobTriggerFilter: JobTriggerType?): ReceiveChannel<ExecutionStatusChangedEvent> = __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder0 = JsonBuilderContext(node, factory, jsonTreeParser)
            // The project is written as a nested value under "project" through putContext, while
            // jobId below is a plain string field, so both are always present in the packet.
            val builder1 = builder0.putContext("project")
            builder1.value {
                project.jsonify_ProjectIdentifier(this, __service.registry)
            }

            builder0.put("jobId", jobId)

            // Each optional filter is written only when it is non-null; a null filter leaves its
            // key out of the packet entirely instead of sending a JSON null.
            if (branchFilter != null) {
                val builder3 = builder0.putContext("branchFilter")
                builder3.value {
                    branchFilter.jsonify_Branch(this, __service.registry)
                }
            }

            if (statusFilter != null) {
                // The array node is attached to the packet under "statusFilter" before any element
                // is pushed, so an empty list still sends "statusFilter": [] while a null list
                // omits the key; a list of two statuses gives an array with two entries, each
                // filled by jsonify_JobExecutionDisplayStatus in a context pushed onto the array.
                val builder5 = JsonArrayBuilderContext(builder0.__factory.arrayNode().also { builder0.__node.set<JsonNode>("statusFilter", it) }, builder0.__factory, builder0.__mapper)
                statusFilter.forEach {
                    val builder6 = builder5.pushContext()
                    it.jsonify_JobExecutionDisplayStatus(builder6, __service.registry)
                }            }

            if (jobTriggerFilter != null) {
                val builder7 = builder0.putContext("jobTriggerFilter")
                // Unlike the project and branch, which go through value {}, the trigger type is
                // written straight into the context returned by putContext.
                jobTriggerFilter.jsonify_JobTriggerType(builder7, __service.registry)
            }

            val packet = JsonObjectWrapper(node)
            // The flux id joins the method path with the next id from __service, so each
            // subscription built here gets its own id string as long as nextId keeps returning new
            // values.
            val __fluxId = FluxId<ExecutionStatusChangedEvent>("JobExecutionService::executionChangedEvents/${__service.nextId()}")
            // The channel is opened under the flux id before the call carrying that id is sent
            // below; the handler parses each incoming element as an ExecutionStatusChangedEvent.
            val channel: ReceiveChannel<ExecutionStatusChangedEvent> = channel(__fluxId, __service, lifetime, executionChangedEventsChannelHandler(this@JobExecutionServiceProxy))
            val servicePacket = PacketMeta(fluxId = __fluxId.fluxId)
            // makeCall is used without a parser here, so the immediate reply is not decoded; the
            // events reach the caller only through the channel returned on the next line.
            __service.makeCall("flux/JobExecutionService", "executionChangedEvents", packet, false, servicePacket)

            channel
    }

    /**
     * Builds the single-field packet with jsonObjectNode and decodes the reply through
     * executionCompatibilityCallback into a Maybe of the step compatibility list.
     */
    public override suspend fun executionCompatibility(jobExecutionId: String): Maybe<List<StepWorkersCompatibilityDTO>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("JobExecutionService", "executionCompatibility", jsonObjectNode{put("jobExecutionId", jobExecutionId)}, true, null, executionCompatibilityCallback())
        }
    }
    /**
     * Returns both a live channel of status changes and the details returned by the call itself as
     * the channel's starting value.
     */
    public override suspend fun executionDetailsChannel(lifetime: LifetimeSource, jobExecutionId: String): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO> {
        return __decorator.decorateApiCall {
            val fluxId = FluxId<ExecutionDetailsStatusChangedEvent>("JobExecutionService::executionDetailsChannel/${__service.nextId()}")
            // The channel argument is evaluated before makeCallNotNull, so the channel for fluxId
            // exists before the call referencing it goes out; PacketMeta gets the flux id as its
            // second positional argument.
            return@decorateApiCall InitializedChannel(
                channel<ExecutionDetailsStatusChangedEvent>(fluxId, __service, lifetime, executionDetailsChannelCallback(this@JobExecutionServiceProxy)),
                __service.makeCallNotNull("flux/JobExecutionService", "executionDetailsChannel", jsonObjectNode{put("jobExecutionId", jobExecutionId)}, false, PacketMeta(null, fluxId.fluxId), executionDetailsInitialCallback())
            )
        }
    }
    /**
     * One-shot call keyed by the step execution id, decoded through
     * executionParametersSnapshotCallback into a list of ParameterDTO.
     */
    public override suspend fun executionParametersSnapshot(stepExecutionId: String): List<ParameterDTO> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("JobExecutionService", "executionParametersSnapshot", jsonObjectNode{put("stepExecutionId", stepExecutionId)}, true, null, executionParametersSnapshotCallback())
        }
    }

    
    /**
     * Sends the project and the list of execution ids, and decodes the reply as a list of
     * JobExecutionRevisionDTO.
     */
    override suspend fun executionRevisions(project: ProjectIdentifier, executionIds: List<String>): List<JobExecutionRevisionDTO> =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(/* bigDecimalExact = */ false)
            val node = factory.objectNode()
            val data = JsonBuilderContext(node, factory, jsonTreeParser)
            
            val projectContext = data.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            // A separate object node and builder are made for the project so its fields are
            // written there first and then attached under "project" in one step by nodeSetter.
            val projectData = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                project.jsonify_ProjectIdentifier(projectData, __service.registry)
            }
            // The object node is set as the "project" value even when nothing was written into it
            projectContext.nodeSetter(projectNode)
            
            // The array is attached under "executionIds" before it is filled, so an empty list
            // still sends an empty array; ids are pushed in list order, so ["a", "b"] becomes
            // ["a", "b"].
            val executionIdsNode = data.__factory.arrayNode()
            data.__node.set<JsonNode>("executionIds", executionIdsNode)
            val executionIdsData = JsonArrayBuilderContext(executionIdsNode, data.__factory, data.__mapper)
            executionIds.forEach { v -> executionIdsData.push(v) }
            
            __service.makeCallNotNull("JobExecutionService", "executionRevisions", JsonObjectWrapper(node), true) { json, registry ->
                json.parse_List_JobExecutionRevisionDTO(registry)
            }
        }
    
    /**
     * All three ids are required strings and are always written as flat fields; the reply is
     * decoded as the base overview type, which may be any subtype
     * parse_ServiceExecutionOverviewDTOBase produces.
     */
    override suspend fun executionServiceOverviewV2(jobExecutionId: String, stepExecutionId: String, serviceExecutionId: String): ServiceExecutionOverviewDTOBase =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(/* bigDecimalExact = */ false)
            val node = factory.objectNode()
            val data = JsonBuilderContext(node, factory, jsonTreeParser)
            
            
            
            data.put("jobExecutionId", jobExecutionId)
            
            data.put("stepExecutionId", stepExecutionId)
            
            data.put("serviceExecutionId", serviceExecutionId)
            __service.makeCallNotNull("JobExecutionService", "executionServiceOverviewV2", JsonObjectWrapper(node), true) { json, registry ->
                json.parse_ServiceExecutionOverviewDTOBase(registry)
            }
        }
    
    /**
     * Sends only the job execution id; the reply is decoded with parse_Int rather than with the
     * bare intValue conversion that executionStepsCount uses.
     */
    override suspend fun executionServicesCount(jobExecutionId: String): Int =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(/* bigDecimalExact = */ false)
            val node = factory.objectNode()
            val data = JsonBuilderContext(node, factory, jsonTreeParser)
            
            
            
            data.put("jobExecutionId", jobExecutionId)
            __service.makeCallNotNull("JobExecutionService", "executionServicesCount", JsonObjectWrapper(node), true) { json, registry ->
                json.parse_Int(registry)
            }
        }

  /**
   * The channel carries ExecutionStepFinishStateDTO updates while the starting value has a
   * different type, the host action overview, so InitializedChannel pairs two unrelated types
   * here.
   */
  public override suspend fun executionStepActionOverviewChannel(lifetime: LifetimeSource, jobExecutionId: String,
      stepExecutionActionId: String): InitializedChannel<ExecutionStepFinishStateDTO,
      StepExecutionHostActionOverviewDTOBase> {
    return __decorator.decorateApiCall {
      // Uses Jackson's shared JsonNodeFactory.instance instead of creating a factory per call as
      // most other methods in this class do.
      val _payloadNode = JsonNodeFactory.instance.objectNode()
      val _payloadContext = JsonBuilderContext(_payloadNode, JsonNodeFactory.instance, jsonTreeParser)
      _payloadContext.put("jobExecutionId", jobExecutionId)
      _payloadContext.put("stepExecutionActionId", stepExecutionActionId)
      val _payload: JsonObject = JsonObjectWrapper(_payloadNode)
      val fluxId = FluxId<ExecutionStepFinishStateDTO>("JobExecutionService::executionStepActionOverviewChannel/${__service.nextId()}")
      // Updates pushed on the channel
      val channel = channel<ExecutionStepFinishStateDTO>(fluxId, __service, lifetime,
          { _update -> _update.parse_ExecutionStepFinishStateDTO(this) })
      val meta = PacketMeta(null, fluxId.fluxId)
      val _namespace = "flux/JobExecutionService"
      val _method = "executionStepActionOverviewChannel"
      // The call's own result is the channel's initial value
      val _result = __service.makeCallNotNull(_namespace, _method, _payload, false, meta, 
          { _json, _registry -> _json.parse_StepExecutionHostActionOverviewDTOBase(_registry) })
      // The parser already returns the host action overview type, so this cast only restates the
      // declared type of the initial value.
      val initial = _result as StepExecutionHostActionOverviewDTOBase
      InitializedChannel(channel, initial)
    }
  }

  /**
   * Same flow as the host action channel, with an extra actionMetaId field in the packet and the
   * container action overview as the starting value.
   */
  public override suspend fun executionStepContainerActionOverviewChannel(lifetime: LifetimeSource,
      jobExecutionId: String, stepExecutionId: String, actionMetaId: String):
      InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionContainerActionOverviewDTOBase> {
    return __decorator.decorateApiCall {
      val _payloadNode = JsonNodeFactory.instance.objectNode()
      val _payloadContext = JsonBuilderContext(_payloadNode, JsonNodeFactory.instance, jsonTreeParser)
      _payloadContext.put("jobExecutionId", jobExecutionId)
      _payloadContext.put("stepExecutionId", stepExecutionId)
      _payloadContext.put("actionMetaId", actionMetaId)
      val _payload: JsonObject = JsonObjectWrapper(_payloadNode)
      // Opened before the call below, under a flux id built from the method path and the next id
      // from __service.
      val fluxId = FluxId<ExecutionStepFinishStateDTO>("JobExecutionService::executionStepContainerActionOverviewChannel/${__service.nextId()}")
      // Updates pushed on the channel
      val channel = channel<ExecutionStepFinishStateDTO>(fluxId, __service, lifetime,
          { _update -> _update.parse_ExecutionStepFinishStateDTO(this) })
      val meta = PacketMeta(null, fluxId.fluxId)
      val _namespace = "flux/JobExecutionService"
      val _method = "executionStepContainerActionOverviewChannel"
      // The call's own result is the channel's initial value
      val _result = __service.makeCallNotNull(_namespace, _method, _payload, false, meta, 
          { _json, _registry -> _json.parse_StepExecutionContainerActionOverviewDTOBase(_registry) })
      val initial = _result as StepExecutionContainerActionOverviewDTOBase
      InitializedChannel(channel, initial)
    }
  }

    override suspend fun executionStepOverviewChannelV2(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionOverviewDTOBase> = __decorator.decorateApiCall {
        // The packet is built in one expression: also returns the object node after the with block
        // has filled it, and JsonObjectWrapper wraps that filled node.
        val __p: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { __factory ->
            __factory.objectNode().also { __packet ->
                with(JsonBuilderContext(__packet, __factory, jsonTreeParser)) {
                    put("jobExecutionId", jobExecutionId)
                    put("stepExecutionId", stepExecutionId)
                }
            }
        })
        val __fluxId = FluxId<ExecutionStepFinishStateDTO>("JobExecutionService::executionStepOverviewChannelV2/" + __service.nextId())
        // Channel updates are parsed by executionStepOverviewChannelV2Channel, and the call's own
        // reply by executionStepOverviewChannelV2Initial below.
        val __channel = channel<ExecutionStepFinishStateDTO>(__fluxId, __service, lifetime, executionStepOverviewChannelV2Channel(this@JobExecutionServiceProxy))

        val initial = __service.makeCallNotNull("flux/JobExecutionService", "executionStepOverviewChannelV2", __p, false, PacketMeta(fluxId = __fluxId.fluxId), executionStepOverviewChannelV2Initial())
        InitializedChannel(__channel, initial)
    }

    /**
     * Both the channel updates and the starting value are lists of ExecutionDTOBase.Step, and both
     * are decoded by parse_List_Step, once through the receiver context and once through the
     * context argument.
     */
    override suspend fun executionStepsChannelV2(lifetime: LifetimeSource, jobExecutionId: String): InitializedChannel<List<ExecutionDTOBase.Step>, List<ExecutionDTOBase.Step>> = __decorator.decorateApiCall {
        val __p: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { __factory ->
            __factory.objectNode().also { __packet ->
                with(JsonBuilderContext(__packet, __factory, jsonTreeParser)) {
                    put("jobExecutionId", jobExecutionId)
                }
            }
        })
        val __fluxId = FluxId<List<ExecutionDTOBase.Step>>("JobExecutionService::executionStepsChannelV2/" + __service.nextId())
        // Opened under the flux id before the call that carries it in PacketMeta.
        val __channel = channel<List<ExecutionDTOBase.Step>>(__fluxId, __service, lifetime, executionStepsChannelV2Channel(this@JobExecutionServiceProxy))

        val initial = __service.makeCallNotNull("flux/JobExecutionService", "executionStepsChannelV2", __p, false, PacketMeta(fluxId = __fluxId.fluxId), executionStepsChannelV2Initial())
        InitializedChannel(__channel, initial)
    }

    /**
     * One-shot call whose reply is converted by executionStepsCountResult1, passed by name as the
     * parse argument.
     */
    override suspend fun executionStepsCount(jobExecutionId: String): Int = __decorator.decorateApiCall {
        val __p: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { __factory ->
            __factory.objectNode().also { __packet ->
                with(JsonBuilderContext(__packet, __factory, jsonTreeParser)) {
                    put("jobExecutionId", jobExecutionId)
                }
            }
        })
        val result: Int = (__service).makeCallNotNull("JobExecutionService", "executionStepsCount", __p, true, parse = executionStepsCountResult1())
        result
    }

    /**
     * Both the updates and the starting value are JobExecutionStepStatusesDTO, so a caller can
     * treat the initial value and later updates the same way.
     */
    override suspend fun executionStepsStatsChannel2(
        lifetime: LifetimeSource,
        jobExecutionId: String
    ): InitializedChannel<JobExecutionStepStatusesDTO, JobExecutionStepStatusesDTO> = __decorator.decorateApiCall {
        val _jobExecutionId = jobExecutionId
        val __factory = JsonNodeFactory(false)
        val __rootJson = __factory.objectNode()
        val __objectContext = JsonBuilderContext(__rootJson, __factory, jsonTreeParser)
        __objectContext.put("jobExecutionId", _jobExecutionId)
        val __params: JsonObject = JsonObjectWrapper(__rootJson)
        // The flux id reads the service through the qualified this of the proxy, which refers to
        // the same __service used elsewhere in this class.
        val fluxId = FluxId<JobExecutionStepStatusesDTO>("JobExecutionService::executionStepsStatsChannel2/${this@JobExecutionServiceProxy.`__service`.nextId()}")
        val channel = channel(
            fluxId, this@JobExecutionServiceProxy.`__service`, lifetime, executionStepsStatsChannelHandler(
                this@JobExecutionServiceProxy
            )
        )

        // The reply of this call is parsed by executionStepsStatsChannelInitial and becomes the
        // channel's starting value.
        val __result = this@JobExecutionServiceProxy.`__service`.makeCallNotNull(
            "flux/JobExecutionService",
            "executionStepsStatsChannel2",
            __params,
            false,
            PacketMeta(fluxId = fluxId.fluxId),
            executionStepsStatsChannelInitial()
        )
        InitializedChannel(channel, __result)
    }

    /**
     * Unlike executionChangedEvents, this subscription returns the current list of executions as
     * the starting value, takes a single ExecutionStatus as its status filter rather than a list,
     * and always sends a limit.
     */
    override suspend fun executions(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        jobId: String,
        branchFilter: Branch?,
        statusFilter: ExecutionStatus?,
        jobTriggerFilter: JobTriggerType?,
        limit: Int
    ): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionDTO>> =
        __decorator.decorateApiCall {
            val _jobId = jobId
            val __factory = JsonNodeFactory(false)
            val __rootJson = __factory.objectNode()
            val __objectContext = JsonBuilderContext(__rootJson, __factory, jsonTreeParser)
            // "project" is written as a nested JSON object
            val __context_project = __objectContext.putContext("project")
            val __projectNode = __context_project.factory.objectNode()
            // The project is serialized into its own object node, which nodeSetter then places
            // under "project".
            project.jsonify_ProjectIdentifier(JsonBuilderContext(__projectNode, __context_project.factory, __context_project.mapper),
                this@JobExecutionServiceProxy.`__service`.registry
            )
            __context_project.nodeSetter(__projectNode)
            __objectContext.put("jobId", _jobId)
            val _branchFilter = branchFilter
            if (_branchFilter != null) {
                val __context_branchFilter = __objectContext.putContext("branchFilter")
                val __branchFilterNode = __context_branchFilter.factory.objectNode()
                // The branch is written into a separate object node and attached under
                // "branchFilter" only when a branch was given; with null the key is absent.
                _branchFilter.jsonify_Branch(JsonBuilderContext(__branchFilterNode, __context_branchFilter.factory, __context_branchFilter.mapper),
                    this@JobExecutionServiceProxy.`__service`.registry
                )
                __context_branchFilter.nodeSetter(__branchFilterNode)
            }
            val _statusFilter = statusFilter
            if (_statusFilter != null) {
                val __context_statusFilter = __objectContext.putContext("statusFilter")
                // The single status is written directly into the context for "statusFilter", with
                // no array around it.
                _statusFilter.jsonify_ExecutionStatus(__context_statusFilter, this@JobExecutionServiceProxy.`__service`.registry)
            }
            val _jobTriggerFilter = jobTriggerFilter
            if (_jobTriggerFilter != null) {
                val __context_jobTriggerFilter = __objectContext.putContext("jobTriggerFilter")
                _jobTriggerFilter.jsonify_JobTriggerType(__context_jobTriggerFilter, this@JobExecutionServiceProxy.`__service`.registry)
            }
            val _limit = limit
            // The limit is always sent as given; for example, limit = 20 puts "limit": 20 in the
            // packet, and the code applies no range check of its own.
            __objectContext.put("limit", _limit)
            val __params: JsonObject = JsonObjectWrapper(__rootJson)
            val fluxId = FluxId<ExecutionStatusChangedEvent>("JobExecutionService::executions/${this@JobExecutionServiceProxy.`__service`.nextId()}")
            val channel = channel(
                fluxId,
                this@JobExecutionServiceProxy.`__service`,
                lifetime,
                executionsChannelHandler(this@JobExecutionServiceProxy)
            )

            // The starting list is parsed by executionsInitial, while later
            // ExecutionStatusChangedEvent updates go through executionsChannelHandler.
            val __result = this@JobExecutionServiceProxy.`__service`.makeCallNotNull(
                "flux/JobExecutionService",
                "executions",
                __params,
                false,
                PacketMeta(fluxId = fluxId.fluxId),
                executionsInitial()
            )
            InitializedChannel(channel, __result)
        }

    // Builds the JSON payload from the arguments, leaving out unset optional filters,
    // and makes the paged call through the decorator.
    override suspend fun executionsPaged(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        jobId: String?,
        repositoryFilter: String?,
        branchFilter: Branch?,
        statusFilter: List<JobExecutionDisplayStatus>?,
        jobTriggerFilter: JobTriggerType?
    ): Batch<JobExecutionDTO> = __decorator.decorateApiCall {
        // batchInfo and project are always written; jobId, repositoryFilter and the filters are
        // written only when non-null, so a call with only repositoryFilter set sends batchInfo,
        // project and repositoryFilter.
        val __params: JsonObject = jsonObjectNode {
            putValue("batchInfo") {
                value {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                }
            }
            putValue("project") {
                value {
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            if (jobId != null) put("jobId", jobId)
            if (repositoryFilter != null) put("repositoryFilter", repositoryFilter)
            if (branchFilter != null) {
                putValue("branchFilter") {
                    value {
                        branchFilter.jsonify_Branch(this, __service.registry)
                    }
                }
            }
            if (statusFilter != null) {
                "statusFilter".putArray {
                    statusFilter.forEach {
                        pushValue {
                            it.jsonify_JobExecutionDisplayStatus(this, __service.registry)
                        }
                    }
                }
            }
            if (jobTriggerFilter != null) {
                putValue("jobTriggerFilter") {
                    // The trigger type is written straight into the putValue context, without the
                    // value {} wrapper used for the object-valued fields above.
                    jobTriggerFilter.jsonify_JobTriggerType(this, __service.registry)
                }
            }
        }
        return@decorateApiCall __service.makeCallNotNull("JobExecutionService", "executionsPaged", __params, true) { json, registry ->
            json.parse_Batch_JobExecutionDTO(registry)
        }
    }

    /**
     * Same packet as executionsPaged plus an optional textFilter, but the reply is decoded as a
     * batch of JobExecutionDetailedListItemDTO.
     */
    suspend override fun executionsPagedDetailed(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        jobId: String?,
        repositoryFilter: String?,
        branchFilter: Branch?,
        statusFilter: (List<JobExecutionDisplayStatus>)?,
        jobTriggerFilter: JobTriggerType?,
        textFilter: String?
    ): Batch<JobExecutionDetailedListItemDTO> {
        return __decorator.decorateApiCall {
            // The finished packet is passed on through let, so the JSON object built here is what
            // makeCallNotNull receives as it.
            jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                putValue("project") {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                if (jobId != null) this.put("jobId", jobId)
                if (repositoryFilter != null) this.put("repositoryFilter", repositoryFilter)
                if (branchFilter != null) {
                    putValue("branchFilter") {
                        value {
                            branchFilter.jsonify_Branch(this, __service.registry)
                        }
                    }
                }
                if (statusFilter != null) {
                    "statusFilter".putArray {
                        statusFilter.forEach {
                            pushValue {
                                it.jsonify_JobExecutionDisplayStatus(this, __service.registry)
                            }
                        }
                    }
                }
                if (jobTriggerFilter != null) {
                    putValue("jobTriggerFilter") {
                        jobTriggerFilter.jsonify_JobTriggerType(this, __service.registry)
                    }
                }
                // textFilter is left out when null, like the other optional string fields.
                if (textFilter != null) this.put("textFilter", textFilter)
            }.let {
                __service.makeCallNotNull<Batch<JobExecutionDetailedListItemDTO>>("JobExecutionService", "executionsPagedDetailed", it, true) { json, registry ->
                    json.parse_Batch_JobExecutionDetailedListItemDTO(registry)
                }
            }
        }
    }

    /**
     * Uses makeCall with a nullable result type, in the same way as currentExecution.
     */
    suspend override fun findExecution(id: String): JobExecutionDTO? {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                this.put("id", id)
            }.let {
                __service.makeCall<JobExecutionDTO?>("JobExecutionService", "findExecution", it, true) { json, registry ->
                    json.parse_JobExecutionDTO(registry)
                }
            }
        }
    }

    /**
     * Unlike findExecution, this call uses makeCallNotNull and declares a non-null
     * JobExecutionDetailsDTO result.
     */
    public override suspend fun findExecutionDetails(jobExecutionId: String): JobExecutionDetailsDTO {
        return __decorator.decorateApiCall {
            val `_factory3` = JsonNodeFactory(false)
            val `_node7` = `_factory3`.objectNode()
            val `_context7` = JsonBuilderContext(`_node7`, `_factory3`, jsonTreeParser)
            `_context7`.put("jobExecutionId", jobExecutionId)
            val `_param7` = JsonObjectWrapper(`_node7`)
            __service.makeCallNotNull("JobExecutionService", "findExecutionDetails", `_param7`, true) { _json, _registry ->
                _json.parse_JobExecutionDetailsDTO(_registry)
            }
        }
    }

    /**
     * Subscription returning a bare channel of detailed list items; the project is always sent,
     * and repositoryFilter, branchFilter and jobTriggerFilter are added only when non-null.
     */
    public override suspend fun jobRunChangedEvents(lifetime: LifetimeSource, project: ProjectIdentifier,
            repositoryFilter: String?, branchFilter: Branch?, jobTriggerFilter: JobTriggerType?): ReceiveChannel<JobExecutionDetailedListItemDTO> {
        return __decorator.decorateApiCall {
            val `_factory8` = JsonNodeFactory(false)
            val `_node8` = `_factory8`.objectNode()
            val `_context8` = JsonBuilderContext(`_node8`, `_factory8`, jsonTreeParser)
            // The project is built in its own node and placed under "project" by nodeSetter, as in
            // the other methods that send a project.
            val `_generated10` = `_context8`.putContext("project")
            val `_node10` = `_generated10`.factory.objectNode()
            val `_context10` = JsonBuilderContext(`_node10`, `_generated10`.factory, `_generated10`.mapper)
            project.jsonify_ProjectIdentifier(`_context10`, __service.registry)
            `_generated10`.nodeSetter(`_node10`)
            if (repositoryFilter != null) `_context8`.put("repositoryFilter", repositoryFilter)
            if (branchFilter != null) {
                val `_generated9` = `_context8`.putContext("branchFilter")
                val `_node9` = `_generated9`.factory.objectNode()
                val `_context9` = JsonBuilderContext(`_node9`, `_generated9`.factory, `_generated9`.mapper)
                branchFilter.jsonify_Branch(`_context9`, __service.registry)
                `_generated9`.nodeSetter(`_node9`)
            }
            if (jobTriggerFilter != null) {
                val `_generated11` = `_context8`.putContext("jobTriggerFilter")
                jobTriggerFilter.jsonify_JobTriggerType(`_generated11`, __service.registry)
            }
            val `_param12` = JsonObjectWrapper(`_node8`)
            val `_fluxId9` = FluxId<JobExecutionDetailedListItemDTO>("JobExecutionService::jobRunChangedEvents/${__service.nextId()}")
            // Events for this subscription arrive on a flux channel bound to the given lifetime
            val `_channel9` = channel(`_fluxId9`, __service, lifetime) { _json ->
                _json.parse_JobExecutionDetailedListItemDTO(this)
            }

            // The reply to this call is not parsed; only the channel is returned.
            __service.makeCall("flux/JobExecutionService", "jobRunChangedEvents", `_param12`, false,
                    PacketMeta(fluxId = `_fluxId9`.fluxId))
            `_channel9`
        }
    }

    // Builds the JSON filter payload, opens the flux channel and makes the initial call.
    override suspend fun lastExecution(lifetime: LifetimeSource, project: ProjectIdentifier, jobId: String, branchFilter : Branch?, statusFilter : JobExecutionDisplayStatus?, jobTriggerFilter : JobTriggerType? ) : InitializedChannel<Maybe<JobExecutionDetailsDTO>, Maybe<JobExecutionDetailsDTO>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __rb = JsonBuilderContext(__root, __factory, jsonTreeParser)
            // run keeps the project's temporary builder names local to this block, so the same
            // names can be reused for the branch below.
            run {
                val __ctx = __rb.putContext("project")
                val __nobj = __ctx.factory.objectNode()
                val __wrapper = JsonBuilderContext(__nobj, __ctx.factory, __ctx.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(__wrapper, this@JobExecutionServiceProxy.__service.registry)
                }

                __ctx.nodeSetter(__nobj)
            }
            __rb.put("jobId", jobId)
            if (branchFilter != null) {
                val __ctx = __rb.putContext("branchFilter")
                val __nobj = __ctx.factory.objectNode()
                val __wrapper = JsonBuilderContext(__nobj, __ctx.factory, __ctx.mapper)
                branchFilter.jsonify_Branch(__wrapper, this@JobExecutionServiceProxy.__service.registry)
                __ctx.nodeSetter(__nobj)
            }
            if (statusFilter != null) {
                val __ctx = __rb.putContext("statusFilter")
                // A single display status is written straight into the context for "statusFilter",
                // not as an array as in executionChangedEvents.
                statusFilter.jsonify_JobExecutionDisplayStatus(__ctx, this@JobExecutionServiceProxy.__service.registry)
            }
            if (jobTriggerFilter != null) {
                val __ctx = __rb.putContext("jobTriggerFilter")
                jobTriggerFilter.jsonify_JobTriggerType(__ctx, this@JobExecutionServiceProxy.__service.registry)
            }
            val __box: JsonObject = JsonObjectWrapper(__root)
            val __id = FluxId<Maybe<JobExecutionDetailsDTO>>("JobExecutionService::lastExecution/" + this@JobExecutionServiceProxy.__service.nextId())
            val __channel = channel(__id, this@JobExecutionServiceProxy.__service, lifetime) { __json ->
                __json.parse_Maybe_JobExecutionDetailsDTO(this)
            }
            // The call's reply is parsed with the same parse_Maybe_JobExecutionDetailsDTO used for
            // channel updates and becomes the starting value.
            val __call = this@JobExecutionServiceProxy.__service.makeCallNotNull("flux/JobExecutionService", "lastExecution", __box, false, PacketMeta(fluxId = __id.fluxId)) { __json, __registry ->
                __json.parse_Maybe_JobExecutionDetailsDTO(__registry)
            }
            InitializedChannel(__channel, __call)
        }
    }

    /**
     * One-shot paged query: project, jobId and batchInfo are always written, with batchInfo
     * written last, while the three filters appear only when non-null.
     */
    override suspend fun listExecutionDetails(
        project: ProjectIdentifier,
        jobId: String,
        branchFilter: Branch?,
        statusFilter: ExecutionStatus?,
        jobTriggerFilter: JobTriggerType?,
        batchInfo: BatchInfo
    ): Batch<JobExecutionDTO> = __decorator.decorateApiCall {
        val __payload: JsonObject = jsonObjectNode {
            putValue("project") { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
            put("jobId", jobId)
            branchFilter?.let { putValue("branchFilter") { value { it.jsonify_Branch(this, __service.registry) } } }
            // statusFilter and jobTriggerFilter are written straight into the putValue context,
            // while project, branchFilter and batchInfo go through value {}.
            statusFilter?.let { putValue("statusFilter") { it.jsonify_ExecutionStatus(this, __service.registry) } }
            jobTriggerFilter?.let { putValue("jobTriggerFilter") { it.jsonify_JobTriggerType(this, __service.registry) } }
            putValue("batchInfo") { value { batchInfo?.let { it.jsonify_BatchInfo(this, __service.registry) } } }
        }
        return@decorateApiCall __service.makeCallNotNull("JobExecutionService", "listExecutionDetails", __payload, true) { __json, __registry ->
            __json.parse_Batch_JobExecutionDTO(__registry)
        }
    }

    /**
     * Sends only the job execution id and decodes a single ScheduledAheadJobExecutionDTO.
     */
    override suspend fun listScheduledAheadJobExecutions(jobExecutionId: String): ScheduledAheadJobExecutionDTO = __decorator.decorateApiCall {
        val __payload: JsonObject = jsonObjectNode {
            put("jobExecutionId", jobExecutionId)
        }
        return@decorateApiCall __service.makeCallNotNull("JobExecutionService", "listScheduledAheadJobExecutions", __payload, true) { __json, __registry ->
            __json.parse_ScheduledAheadJobExecutionDTO(__registry)
        }
    }

    /**
     * Reruns the given execution; codeReviewNumber is optional and the decoded LaunchResult is
     * returned unchanged.
     */
    override suspend fun rerun(jobExecutionId: String, codeReviewNumber: Int?): LaunchResult {
        val _r = __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val json : com.fasterxml.jackson.databind.node.ObjectNode = factory.objectNode()
            val builder = runtime.json.JsonBuilderContext(json, factory, jsonTreeParser)
            builder.put("jobExecutionId", jobExecutionId)
            // With a null codeReviewNumber the key is omitted; with 42 the packet holds
            // "codeReviewNumber": 42.
            if (codeReviewNumber != null) {
                builder.put("codeReviewNumber", codeReviewNumber)
            }
            val _service_args = runtime.json.JsonObjectWrapper(json)

            __service.makeCallNotNull("JobExecutionService", "rerun", _service_args, true) { json, registry ->
                json.parse_LaunchResult(registry)
            }
        }
        return _r
    }



    /**
     * Sends only the id and returns Unit; makeCall has no parser here, so the service's reply is
     * not decoded.
     */
    override suspend fun stop(id: String) {
        val _r = __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val json : com.fasterxml.jackson.databind.node.ObjectNode = factory.objectNode()
            val builder = runtime.json.JsonBuilderContext(json, factory, jsonTreeParser)
            builder.put("id", id)
            val _service_args = runtime.json.JsonObjectWrapper(json)


            __service.makeCall("JobExecutionService", "stop", _service_args, true)
        }

    }



    /**
     * Sends the project, the job id and, when given, a branch under the key "branch" rather than
     * "branchFilter" as used by the query methods.
     */
    override suspend fun stopAll(project: ProjectIdentifier, jobId: String, branch: Branch?) {
        val _r = __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val json : com.fasterxml.jackson.databind.node.ObjectNode = factory.objectNode()
            val builder = runtime.json.JsonBuilderContext(json, factory, jsonTreeParser)
            run {
                val projectContext = builder.putContext("project")
                val projectJson = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectJson, projectContext.factory, projectContext.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(projectBuilder, __service.registry)
                }
                // The project node is attached only after it has been filled, keeping the same
                // build-then-set order as the other project fields in this class.
                projectContext.nodeSetter(projectJson)
            }
            builder.put("jobId", jobId)
            if (branch != null) {
                val branchContext = builder.putContext("branch")
                val branchJson = branchContext.factory.objectNode()
                val branchBuilder = JsonBuilderContext(branchJson, branchContext.factory, branchContext.mapper)
                branch.jsonify_Branch(branchBuilder, __service.registry)

                branchContext.nodeSetter(branchJson)

            }
            val _service_args = runtime.json.JsonObjectWrapper(json)


            // Like stop, the reply is not parsed and the method returns Unit.
            __service.makeCall("JobExecutionService", "stopAll", _service_args, true)
        }

    }

    /**
     * Sends a batch descriptor and a worker id and decodes a WorkerExecutionHistoryDTO.
     */
    suspend override fun workerStepExecutions(batchInfo: BatchInfo, workerId: String): WorkerExecutionHistoryDTO = __decorator.decorateApiCall {
        val __jnf = JsonNodeFactory(false)
        val __jr = __jnf.objectNode()
        val __jwc = JsonBuilderContext(__jr, __jnf, jsonTreeParser)
        // __jwc writes into __jr, so apply returns __jr after the batchInfo object and workerId
        // have been added, and that filled node is what gets wrapped.
        val __payload = JsonObjectWrapper(__jr.apply {
                    __jwc.putContext("batchInfo").apply {
                        val __objNode = factory.objectNode()
                        val __objCtx = JsonBuilderContext(__objNode, factory, mapper)
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(__objCtx, __service.registry)
                        }
                        // nodeSetter attaches the batchInfo object under "batchInfo" only after
                        // jsonify_BatchInfo has filled it.
                        nodeSetter(__objNode)
                    }
                    __jwc.put("workerId", workerId)
                })

        __service.makeCallNotNull("JobExecutionService", "workerStepExecutions", __payload, true) { json, registry ->
            json.parse_WorkerExecutionHistoryDTO(registry)
        }
    }

    /**
     * Subscription for a single worker, returning a bare channel of
     * WorkerExecutionStepStatusChangedEvent with no starting value.
     */
    suspend override fun workerStepExecutionsChangedEvents(lifetime: LifetimeSource, workerId: String): ReceiveChannel<WorkerExecutionStepStatusChangedEvent> = __decorator.decorateApiCall {
        val __jnf = JsonNodeFactory(false)
        val __jr = __jnf.objectNode()
        val __jwc = JsonBuilderContext(__jr, __jnf, jsonTreeParser)
        val __payload = JsonObjectWrapper(__jr.apply {
                    __jwc.put("workerId", workerId)
                })

        val fluxId = FluxId<WorkerExecutionStepStatusChangedEvent>("JobExecutionService::workerStepExecutionsChangedEvents/" + __service.nextId())
        // The channel is bound to the caller's lifetime, and each incoming event is parsed with
        // a call context of the service.
        channel<WorkerExecutionStepStatusChangedEvent>(fluxId, __service, lifetime) { json ->
            json.parse_WorkerExecutionStepStatusChangedEvent(this)
        }.apply {
            // Runs inside apply on the channel that has just been created, so the call goes out
            // after the channel exists and the channel, not the call's reply, is what the method
            // returns.
            __service.makeCall("flux/JobExecutionService", "workerStepExecutionsChangedEvents", __payload, false, PacketMeta(fluxId = fluxId.fluxId))
        }
    }
}


/**
 * Channel parsers take CallContext as their receiver, so this inside the lambda is the context
 * handed to parse_ExecutionStatusChangedEvent.
 */
private fun executionChangedEventsChannelHandler(proxy: JobExecutionServiceProxy): suspend CallContext.(JsonElement) -> ExecutionStatusChangedEvent =
    { json -> json.parse_ExecutionStatusChangedEvent(this) }

/**
 * Reply parsers take the context as their second argument instead of as a receiver, unlike the
 * channel handlers.
 */
private fun executionCompatibilityCallback(): suspend (JsonElement, CallContext) -> Maybe<List<StepWorkersCompatibilityDTO>> = { json, context -> json.parse_Maybe_List_StepWorkersCompatibilityDTO(context) }

private fun executionDetailsChannelCallback(proxy: JobExecutionServiceProxy): suspend CallContext.(JsonElement) -> ExecutionDetailsStatusChangedEvent =
    { json -> json.parse_ExecutionDetailsStatusChangedEvent(this) }

private fun executionDetailsInitialCallback(): suspend (JsonElement, CallContext) -> JobExecutionDetailsDTO = { json, context -> json.parse_JobExecutionDetailsDTO(context) }

private fun executionParametersSnapshotCallback(): suspend (JsonElement, CallContext) -> List<ParameterDTO> = { json, context -> json.parse_List_ParameterDTO(context) }

private fun executionStepOverviewChannelV2Channel(proxy: JobExecutionServiceProxy): suspend CallContext.(JsonElement) -> ExecutionStepFinishStateDTO =
    { json -> json.parse_ExecutionStepFinishStateDTO(this) }

private fun executionStepOverviewChannelV2Initial(): suspend (JsonElement, CallContext) -> StepExecutionOverviewDTOBase = { json, context -> json.parse_StepExecutionOverviewDTOBase(context) }

private fun executionStepsChannelV2Channel(proxy: JobExecutionServiceProxy): suspend CallContext.(JsonElement) -> List<ExecutionDTOBase.Step> =
    { json -> json.parse_List_Step(this) }

private fun executionStepsChannelV2Initial(): suspend (JsonElement, CallContext) -> List<ExecutionDTOBase.Step> = { json, context -> json.parse_List_Step(context) }

/**
 * Reads the reply as a bare JSON value and converts it with intValue, without using the context,
 * whereas executionServicesCount goes through parse_Int.
 */
private fun executionStepsCountResult1(): suspend (JsonElement, CallContext) -> Int = { json, context -> json.asValue().intValue() }

/**
 * Used for updates on the step statistics channel, while executionStepsStatsChannelInitial decodes
 * the starting value of the same type.
 */
private fun executionStepsStatsChannelHandler(proxy: JobExecutionServiceProxy): suspend CallContext.(JsonElement) -> JobExecutionStepStatusesDTO =
    { json -> json.parse_JobExecutionStepStatusesDTO(this) }

private fun executionStepsStatsChannelInitial(): suspend (JsonElement, CallContext) -> JobExecutionStepStatusesDTO = { json, context -> json.parse_JobExecutionStepStatusesDTO(context) }

private fun executionsChannelHandler(proxy: JobExecutionServiceProxy): suspend CallContext.(JsonElement) -> ExecutionStatusChangedEvent =
    { json -> json.parse_ExecutionStatusChangedEvent(this) }

/**
 * Decodes the starting list for executions, while executionsChannelHandler above decodes each
 * later status change event.
 */
private fun executionsInitial(): suspend (JsonElement, CallContext) -> List<JobExecutionDTO> = { json, context -> json.parse_List_JobExecutionDTO(context) }

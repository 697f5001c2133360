package circlet.pipelines.api.impl

import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.longValue
import runtime.json.intValue
import runtime.json.boolValue
import runtime.json.asArray
import runtime.json.map
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import circlet.pipelines.api.DeclaredParameterDTO
import circlet.pipelines.api.DslCoords
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobName
import circlet.pipelines.api.JobWithLastExecutionDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode
import circlet.pipelines.api.JobExecutionInBranchDTO
import runtime.json.JsonArrayBuilderContext
import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.types.LaunchResult
import circlet.pipelines.api.JobTriggerType
import com.fasterxml.jackson.databind.JsonNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.pipelines.api.JobOverviewDTO
import circlet.pipelines.api.JobStatus
import circlet.pipelines.api.PipelinesFluxEvent
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO


/**
 * Client-side proxy for the JobService API: serializes the arguments of each call to JSON
 * and sends it through the [ApiService], wrapped by the [ApiDecorator].
 */
internal class JobServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : JobService {
    init {
        // The interface name is registered together with the fixed hash string. This runs once per
        // proxy instance, before any call is made.
        __service.registerVersion("JobService", "50a89752ab03409018fdef2b3b52a1253f9f359f")
    }

    override suspend fun currentJobRevision(project: ProjectIdentifier, jobId: String, branch: Branch) = __decorator.decorateApiCall {
        // Among these three calls, only currentJobRevision is gated by a feature flag. The check
        // runs before any JSON is built.
        check(JobService.Flags.CurrentJobRevision, __service)
        // JsonNodeFactory(false) means big decimals are not normalized. The same factory builds
        // the root node and every nested node.
        val __factory = JsonNodeFactory(false)
        val __json: JsonObject = __factory.objectNode().let { __builder ->
            JsonBuilderContext(
                __builder,
                __factory,
                jsonTreeParser
            ).apply {
                putContext("project").let { __context ->
                    // nested object node, handed back to the parent through its node setter
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        // When project is null, the node stays an empty object and is still sent.
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                    // If the nested node is not attached through nodeSetter, the "project" key
                    // never reaches the request.
                    __context.nodeSetter(__node)
                }
                (jobId).let { put("jobId", it) }
                putContext("branch").let { __context ->
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        // When branch is null, "branch" is sent as an empty object rather than
                        // being left out.
                        branch?.let { it.jsonify_Branch(this, __service.registry) }
                    }
                    __context.nodeSetter(__node)
                }
            }
            // The request body is the root node wrapped as a JsonObject.
            JsonObjectWrapper(__builder)
        }
        // Answer parsing is handled by parse_CurrentJobRevisionDTO with the service registry. This
        // is the only call here that uses makeCall, not makeCallNotNull, so a null result is
        // allowed.
        __service.makeCall("JobService", "currentJobRevision", __json, true) { __response, __registry ->
            __response.parse_CurrentJobRevisionDTO(__registry)
        }
    }

    override suspend fun executionNumber(projectKey: ProjectKey, jobId: String) = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __json: JsonObject = __factory.objectNode().let { __builder ->
            JsonBuilderContext(
                __builder,
                __factory,
                jsonTreeParser
            ).apply {
                putContext("projectKey").let { __context ->
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        projectKey?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                    __context.nodeSetter(__node)
                }
                (jobId).let { put("jobId", it) }
            }
            JsonObjectWrapper(__builder)
        }
        // makeCallNotNull takes a result that must be present. The response is read as a Long, and
        // the registry goes unused because a scalar needs no DTO lookup.
        __service.makeCallNotNull("JobService", "executionNumber", __json, true) { __response, _ ->
            __response.asValue().longValue()
        }
    }

    override suspend fun exists(jobId: String, branch: Branch) = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __json: JsonObject = __factory.objectNode().let { __builder ->
            JsonBuilderContext(
                __builder,
                __factory,
                jsonTreeParser
            ).apply {
                (jobId).let { put("jobId", it) }
                putContext("branch").let { __context ->
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        branch?.let { it.jsonify_Branch(this, __service.registry) }
                    }
                    __context.nodeSetter(__node)
                }
            }
            JsonObjectWrapper(__builder)
        }
        // The answer is a plain boolean, so, as with executionNumber, no registry lookup is
        // needed.
        __service.makeCallNotNull("JobService", "exists", __json, true) { __response, _ ->
            __response.asValue().boolValue()
        }
    }

    override suspend fun findDslLineNumber(project: ProjectIdentifier, jobId: String, branchOrCommit: String): DslCoords =
        __decorator.decorateApiCall {
            // A fresh node factory and root object are built per call, so payloads are never
            // shared between concurrent requests.
            val rootFactory = JsonNodeFactory(false)
            val rootNode = rootFactory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, rootFactory, jsonTreeParser)

            // The project goes under its own "project" key as a nested object, filled by a child
            // builder that shares the root factory.
            rootBuilder.putContext("project").run {
                nodeSetter(factory.objectNode().also {
                    JsonBuilderContext(it, factory, mapper).run {
                        // project is declared non-null, so this guard always passes; the nested
                        // object is still created even if nothing is written into it.
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                })
            }

            rootBuilder.put("jobId", jobId)

            rootBuilder.put("branchOrCommit", branchOrCommit)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull is used because DslCoords is non-nullable; the parser is only handed
            // a present JSON value.
            __service.makeCallNotNull("JobService", "findDslLineNumber", _payload, true) { json, registry ->
                json.parse_DslCoords(registry)
            }
        }

    override suspend fun findJobInProject(project: ProjectIdentifier, jobId: String): JobDTO? =
        __decorator.decorateApiCall {
            val rootFactory = JsonNodeFactory(false)
            val rootNode = rootFactory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, rootFactory, jsonTreeParser)

            rootBuilder.putContext("project").run {
                nodeSetter(factory.objectNode().also {
                    JsonBuilderContext(it, factory, mapper).run {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                })
            }

            rootBuilder.put("jobId", jobId)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Unlike the other two calls, this uses makeCall, so a null result parses to a null
            // JobDTO instead of failing.
            __service.makeCall("JobService", "findJobInProject", _payload, true) { json, registry ->
                json?.let { it.parse_JobDTO(registry) }
            }
        }

    override suspend fun getDeclaredJobParameters(
        project: ProjectIdentifier,
        repoName: String,
        jobName: String,
        branchName: String,
        commitId: String?
    ): List<DeclaredParameterDTO> =
        __decorator.decorateApiCall {
            val rootFactory = JsonNodeFactory(false)
            val rootNode = rootFactory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, rootFactory, jsonTreeParser)

            rootBuilder.putContext("project").run {
                nodeSetter(factory.objectNode().also {
                    JsonBuilderContext(it, factory, mapper).run {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                })
            }

            rootBuilder.put("repoName", repoName)

            rootBuilder.put("jobName", jobName)

            rootBuilder.put("branchName", branchName)

            // commitId is optional; when null the key is left out of the payload entirely rather
            // than sent as a JSON null.
            if (commitId != null) {
                rootBuilder.put("commitId", commitId)
            }

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("JobService", "getDeclaredJobParameters", _payload, true) { json, registry ->
                json.parse_List_DeclaredParameterDTO(registry)
            }
        }

    override suspend fun getJobNames(jobIds: List<String>): List<JobName> = __decorator.decorateApiCall {
        val __request = jsonObjectNode {
            "jobIds".putArray {
                for (__elem in jobIds) {
                    push(__elem)
                }
            }
        }
        // The result must be non-null; an empty jobIds list still sends an empty array.
        __service.makeCallNotNull(service = "JobService", method = "getJobNames", payload = __request, withRetry = true, parse = { __json, __registry -> __json.asArray().map { it.parse_JobName(__registry) } })
    }

    override suspend fun getJobsForExecutions(lifetime: LifetimeSource, project: ProjectIdentifier, repoName: String, commit: String, executionIds: List<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>> = __decorator.decorateApiCall {
        val __request = jsonObjectNode {
            putValue("project") {
                value {
                    // A non-null parameter makes this check always true, so the project is always
                    // serialized.
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repoName", repoName)
            put("commit", commit)
            "executionIds".putArray {
                for (__elem in executionIds) {
                    push(__elem)
                }
            }
        }
        // Status events arrive on the flux channel; the call itself returns the initial job list.
        val __fluxId = FluxId<ExecutionStatusChangedEvent>("JobService::getJobsForExecutions/" + __service.nextId())
        // The channel is opened before the call is sent, so events pushed for this flux id as soon
        // as the server starts are not lost; it closes with the given lifetime.
        val ch = channel(__fluxId, __service, lifetime) { __json -> __json.parse_ExecutionStatusChangedEvent(this) }
        // The packet carries the flux id so the server can tie its event stream to the channel
        // above; unlike getJobNames it is not retried.
        val res = __service.makeCallNotNull(service = "flux/JobService", method = "getJobsForExecutions", meta = PacketMeta(fluxId = __fluxId.fluxId), payload = __request, parse = { __json, __registry -> __json.asArray().map { it.parse_JobWithLastExecutionDTO(__registry) } }, withRetry = false)
        InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>>(ch, res)
    }

    /**
     * Returns the jobs' current state for one repo and commit, together with a channel of later
     * status changes. The first list comes from a single call and the channel stays open for as
     * long as the lifetime does.
     */
    override suspend fun getJobsWithLastExecution(lifetime: LifetimeSource, project: ProjectIdentifier, repoName: String, commit: String): InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>> {
        return `__decorator`.decorateApiCall<InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>>> {
            val `__payloadFactory` = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val `__payloadNode` = `__payloadFactory`.objectNode()
            val `__payloadContext` = JsonBuilderContext(`__payloadNode`, `__payloadFactory`, `jsonTreeParser`)
            val `__project` = `__payloadContext`.putContext("project")
            val `__payloadNodeContext0` = `__project`.`factory`.objectNode()
            val `__payloadContextContext0` = JsonBuilderContext(
                `__payloadNodeContext0`, `__project`.`factory`,
                `__project`.`mapper`
            )
            // The parameter type is non-null, so this branch always runs. If it were skipped,
            // "project" would still be set, but to an empty object.
            if (project != null) {
                project.jsonify_ProjectIdentifier(`__payloadContextContext0`, `__service`.registry)
            }
            // The nested object is attached only after it has been filled. Building it on its own
            // node and then setting it keeps the "project" key in the payload even when nothing
            // was written into it.
            `__project`.`nodeSetter`(`__payloadNodeContext0`)
            `__payloadContext`.put("repoName", repoName)
            `__payloadContext`.put("commit", commit)
            val `__payload`: JsonObject = JsonObjectWrapper(`__payloadNode`)
            // The nextId suffix gives each subscription its own id. Without it, two calls to the
            // same method would share one flux and receive each other's events.
            val `__channelId` = FluxId<ExecutionStatusChangedEvent>("JobService::getJobsWithLastExecution/" + `__service`.nextId())
            // The channel is opened before the call so no update sent after the initial state is lost
            val `__channel` = channel(`__channelId`, `__service`, lifetime) { `__event` ->
                (`__event`).parse_ExecutionStatusChangedEvent(this)
            }
            // The server links this call to the already open channel through the fluxId in
            // PacketMeta. Without that meta, the initial list would come back with no event stream
            // attached to it.
            val `__initial`: List<JobWithLastExecutionDTO> = `__service`.makeCallNotNull(
                "flux/JobService", "getJobsWithLastExecution", `__payload`, false,
                PacketMeta(fluxId = `__channelId`.fluxId)
            ) { `__json`, `__registry` ->
                (`__json`).parse_List_JobWithLastExecutionDTO(`__registry`)
            }
            return@decorateApiCall `InitializedChannel`(`__channel`, `__initial`)
        }
    }

    /**
     * Same pattern as getJobsWithLastExecution, but filtered by job ids. An empty list is still
     * sent as an empty "jobIds" array, never left out.
     */
    override suspend fun getLastExecutions(lifetime: LifetimeSource, project: ProjectIdentifier, jobIds: `List`<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>> {
        return `__decorator`.decorateApiCall<InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>>> {
            // This fails before any payload is built or any channel is opened when the server does
            // not advertise JobNavigationImprovements. That way no subscription is left behind for
            // an unsupported call.
            check(JobService.Flags.JobNavigationImprovements, `__service`)
            val `__payloadFactory` = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val `__payloadNode` = `__payloadFactory`.objectNode()
            val `__payloadContext` = JsonBuilderContext(`__payloadNode`, `__payloadFactory`, `jsonTreeParser`)
            val `__project` = `__payloadContext`.putContext("project")
            val `__payloadNodeContext0` = `__project`.`factory`.objectNode()
            val `__payloadContextContext0` = JsonBuilderContext(
                `__payloadNodeContext0`, `__project`.`factory`,
                `__project`.`mapper`
            )
            if (project != null) {
                project.jsonify_ProjectIdentifier(`__payloadContextContext0`, `__service`.registry)
            }
            `__project`.`nodeSetter`(`__payloadNodeContext0`)
            val `__payloadArray0` = `__payloadContext`.`__factory`.arrayNode()
            // The array is attached first and then filled through its context. Elements pushed
            // later still show up in the payload, and their order follows jobIds, duplicates
            // included.
            `__payloadContext`.`__node`.set<com.fasterxml.jackson.databind.node.ArrayNode?>("jobIds", `__payloadArray0`)
            val `__payloadArrayContext0` = JsonArrayBuilderContext(
                `__payloadArray0`, `__payloadContext`.`__factory`,
                `__payloadContext`.`__mapper`
            )
            for (`el$0` in jobIds) {
                `__payloadArrayContext0`.push(`el$0`)
            }
            val `__payload`: JsonObject = JsonObjectWrapper(`__payloadNode`)
            val `__channelId` = FluxId<ExecutionStatusChangedEvent>("JobService::getLastExecutions/" + `__service`.nextId())
            // The channel is opened before the call so no update sent after the initial state is lost
            val `__channel` = channel(`__channelId`, `__service`, lifetime) { `__event` ->
                (`__event`).parse_ExecutionStatusChangedEvent(this)
            }
            val `__initial`: List<JobExecutionInBranchDTO> = `__service`.makeCallNotNull(
                "flux/JobService", "getLastExecutions", `__payload`, false,
                PacketMeta(fluxId = `__channelId`.fluxId)
            ) { `__json`, `__registry` ->
                (`__json`).parse_List_JobExecutionInBranchDTO(`__registry`)
            }
            return@decorateApiCall `InitializedChannel`(`__channel`, `__initial`)
        }
    }

    public override suspend fun getLastExecutionsInDefaultBranches(lifetime: LifetimeSource, project: ProjectIdentifier,
            jobIds: List<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>> =
            __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            putArray("jobIds") {
                jobIds.forEach { push(it) }
            }
        }
        // The id gets a fresh __service.nextId() suffix so concurrent subscriptions to the same
        // method never share a flux channel.
        val rs__channelId = FluxId<ExecutionStatusChangedEvent>("JobService::getLastExecutionsInDefaultBranches/" + __service.nextId())
        // Status updates arrive on the flux channel; the call itself returns the initial batch.
        val rs__channel = channel(rs__channelId, __service, lifetime) { json ->
            json.parse_ExecutionStatusChangedEvent(this)
        }
        // The channel is opened before the call so events sent right after the server registers
        // the fluxId are not lost; PacketMeta links this call to that channel.
        val rs__initialBatch = __service.makeCallNotNull("flux/JobService", "getLastExecutionsInDefaultBranches", _payload,
                false, PacketMeta(fluxId = rs__channelId.fluxId)) { json, registry ->
            json.parse_List_JobExecutionInBranchDTO(registry)
        }
        // Callers get both the initial list and the live event stream; the channel lives as long
        // as the passed lifetime.
        InitializedChannel(rs__channel, rs__initialBatch)
    }

    public override suspend fun getProjectJobsByIds(project: ProjectIdentifier, ids: List<String>): List<JobDTO> =
            __decorator.decorateApiCall {
        // The ListProjectJobs flag is checked before any payload is built or request sent.
        check(JobService.Flags.ListProjectJobs, __service)
        val _payload: JsonObject = jsonObjectNode {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            putArray("ids") {
                ids.forEach { push(it) }
            }
        }
        // Unlike the flux call, this passes true for the fourth argument and returns a plain list
        // with no subscription.
        __service.makeCallNotNull("JobService", "getProjectJobsByIds", _payload, true) { json, registry ->
            json.parse_List_JobDTO(registry)
        }
    }

    // Builds the job request JSON from the given arguments and sends it through the API decorator.
    override suspend fun launch(jobName: String, project: ProjectIdentifier, repo: String, branch: Branch, commit: String?, parameters: List<JobParameter>?, checkoutRevisions: List<CheckoutRevisionDTO>?): LaunchResult =
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("jobName", jobName)
                putValue("project") {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                put("repo", repo)
                putValue("branch") {
                    value {
                        branch.jsonify_Branch(this, __service.registry)
                    }
                }
                // A null commit is left out of the request rather than sent as a JSON null.
                commit?.let { commit ->
                    put("commit", commit)
                }
                // A null list leaves the field out of the request, while an empty list still sends
                // an empty "parameters" array.
                parameters?.let { parameters ->
                    putArray("parameters") {
                        parameters.forEach {
                            pushValue {
                                value {
                                    it.jsonify_JobParameter(this, __service.registry)
                                }
                            }
                        }
                    }
                }
                checkoutRevisions?.let { checkoutRevisions ->
                    // Sent only after the service has been checked for checkout-revision support
                    check(JobService.Flags.NewCheckoutRevisionLaunchParam, __service)
                    putArray("checkoutRevisions") {
                        checkoutRevisions.forEach {
                            pushValue {
                                value {
                                    it.jsonify_CheckoutRevisionDTO(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }
            // The response must be non-null and is parsed into a LaunchResult with the same
            // registry used for serialization.
            __service.makeCallNotNull("JobService", "launch", _payload, true) { json, registry ->
                json.parse_LaunchResult(registry)
            }
        }

	// listJobs()
	suspend override fun listJobs(project : ProjectIdentifier, repoFilter : String, branchFilter : Branch, trigger : JobTriggerType?, batchInfo : BatchInfo) : Batch<JobDTO> {
		return __decorator.decorateApiCall { 
			// JsonNodeFactory(false) keeps decimal values as given instead of normalising them, so
			// numbers are sent unchanged.
			val factory1 = JsonNodeFactory(false)
			val json1 = factory1.objectNode()
			val ctx2 = JsonBuilderContext(json1, factory1, jsonTreeParser)
			// The do/while(false) only scopes the temporaries; the body runs exactly once.
			do {
				val ctx3 = ctx2.putContext("project")
				val obj4 = ctx3.factory.objectNode()
				val ctx4 = JsonBuilderContext(obj4, ctx3.factory, ctx3.mapper)
				if (project != null) {
					project.jsonify_ProjectIdentifier(ctx4, __service.registry)
				}
				// The nested object is attached only after it is filled, so "project" is always
				// present, as an empty object if nothing was written.
				ctx3.nodeSetter(obj4)
			} while (false)
			ctx2.put("repoFilter", repoFilter)
			do {
				val ctx5 = ctx2.putContext("branchFilter")
				val obj6 = ctx5.factory.objectNode()
				val ctx6 = JsonBuilderContext(obj6, ctx5.factory, ctx5.mapper)
				if (branchFilter != null) {
					branchFilter.jsonify_Branch(ctx6, __service.registry)
				}
				ctx5.nodeSetter(obj6)
			} while (false)
			// A null trigger omits the "trigger" key instead of sending an empty object; every
			// other argument is always written.
			if (trigger != null) {
				val ctx7 = ctx2.putContext("trigger")
				trigger.jsonify_JobTriggerType(ctx7, __service.registry)
			}
			do {
				val ctx8 = ctx2.putContext("batchInfo")
				val obj9 = ctx8.factory.objectNode()
				val ctx9 = JsonBuilderContext(obj9, ctx8.factory, ctx8.mapper)
				if (batchInfo != null) {
					batchInfo.jsonify_BatchInfo(ctx9, __service.registry)
				}
				ctx8.nodeSetter(obj9)
			} while (false)
			// makeCallNotNull names the service and method as strings; these must match the remote
			// endpoint exactly, and the response is parsed as a Batch of JobDTO.
			__service.makeCallNotNull("JobService", "listJobs", JsonObjectWrapper(json1), true) { response, registry ->
				response.parse_Batch_JobDTO(registry)
			}
		}
	}

	suspend override fun listJobs2(project : ProjectIdentifier, repositoryName : String, branchSpec : List<String>?) : List<JobDTO> {
		return __decorator.decorateApiCall { 
			val factory1 = JsonNodeFactory(false)
			val json1 = factory1.objectNode()
			val ctx2 = JsonBuilderContext(json1, factory1, jsonTreeParser)
			do {
				val ctx3 = ctx2.putContext("project")
				val obj4 = ctx3.factory.objectNode()
				val ctx4 = JsonBuilderContext(obj4, ctx3.factory, ctx3.mapper)
				if (project != null) {
					project.jsonify_ProjectIdentifier(ctx4, __service.registry)
				}
				ctx3.nodeSetter(obj4)
			} while (false)
			ctx2.put("repositoryName", repositoryName)
			if (branchSpec != null) {
				val a6 = ctx2.__factory.arrayNode()
				// The array node is attached to the payload before its elements are pushed, so it
				// fills in place; a null branchSpec leaves the key out entirely, while an empty
				// list sends an empty array.
				ctx2.__node.set<JsonNode>("branchSpec", a6)
				do {
					val ctx7 = JsonArrayBuilderContext(a6, ctx2.__factory, ctx2.__mapper)
					for (p5 in branchSpec) {
						ctx7.push(p5)
					}
				} while (false)
			}
			// The reply is parsed as a plain list, with no batch wrapper.
			__service.makeCallNotNull("JobService", "listJobs2", JsonObjectWrapper(json1), true) { response, registry ->
				response.parse_List_JobDTO(registry)
			}
		}
	}

    override suspend fun listProjectJobs(project: ProjectIdentifier, batchInfo: BatchInfo, term: String): Batch<JobDTO> =
        __decorator.decorateApiCall {
            // The feature flag check runs inside the decorated call, before any payload is built
            // or sent.
            check(JobService.Flags.ListProjectJobs, __service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        // The parameter type is non-null, so this guard always passes; the value
                        // block writes the serialized identifier.
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
                put("term", term)
            }
            // The fourth argument is true here but false for the flux overview call; the parsed
            // batch is returned as the result.
            __service.makeCallNotNull(
                "JobService",
                "listProjectJobs",
                _payload,
                true
            ) { json, registry -> json.parse_Batch_JobDTO(registry) }
        }


    override suspend fun overview(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repoFilter: String,
        branchFilter: Branch,
        statusFilter: JobStatus?
    ): InitializedChannel<PipelinesFluxEvent, List<JobOverviewDTO>> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repoFilter", repoFilter)
            putValue("branchFilter") {
                value {
                    if (branchFilter != null) {
                        branchFilter.jsonify_Branch(this, __service.registry)
                    }
                }
            }
            // A null status filter leaves the key out of the payload entirely rather than sending
            // it empty.
            statusFilter?.let {
                putValue("statusFilter") {
                    it.jsonify_JobStatus(this, __service.registry)
                }
            }
        }
        // Each call takes a fresh id from the service, so two overview subscriptions never share a
        // flux id or receive each other's events.
        val fluxId = FluxId<PipelinesFluxEvent>("JobService::overview/${__service.nextId()}")
        // The channel is opened before the initial call is sent, so no event pushed in reply to
        // that call can arrive with nothing subscribed to receive it.
        val channel = channel(fluxId, __service, lifetime) { json -> json.parse_PipelinesFluxEvent(this) }
        // the initial request carries the flux id so that later events reach this channel
        val initial = __service.makeCallNotNull(
            "flux/JobService",
            "overview",
            _payload,
            false,
            PacketMeta(fluxId = fluxId.fluxId)
        ) { json, registry -> json.parse_List_JobOverviewDTO(registry) }
        // The returned channel carries both the first list of overviews and the stream of later
        // events.
        InitializedChannel(channel, initial)
    }

    override suspend fun resetExecutionNumber(
            projectKey: ProjectKey,
            jobId: String,
            executionNumber: Long
    ) {
        __decorator.decorateApiCall<Unit> {
            // The request body is built as a Jackson tree and wrapped once, so field order follows
            // the put calls: projectKey, jobId, executionNumber.
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val root = JsonBuilderContext(node, factory, jsonTreeParser)
            // Each nested value gets its own object node and builder context; nodeSetter attaches
            // the finished node under the field name opened by putContext.
            root.putContext("projectKey").also {
                val objectNode = it.factory.objectNode()
                val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                projectKey?.let { key -> key.jsonify_ProjectKey(ctx, __service.registry) }
                it.nodeSetter(objectNode)
            }
            root.put("jobId", jobId)
            root.put("executionNumber", executionNumber)
            // The call is retried on timeout.
            __service.makeCall(
                service = "JobService",
                method = "resetExecutionNumber",
                payload = JsonObjectWrapper(node),
                withRetry = true
            )
        }
    }

    override suspend fun start(
            project: ProjectIdentifier,
            jobId: String,
            branch: Branch,
            parameters: List<JobParameter>?,
            checkoutRevisions: List<CheckoutRevisionDTO>?
    ): LaunchResult {
        return __decorator.decorateApiCall<LaunchResult> {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val root = JsonBuilderContext(node, factory, jsonTreeParser)
            root.putContext("project").also {
                val objectNode = it.factory.objectNode()
                val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                project?.let { identifier -> identifier.jsonify_ProjectIdentifier(ctx, __service.registry) }
                it.nodeSetter(objectNode)
            }
            root.put("jobId", jobId)
            root.putContext("branch").also {
                val objectNode = it.factory.objectNode()
                val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                branch?.let { value -> value.jsonify_Branch(ctx, __service.registry) }
                it.nodeSetter(objectNode)
            }
            // A null list leaves "parameters" out of the request, while an empty list sends an
            // empty array; the two are distinct on the wire.
            parameters?.let { list ->
                val arrayNode = root.__factory.arrayNode()
                // The array is attached to the root before it is filled, so elements pushed
                // through the array context land in the request body.
                root.__node.set<JsonNode>("parameters", arrayNode)
                JsonArrayBuilderContext(
                        arrayNode,
                        root.__factory,
                        root.__mapper
                ).also { arrayCtx -> list.forEach { parameter ->
                    arrayCtx.pushContext().also {
                        val objectNode = it.factory.objectNode()
                        val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                        parameter.jsonify_JobParameter(ctx, __service.registry)
                        it.nodeSetter(objectNode)
                    }
                } }
            }
            // The flag check runs before any checkoutRevisions field is written, so a server
            // lacking support fails the call here instead of receiving a field it cannot read;
            // omitting the list (null) skips the check entirely.
            checkoutRevisions?.let { list -> run {
                    // the server has to support the checkoutRevisions launch parameter
                    check(JobService.Flags.NewCheckoutRevisionLaunchParam, __service)
                    val arrayNode = root.__factory.arrayNode()
                    root.__node.set<JsonNode>("checkoutRevisions", arrayNode)
                    JsonArrayBuilderContext(
                        arrayNode,
                        root.__factory,
                        root.__mapper
                ).also { arrayCtx -> list.forEach { revision ->
                    arrayCtx.pushContext().also {
                        val objectNode = it.factory.objectNode()
                        val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                        revision.jsonify_CheckoutRevisionDTO(ctx, __service.registry)
                        it.nodeSetter(objectNode)
                    }
                } }
                    }
            }
            // makeCallNotNull rejects a null LaunchResult from the server rather than returning it.
            val __ret = __service.makeCallNotNull<LaunchResult>(
                service = "JobService",
                method = "start",
                payload = JsonObjectWrapper(node),
                withRetry = true,
                parse = { json, registry -> json.parse_LaunchResult(registry) }
            )
            __ret
        }
    }

    override suspend fun workersCompatibilityInfo(project: ProjectIdentifier, jobId: String, branch: Branch): List<StepMetaWorkersCompatibilityDTO> {
        return __decorator.decorateApiCall {
            // The factory is made with false, so decimals are not normalised to exact BigDecimal
            // nodes.
            val _jsonFactory = JsonNodeFactory(false)
            val _jsonNode = _jsonFactory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_jsonNode, _jsonFactory, jsonTreeParser)
            run {
                // The "project" key is always written; on null it still gets an empty object,
                // since the setter runs outside the let.
                val projectBuilder = _jsonBuilder.putContext("project")
                val _projectSubnode = projectBuilder.factory.objectNode()
                val projectNodeJsonBuiler = JsonBuilderContext(_projectSubnode, projectBuilder.factory, projectBuilder.mapper)
                project?.let { project.jsonify_ProjectIdentifier(projectNodeJsonBuiler, __service.registry)  }
                projectBuilder.nodeSetter(_projectSubnode)
            }
            // jobId goes in as a plain string field between the two nested objects.
            _jsonBuilder.put("jobId", jobId)
            run {
                // The "branch" key follows the same rule as "project": empty object when null.
                val branchBuilder = _jsonBuilder.putContext("branch")
                val _branchSubnode = branchBuilder.factory.objectNode()
                val branchNodeJsonBuiler = JsonBuilderContext(_branchSubnode, branchBuilder.factory, branchBuilder.mapper)
                branch?.let { branch.jsonify_Branch(branchNodeJsonBuiler, __service.registry)  }
                branchBuilder.nodeSetter(_branchSubnode)
            }
            val _parameters = JsonObjectWrapper(_jsonNode)
            // The trailing lambda parses the response array into DTOs
            __service.makeCallNotNull("JobService", "workersCompatibilityInfo", _parameters, true) { _json, _registry ->
                _json.asArray().map { it.parse_StepMetaWorkersCompatibilityDTO(_registry) }
            }
        }
    }
}

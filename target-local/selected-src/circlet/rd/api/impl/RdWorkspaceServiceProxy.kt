package circlet.rd.api.impl

import runtime.json.map
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.asArray
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceService
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.rd.api.RdCreateWorkspaceRequest
import circlet.rd.api.Rd_Workspace
import runtime.json.jsonObjectNode
import circlet.client.api.ProjectIdentifier
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceState
import runtime.batch.Batch
import runtime.batch.BatchInfo
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.rd.api.WorkspaceInProjectUpdate
import circlet.rd.api.WorkspacesInProjectInitialRecord
import libraries.coroutines.extra.LifetimeSource
import circlet.rd.api.RdWorkspacePreview
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.OpenInIDELinks
import circlet.rd.api.ide.versions.PreferredIdeVersion


/**
 * Every proxy built here gets RdWorkspaceServiceApiDecorators applied.
 */
fun ApiService.rdWorkspaceService(): RdWorkspaceService =
    RdWorkspaceServiceProxy(this, RdWorkspaceServiceApiDecorators)

/**
 * Each method builds a JSON object of its arguments, sends it under the service name
 * "RdWorkspaceService" and the method name, and returns the decoded result.
 */
@Suppress("RemoveRedundantQualifierName")
internal class RdWorkspaceServiceProxy(
    val __service : ApiService,
    val __decorator : ApiDecorator
) : RdWorkspaceService {
    override suspend fun activateWorkspace(workspaceId : String) {
        // The response is discarded, so this call only reports failure through whatever makeCall
        // or the decorator throws.
        __decorator.decorateApiCall {
            // A fresh factory per call keeps request trees independent; the false argument asks
            // Jackson not to normalise decimal values exactly.
            val jsonFactory = JsonNodeFactory(false)

            val node: ObjectNode = jsonFactory.objectNode()
            val contextMain = JsonBuilderContext(node, jsonFactory, jsonTreeParser)
            contextMain.put("workspaceId", workspaceId)

            val jsonObject: JsonObject = JsonObjectWrapper(node)
            val response = __service.makeCall("RdWorkspaceService", "activateWorkspace", jsonObject, true)
        }
    }

    override suspend fun canDownloadIdeLogs(workspaceId: String): Boolean {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)

            val node: ObjectNode = jsonFactory.objectNode()
            val contextMain = JsonBuilderContext(node, jsonFactory, jsonTreeParser)
            contextMain.put("workspaceId", workspaceId)

            val jsonObject: JsonObject = JsonObjectWrapper(node)
            // The trailing lambda reads the call's result from the response JSON
            val response = __service.makeCallNotNull("RdWorkspaceService", "canDownloadIdeLogs", jsonObject, true) { json, _ ->
                json.asBoolean()
            }
            @Suppress("BlockingMethodInNonBlockingContext")

            response
        }
    }

    override suspend fun canOpenInIde(workspaceIds: List<String>): List<String> {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)

            val node: ObjectNode = jsonFactory.objectNode()
            val contextMain = JsonBuilderContext(node, jsonFactory, jsonTreeParser)
            // An empty list still sends "workspaceIds" as an empty array rather than leaving the
            // key out.
            with(contextMain) {
                "workspaceIds".putArray {
                    workspaceIds.forEach { push(it) }
                }
            }

            val jsonObject: JsonObject = JsonObjectWrapper(node)
            // The trailing lambda reads the call's result from the response JSON
            val response = __service.makeCallNotNull("RdWorkspaceService", "canOpenInIde", jsonObject, true) { json, _ ->
                json.asArray().map { it.asString() }
            }
            @Suppress("BlockingMethodInNonBlockingContext")

            response
        }
    }

    /**
     * Registration runs once per proxy, before any call, so every request carries this fixed
     * service version.
     */
    init {
        __service.registerVersion("RdWorkspaceService", "eb43665d9d787f2e84f410dcb9b6ed558651b52d");
    }

    override suspend fun createWorkspace(projectKey: ProjectKey, createWorkspace: RdCreateWorkspaceRequest): Ref<Rd_Workspace> = __decorator.decorateApiCall {
        // The service and method strings, and the JSON keys below, are what is sent, so renaming a
        // Kotlin parameter or method does not change them.
        __service.makeCallNotNull("RdWorkspaceService", "createWorkspace", jsonObjectNode {
            
            "projectKey".putValue {
                value {
                    if (projectKey != null) {
                        // Nested values are written with __service.registry, the same registry the
                        // reply parser receives.
                        projectKey.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            "createWorkspace".putValue {
                value {
                    if (createWorkspace != null) {
                        createWorkspace.jsonify_RdCreateWorkspaceRequest(this, __service.registry)
                    }
                }
            }
        }, true) { json, registry -> json.parse_Ref_Rd_Workspace(registry) }
    }

    /**
     * No parser lambda is passed, so no reply value is read here.
     */
    override suspend fun deleteWorkspace(workspaceTid: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("RdWorkspaceService", "deleteWorkspace", jsonObjectNode {
            
                put("workspaceTid", workspaceTid)
            }, true)
    }

    /**
     * The reply is parsed into a Ref rather than a full Rd_Workspace, like getById.
     */
    override suspend fun getByExternalId(externalId: String): Ref<Rd_Workspace>? = __decorator.decorateApiCall {
        __service.makeCall("RdWorkspaceService", "getByExternalId", jsonObjectNode {
            
                put("externalId", externalId)
            }, true) { json, registry -> json.parse_Ref_Rd_Workspace(registry) }
    }

    override suspend fun getById(id: String): Ref<Rd_Workspace>? = __decorator.decorateApiCall {
        __service.makeCall("RdWorkspaceService", "getById", jsonObjectNode {
            
                put("id", id)
            }, true) { json, registry -> json.parse_Ref_Rd_Workspace(registry) }
    }

    override suspend fun getByNumberInProject(projectKey: ProjectKey, workspaceNumber: Int): Ref<Rd_Workspace>? {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)

            with(__builder) {
                "projectKey".putValue {
                    value {
                        // projectKey is non-nullable, so this check always passes; the key is
                        // always serialized.
                        if (projectKey != null) {
                            projectKey.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }

                // workspaceNumber is a plain Int, so it is always written, including zero or
                // negative values.
                __builder.put("workspaceNumber", workspaceNumber)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "getByNumberInProject",
                JsonObjectWrapper(__root),
                true
            ) { __json, __registry ->
                __json.parse_Ref_Rd_Workspace(__registry)
            }
        }
    }

    override suspend fun getProjectWorkspaces(
        projectIdentifier: ProjectIdentifier,
        states: Collection<RdWorkspaceState>?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)

            with(__builder) {
                "projectIdentifier".putValue {
                    value {
                        if (projectIdentifier != null) {
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }

                // Each optional argument left null is omitted from the request object entirely
                // rather than sent as JSON null.
                if (states != null) {
                    "states".putArray {
                        // An empty states collection still produces an empty "states" array,
                        // distinct from omitting it when null.
                        states.forEach {
                            pushValue {
                                it.jsonify_RdWorkspaceState(this, __service.registry)
                            }
                        }
                    }
                }

                if (ideTypeId != null) {
                    __builder.put("ideTypeId", ideTypeId)
                }

                if (batchInfo != null) {
                    "batchInfo".putValue {
                        value {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }

                // Unlike the other optional fields, ownerFilter is written without a value
                // wrapper, so jsonify_RdWorkspaceOwnerFilter builds the node itself.
                if (ownerFilter != null) {
                    "ownerFilter".putValue {
                        ownerFilter.jsonify_RdWorkspaceOwnerFilter(this, __service.registry)
                    }
                }
            }

            // makeCallNotNull is used because this method's return type is a non-null Batch, while
            // getByNumberInProject uses makeCall and may yield null.
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "getProjectWorkspaces",
                JsonObjectWrapper(__root),
                true
            ) { __json, __registry ->
                __json.parse_Batch_Ref_Rd_Workspace(__registry)
            }
        }
    }

    // Builds the request payload from the arguments and sends it through the decorator.
    override suspend fun getProjectWorkspacesByRepositoryId(
        projectIdentifier: ProjectIdentifier,
        repositoryId: String?,
        states: Collection<RdWorkspaceState>?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
            return __decorator.decorateApiCall {
                val __tree = JsonNodeFactory(false)
                val __root = __tree.objectNode()
                with(JsonBuilderContext(__root, __tree, jsonTreeParser)) {
                    // The project identifier is always written as an object node.
                    "projectIdentifier".putValue {
                        value {
                            // projectIdentifier is a non-null parameter, so this let always runs
                            // and the "projectIdentifier" key is always sent.
                            projectIdentifier?.let { _projectIdentifier ->
                                _projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                            }
                        }
                    }
                    // Null optional arguments are left out of the payload entirely rather than
                    // written as JSON null.
                    repositoryId?.let { _repositoryId -> put("repositoryId", _repositoryId) }
                    // An empty non-null states collection is still sent as an empty array, which
                    // differs from omitting the key when states is null.
                    states?.let { _states -> "states".putArray { 
    			for (_element in _states) {
    				pushValue { _element.jsonify_RdWorkspaceState(this, __service.registry) }
    			}
    		 } }
                    ideTypeId?.let { _ideTypeId -> put("ideTypeId", _ideTypeId) }
                    batchInfo?.let { _batchInfo ->
                        "batchInfo".putValue {
                            value { _batchInfo.jsonify_BatchInfo(this, __service.registry) }
                        }
                    }
                    // Unlike projectIdentifier and batchInfo, the owner filter is written directly
                    // without an inner value wrapper.
                    ownerFilter?.let { _ownerFilter -> "ownerFilter".putValue {
    				_ownerFilter.jsonify_RdWorkspaceOwnerFilter(this, __service.registry)
    			} }
                };
    	    val __res: JsonObject = JsonObjectWrapper(__root);
    		// The service and method names passed here select the remote endpoint; the response
    		// must be non-null and is parsed into a batch of workspace refs.
    		__service.makeCallNotNull("RdWorkspaceService", "getProjectWorkspacesByRepositoryId", __res, true) { __json, __registry ->
    			__json.parse_Batch_Ref_Rd_Workspace(__registry)
    		}
                
    		}
            
    	  }

    // Builds the JSON request payload and sends it through the API decorator.
    public override suspend fun getProjectWorkspacesByRepositoryName(projectIdentifier : ProjectIdentifier, repositoryName : String, states : Collection<RdWorkspaceState>?, ideTypeId : String?, batchInfo : BatchInfo?, ownerFilter : RdWorkspaceOwnerFilter?) : Batch<Ref<Rd_Workspace>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __f = __factory.objectNode()
        val __p = JsonBuilderContext(__f, __factory, jsonTreeParser)
        // ProjectIdentifier is written into a fresh object node that is attached only after
        // jsonify fills it.
        __p.putContext("projectIdentifier").let {
            val __valueNode = it.factory.objectNode()
            val containerContext = JsonBuilderContext(__valueNode, it.factory, it.mapper)
            projectIdentifier.jsonify_ProjectIdentifier(containerContext, __service.registry)
            it.nodeSetter(__valueNode)
        }
        __p.put("repositoryName", repositoryName)
        // Null parameters are left out of the request entirely rather than written as JSON null;
        // an empty collection still produces an empty "states" array.
        if (states !== null) {
            val __itemsArray = __p.__factory.arrayNode()
            __p.__node.set<JsonNode>("states", __itemsArray)
            val __arrayBuilderContext = JsonArrayBuilderContext(__itemsArray, __p.__factory, __p.__mapper)
            for (__i in states) {
                __arrayBuilderContext.pushContext().let {
                    __i.jsonify_RdWorkspaceState(it, __service.registry)
                }
            }
        }
        if (ideTypeId !== null) {
            __p.put("ideTypeId", ideTypeId)
        }
        if (batchInfo !== null) {
            __p.putContext("batchInfo").let {
                val __valueNode = it.factory.objectNode()
                val containerContext = JsonBuilderContext(__valueNode, it.factory, it.mapper)
                batchInfo.jsonify_BatchInfo(containerContext, __service.registry)
                it.nodeSetter(__valueNode)
            }
        }
        if (ownerFilter !== null) {
            __p.putContext("ownerFilter").let {
                // Unlike batchInfo, the owner filter is written straight into the field context
                // with no wrapping object node.
                ownerFilter.jsonify_RdWorkspaceOwnerFilter(it, __service.registry)
            }
        }
        // makeCallNotNull expects a non-null response, and the reply is parsed as a batch of
        // workspace references.
        __service.makeCallNotNull("RdWorkspaceService", "getProjectWorkspacesByRepositoryName", JsonObjectWrapper(__f), true) { __json, __registry ->
            __json.parse_Batch_Ref_Rd_Workspace(__registry)
        }
    }

    override suspend fun getProjectWorkspacesChannel(lifetime: LifetimeSource, projectKey: ProjectKey, states: Collection<RdWorkspaceState>?, ideTypeId: String?, initialBatchSize: Int?, ownerFilter: RdWorkspaceOwnerFilter?, repositoryId: String?): InitializedChannel<WorkspaceInProjectUpdate, WorkspacesInProjectInitialRecord> = __decorator.decorateApiCall {
        val __payload : JsonObject = run<JsonObject> {
            // JsonNodeFactory(false) keeps numeric values as given instead of normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()

            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            run { //SET PROJECT
                val __name = "projectKey"
                val  _context_0 = context.putContext(__name)
                _context_0.value {
                    if (projectKey != null)
                        projectKey.jsonify_ProjectKey(this, this@RdWorkspaceServiceProxy.__service.registry)
                }
            }

            // A null states collection omits the key entirely, while an empty one sends an empty
            // array.
            if (states != null) {
                val __name = "states"
                val __factory = context.__factory
                val __aNode = __factory.arrayNode()
                context.__node.set<JsonNode>(__name, __aNode)
                val  _context_0 = JsonArrayBuilderContext(__aNode, context.__factory, context.__mapper)
                for (_item in states) {
                    val  _context_1 = _context_0.pushContext()
                    _item.jsonify_RdWorkspaceState(_context_1, this@RdWorkspaceServiceProxy.__service.registry)
                }
            }

            // Optional arguments that are null are left out of the payload rather than sent as
            // JSON null.
            if (ideTypeId != null) {
                context.put("ideTypeId", ideTypeId)
            }

            if (initialBatchSize != null) {
                context.put("initialBatchSize", initialBatchSize)
            }

            if (ownerFilter != null) {
                run { //SET OWNER FILTER
                    val __name = "ownerFilter"
                    val  _context_0 = context.putContext(__name)
                    ownerFilter.jsonify_RdWorkspaceOwnerFilter(_context_0, this@RdWorkspaceServiceProxy.__service.registry)
                }
            }

            if (repositoryId != null) {
                // Sending repositoryId is gated on the UnattendedPool flag of the service, so the
                // check runs before the field is written and a failing check leaves it out of the
                // payload.
                check(RdWorkspaceService.Flags.UnattendedPool, this@RdWorkspaceServiceProxy.__service)
                context.put("repositoryId", repositoryId)
            }

            JsonObjectWrapper(rootNode)
        }
        // Each call gets a fresh flux id from nextId(), so two channels opened by this proxy never
        // share an id.
        val fluxId = FluxId<WorkspaceInProjectUpdate>("RdWorkspaceService::getProjectWorkspacesChannel/" + __service.nextId())
        // The channel is registered under fluxId before the initial call goes out, so updates that
        // arrive right after the server reply are routed to this parser.
        val channel = channel(fluxId, __service, lifetime) { __json ->
            __json.parse_WorkspaceInProjectUpdate(this)
        }
        // The same fluxId travels in PacketMeta, tying the server-side subscription to the channel
        // built above; the reply must be non-null and becomes the initial record.
        val __initial : WorkspacesInProjectInitialRecord = __service.makeCallNotNull("flux/RdWorkspaceService", "getProjectWorkspacesChannel", __payload, false, PacketMeta(null, fluxId.fluxId)) { __json, __registry ->
            __json.parse_WorkspacesInProjectInitialRecord(__registry)
        }
        InitializedChannel(channel, __initial)
    }

    override suspend fun getRunningWorkspacesInRepositoryChannel(lifetime: LifetimeSource, projectKey: ProjectKey, repositoryId: String): InitializedChannel<RunningWorkspacesInRepositoryUpdate, List<RunningWorkspacesInRepositoryInitialRecord>> {
        val result = __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "projectKey".putValue {
                    value {
                        // The projectKey entry is always written; the null check only guards the
                        // nested value.
                        if (projectKey != null) projectKey.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repositoryId", repositoryId)
            }
            // Updates arrive on the flux channel; the initial records come back from the call itself.
            val fluxId = FluxId<RunningWorkspacesInRepositoryUpdate>("RdWorkspaceService::getRunningWorkspacesInRepositoryChannel/" + __service.nextId())
            // The channel is opened under the caller's lifetime and before the call is made, so it
            // is already registered under this fluxId when the server starts pushing updates.
            val channel = channel(fluxId, __service, lifetime) { json ->
                json.parse_RunningWorkspacesInRepositoryUpdate(this)
            }
            // The fluxId is passed in the packet meta so the server knows where to send updates;
            // makeCallNotNull means an empty initial list still arrives as a value, never null.
            val initial = __service.makeCallNotNull("flux/RdWorkspaceService", "getRunningWorkspacesInRepositoryChannel", _payload, false, PacketMeta(null, fluxId.fluxId)) { json, registry ->
                json.parse_List_RunningWorkspacesInRepositoryInitialRecord(registry)
            }
            InitializedChannel(channel, initial)
        }
        return result
    }

    override suspend fun getWorkspacePreview(workspaceId: String): RdWorkspacePreview? {
        val result = __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            // Unlike the channel call, this goes to the plain service name rather than the flux
            // route.
            __service.makeCall("RdWorkspaceService", "getWorkspacePreview", _payload, true) { json, registry ->
                json.parse_RdWorkspacePreview(registry)
            }
        }
        return result
    }

    override suspend fun getWorkspacesByRepositoryId(projectIdentifier: ProjectIdentifier, repositoryId: String?, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, batchInfo: BatchInfo?, ownerFilter: RdWorkspaceOwnerFilter?): Batch<Ref<Rd_Workspace>> = __decorator.decorateApiCall { 
        val _payload: JsonObject = jsonObjectNode {
            "projectIdentifier".putValue {
                value {
                    projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            // Null optional arguments are left out of the payload entirely, not sent as JSON null,
            // so the server applies its own defaults.
            if (repositoryId != null) put("repositoryId", repositoryId)
            // Enum-like filters are written directly with no value wrapper, while object arguments
            // such as projectIdentifier and batchInfo are nested inside value { }.
            if (stateFilter != null) "stateFilter".putValue {
                stateFilter.jsonify_RdWorkspaceStateFilter(this, __service.registry)
            }
            if (ideTypeId != null) put("ideTypeId", ideTypeId)
            if (batchInfo != null) "batchInfo".putValue {
                value {
                    batchInfo.jsonify_BatchInfo(this, __service.registry)
                }
            }
            if (ownerFilter != null) "ownerFilter".putValue {
                ownerFilter.jsonify_RdWorkspaceOwnerFilter(this, __service.registry)
            }
        }
        // makeCallNotNull requires a non-null result, which is parsed as a batch of workspace
        // refs.
        __service.makeCallNotNull("RdWorkspaceService", "getWorkspacesByRepositoryId", _payload, true) { json, registry ->
            json.parse_Batch_Ref_Rd_Workspace(registry)
        }
    }

  override suspend fun getWorkspacesByRepositoryName(projectIdentifier: ProjectIdentifier, repositoryName: String, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, batchInfo: BatchInfo?, ownerFilter: RdWorkspaceOwnerFilter?): Batch<Ref<Rd_Workspace>> = __decorator.decorateApiCall { 
    val jsonNodeFactory = JsonNodeFactory(/*withExactBigDecimals*/false)
    val __rootnode = jsonNodeFactory.objectNode()
    val ctx = JsonBuilderContext(__rootnode, jsonNodeFactory, jsonTreeParser)
    run {
      val context = ctx.putContext("projectIdentifier")
      val subNode = context.factory.objectNode()
      val subCtx = JsonBuilderContext(subNode, context.factory, context.mapper)
      // projectIdentifier is non-nullable, so this check always passes; the key is written
      // unconditionally, even if serialization adds nothing.
      if (projectIdentifier != null) projectIdentifier.jsonify_ProjectIdentifier(subCtx, __service.registry)
      context.nodeSetter(subNode)
    }
    ctx.put("repositoryName", repositoryName)
    // Optional arguments are omitted from the JSON entirely when null rather than sent as explicit
    // nulls.
    if(stateFilter != null) run {
      val context = ctx.putContext("stateFilter")
      stateFilter.jsonify_RdWorkspaceStateFilter(context, __service.registry)
    }
    if(ideTypeId != null) run {
      ctx.put("ideTypeId", ideTypeId)
    }
    // BatchInfo is serialized into a fresh object node and only attached once complete, unlike the
    // filters, which write straight into their context.
    if(batchInfo != null) run {
      val context = ctx.putContext("batchInfo")
      val subNode = context.factory.objectNode()
      val subCtx = JsonBuilderContext(subNode, context.factory, context.mapper)
      batchInfo.jsonify_BatchInfo(subCtx, __service.registry)
      context.nodeSetter(subNode)
    }
    if(ownerFilter != null) run {
      val context = ctx.putContext("ownerFilter")
      ownerFilter.jsonify_RdWorkspaceOwnerFilter(context, __service.registry)
    }
    // makeCallNotNull expects a non-null result; the lambda parses it as a batch of workspace
    // refs.
    __service.makeCallNotNull(
      "RdWorkspaceService",
      "getWorkspacesByRepositoryName",
      JsonObjectWrapper(__rootnode),
      true) { __json, __registry -> __json.parse_Batch_Ref_Rd_Workspace(__registry) }
  }

    // Serializes the arguments into a JSON payload and calls the remote service through the decorator.
    public override suspend fun getWorkspacesInProject(
        projectIdentifier: ProjectIdentifier,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
        // Every part of the JSON payload is built inside the decorated call, so argument
        // serialization happens under whatever wrapping the decorator applies to the request.
        val __obj = __decorator.decorateApiCall() {
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            val __b = JsonBuilderContext(__args, __factory, jsonTreeParser)
            val __v_projectIdentifier = projectIdentifier
            // The projectIdentifier object is always written, even when it has no content.
            val __b_projectIdentifier = __b.putContext("projectIdentifier")
            val __b_projectIdentifier_n = __b_projectIdentifier.factory.objectNode()
            val __b_projectIdentifier_b =
                JsonBuilderContext(__b_projectIdentifier_n, __b_projectIdentifier.factory,
                        __b_projectIdentifier.mapper)
            // The parameter type is non-null, so this check always passes; when the identifier
            // serializes to nothing, an empty object is still sent under "projectIdentifier".
            if (__v_projectIdentifier != null) {
                __v_projectIdentifier.jsonify_ProjectIdentifier(__b_projectIdentifier_b,
                        __service.registry)
            }
            // The child node is attached only after it has been filled, so "projectIdentifier"
            // never holds a partly built object.
            __b_projectIdentifier.nodeSetter(__b_projectIdentifier_n)
            val __v_stateFilter = stateFilter
            // Null optional arguments are omitted from the payload entirely rather than sent as
            // JSON null.
            if (__v_stateFilter != null) {
                val __b_stateFilter = __b.putContext("stateFilter")
                __v_stateFilter.jsonify_RdWorkspaceStateFilter(__b_stateFilter,
                        __service.registry)
            }
            val __v_ideTypeId = ideTypeId
            if (__v_ideTypeId != null) {
                __b.put("ideTypeId", __v_ideTypeId)
            }
            val __v_batchInfo = batchInfo
            if (__v_batchInfo != null) {
                val __b_batchInfo = __b.putContext("batchInfo")
                // Unlike the filters, which are written straight into their context, batchInfo is
                // built in a separate object node and then attached, the same way as
                // projectIdentifier.
                val __b_batchInfo_n = __b_batchInfo.factory.objectNode()
                val __b_batchInfo_b =
                    JsonBuilderContext(__b_batchInfo_n, __b_batchInfo.factory, __b_batchInfo.mapper)
                __v_batchInfo.jsonify_BatchInfo(__b_batchInfo_b, __service.registry)
                __b_batchInfo.nodeSetter(__b_batchInfo_n)
            }
            val __v_ownerFilter = ownerFilter
            if (__v_ownerFilter != null) {
                val __b_ownerFilter = __b.putContext("ownerFilter")
                __v_ownerFilter.jsonify_RdWorkspaceOwnerFilter(__b_ownerFilter,
                        __service.registry)
            }
            val __jsonArgs: JsonObject = JsonObjectWrapper(__args)
            // makeCallNotNull requires a non-null result, which is parsed as a batch of workspace
            // references.
            __service.makeCallNotNull("RdWorkspaceService",
                    "getWorkspacesInProject", __jsonArgs, true) { __json, __registry ->
                __json.parse_Batch_Ref_Rd_Workspace(__registry)
            }
        }
        // The result comes from the decorated block, so anything thrown while serializing or
        // calling propagates from here.
        return __obj
    }

    override suspend fun getWorkspacesInProjectChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        initialBatchSize: Int?,
        ownerFilter: RdWorkspaceOwnerFilter?,
        ): InitializedChannel<circlet.rd.api.WorkspaceInProjectUpdate, circlet.rd.api.WorkspacesInProjectInitialRecord> {
        val _m = __decorator.decorateApiCall() {

            // A JsonNodeFactory built with false keeps decimal values as they are, without
            // normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val `$_args` = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                // The project key is required, so it is always written, unlike the optional
                // arguments after it.
                val `$_ctx_$INSPECTION` = `$_args`.putContext("projectKey")
                // The project key is written as a nested object node
                val objNode = `$_ctx_$INSPECTION`.factory.objectNode()
                projectKey.jsonify_ProjectKey(JsonBuilderContext(objNode, `$_ctx_$INSPECTION`.factory, `$_ctx_$INSPECTION`.mapper), __service.registry)
                `$_ctx_$INSPECTION`.nodeSetter(objNode)
            }
            // Null optional arguments are omitted from the payload rather than written as JSON
            // null.
            if (stateFilter != null)
                run {
                    val `$_ctx_stateFilter` = `$_args`.putContext("stateFilter")
                    stateFilter.jsonify_RdWorkspaceStateFilter(`$_ctx_stateFilter`, __service.registry)
                }
            if (ideTypeId != null)
                run {
                    `$_args`.put("ideTypeId", ideTypeId)
                }
            if (initialBatchSize != null)
                run {
                    `$_args`.put("initialBatchSize", initialBatchSize)
                }
            if (ownerFilter != null)
                run {
                    val `$_ctx_ownerFilter` = `$_args`.putContext("ownerFilter")
                    ownerFilter.jsonify_RdWorkspaceOwnerFilter(`$_ctx_ownerFilter`, __service.registry)
                }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The flux id must be unique per call so each channel's updates are routed to it
            // alone; the service counter supplies the suffix, giving ids like
            // "RdWorkspaceService::getWorkspacesInProjectChannel/7".
            val `$_flux_id` = circlet.platform.api.FluxId<circlet.rd.api.WorkspaceInProjectUpdate>("RdWorkspaceService::getWorkspacesInProjectChannel/${__service.nextId()}")
            // The channel is registered under the flux id before the call is sent, so updates that
            // arrive right after the initial record are not lost.
            val `$_channel` = circlet.platform.client.channel(
                `$_flux_id`,
                __service,
                lifetime,
                { json -> json.parse_WorkspaceInProjectUpdate(this) }
            )
            // The packet meta carries the same flux id, which ties the server's stream to the
            // channel created above.
            val `$_packetMeta` = circlet.platform.api.PacketMeta(null, `$_flux_id`.fluxId)
            // Streaming calls go to the "flux/" service id, unlike the plain calls below that use
            // "RdWorkspaceService".
            val kserId = "flux/RdWorkspaceService"
            val `$_deferred` = __service.makeCallNotNull(
                kserId,
                "getWorkspacesInProjectChannel",
                _payload,
                false,
                `$_packetMeta`,
            ) { json, registry -> json.parse_WorkspacesInProjectInitialRecord(registry) }
            // The channel and the deferred initial record are returned together; the caller reads
            // the first batch from the deferred and later changes from the channel.
            return@decorateApiCall circlet.platform.api.InitializedChannel(`$_channel`, `$_deferred`)
        }
        return _m
    }

    override suspend fun hibernateWorkspace(workspaceId: String) {
        return __decorator.decorateApiCall() {

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val `$_args` = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                `$_args`.put("workspaceId", workspaceId)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val kserId = "RdWorkspaceService"
            // No result is parsed here, so the call completes without returning a value.
            __service.makeCall(
                kserId,
                "hibernateWorkspace",
                _payload,
                true
            )
        }
    }

    override suspend fun openInIdeLinks(workspaceId: String): OpenInIDELinks {
        return __decorator.decorateApiCall() {

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val `$_args` = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                `$_args`.put("workspaceId", workspaceId)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val kserId = "RdWorkspaceService"
            // makeCallNotNull is used because a null links response is not an accepted result.
            val `$_deferred` = __service.makeCallNotNull(
                kserId,
                "openInIdeLinks",
                _payload,
                true,
            ) { json, registry -> json.parse_OpenInIDELinks(registry) }
            return@decorateApiCall `$_deferred`
        }
    }

    /**
     * Runs inside decorateApiCall, which supplies __service.
     */
    override suspend fun postponeDeletion(workspaceId: String): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("workspaceId", workspaceId)
        }
        __service.makeCall("RdWorkspaceService", "postponeDeletion", _payload, true)
    }

    override suspend fun restartWorkspace(workspaceId: String): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("workspaceId", workspaceId)
        }
        __service.makeCall("RdWorkspaceService", "restartWorkspace", _payload, true)
    }

    override suspend fun share(workspaceId: String, shared: Boolean): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("workspaceId", workspaceId)
            put("shared", shared)
        }
        __service.makeCall("RdWorkspaceService", "share", _payload, true)
    }

    override suspend fun updateIdeVersion(workspaceId: String, ideVersion: PreferredIdeVersion): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("workspaceId", workspaceId)
            "ideVersion".putValue {
                value {
                    val obj = this
                    // The declared type is non-null, so the serializer always runs and the object
                    // is never left empty.
                    if (ideVersion != null) {
                        ideVersion.jsonify_PreferredIdeVersion(obj, __service.registry)
                    }
                }
            }
        }
        __service.makeCall("RdWorkspaceService", "updateIdeVersion", _payload, true)
    }
}


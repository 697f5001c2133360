package circlet.client.api.impl

import runtime.json.asArray
import runtime.json.arrayElements
import runtime.json.JsonElement
import runtime.json.map
import circlet.platform.api.CallContext
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.AttachRepositoryCandidate
import circlet.client.api.GitRepositorySettings
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepoAdminFeatures
import circlet.client.api.RepoDetails
import circlet.client.api.RepositoryBundleUrl
import circlet.client.api.RepositoryDetails
import circlet.client.api.RepositoryFetchStatus
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.client.api.TestConnectionResult
import circlet.client.api.automation.AutomationJob
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

// Forwards RepositoryService calls to the API service, running each call through the decorator.
internal class RepositoryServiceProxy(__service: ApiService,
                                      __decorator: ApiDecorator) : RepositoryService {
    val __decorator: ApiDecorator = __decorator
    val __service: ApiService = __service

    init {
        // Registers this service's version once per proxy, before any method can send a call.
        __service.registerVersion("RepositoryService", "4d2dab5fd1bb231410b6ea0189a280c48e977128")
    }

    override suspend fun additionalRepositoriesInfoByProject(project: ProjectKey): List<AdditionalRepositoryInfo> {
        // Payload building runs inside the decorator too, so it wraps serialization as well as the
        // call itself.
        val result = __decorator.decorateApiCall {
            // The payload keys are the service's parameter names, so renaming a parameter changes
            // the wire format.
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            // The response must be a JSON array; each element is parsed on its own, and an empty
            // array yields an empty list.
            __service.makeCallNotNull("RepositoryService", "additionalRepositoriesInfoByProject", _payload, true) { json, registry ->
                json.asArray().map { it.parse_AdditionalRepositoryInfo(registry) }
            }
        }
        return result
    }

    override suspend fun additionalRepositoryInfo(project: ProjectKey, repo: String): AdditionalRepositoryInfo {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                // The repository name goes in as a plain string beside the serialized project key.
                put("repo", repo)
            }
            __service.makeCallNotNull("RepositoryService", "additionalRepositoryInfo", _payload, true) { json, registry ->
                json.parse_AdditionalRepositoryInfo(registry)
            }
        }
        return result
    }

    override suspend fun attachRepository(project: ProjectKey, repository: String): PR_RepositoryInfo {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull("RepositoryService", "attachRepository", _payload, true) { json, registry ->
                json.parse_PR_RepositoryInfo(registry)
            }
        }
        return result
    }

    override suspend public fun canCreateRepository(
        project: ProjectKey,
        repository: String
    ): Boolean {
        // Both payload building and the remote call run inside the decorated block, not just the
        // call itself.
        return __decorator.decorateApiCall {
            jsonObjectNode {
                "project".putValue {
                    value {
                        project.let {
                            if (it != null) {
                                // The project key is written as a nested JSON value through
                                // jsonify_ProjectKey, using the service registry, rather than put
                                // as a plain string.
                                it.jsonify_ProjectKey(this, this@RepositoryServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("repository", repository)
            }.let { payload ->
                this@RepositoryServiceProxy.__service.makeCallNotNull("RepositoryService",
                        "canCreateRepository", payload, true) { json, _ -> json.asBoolean() }
            }
        }
    }

    override suspend public fun clearRepositoryAliases(project: ProjectKey, repository: String) {
        // This method returns Unit, so it uses makeCall and parses no result, unlike the other two
        // calls.
        __decorator.decorateApiCall {
            jsonObjectNode {
                "project".putValue {
                    value {
                        project.let {
                            if (it != null) {
                                it.jsonify_ProjectKey(this, this@RepositoryServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("repository", repository)
            }.let { payload -> this@RepositoryServiceProxy.__service.makeCall("RepositoryService",
                        "clearRepositoryAliases", payload, true) }
        }
    }

    override suspend public fun createNewRepository(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        defaultBranch: String?,
        initialize: Boolean,
        defaultSetup: Boolean
    ): PR_RepositoryInfo {
        // The result must be non-null. It is parsed into PR_RepositoryInfo using the registry that
        // the call hands back.
        return __decorator.decorateApiCall {
            jsonObjectNode {
                "project".putValue {
                    value {
                        project.let {
                            if (it != null) {
                                it.jsonify_ProjectIdentifier(this, this@RepositoryServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("repository", repository)
                put("description", description)
                // A null defaultBranch leaves the key out of the payload entirely instead of
                // sending it as an explicit null.
                defaultBranch.let {
                    if (it != null) {
                        put("defaultBranch", it)
                    }
                }
                put("initialize", initialize)
                put("defaultSetup", defaultSetup)
            }.let { payload ->
                this@RepositoryServiceProxy.__service.makeCallNotNull("RepositoryService",
                        "createNewRepository", payload, true) { json, registry -> json.parse_PR_RepositoryInfo(registry) }
            }
        }
    }

    override suspend fun deleteRepository(project: ProjectIdentifier, repository: String): Unit {
        // Both building the payload and making the call run inside the decorator, so a failure
        // while serializing goes through it too.
        __decorator.decorateApiCall {
            val value = run {
                val factory = JsonNodeFactory(false)
                val root = factory.objectNode()
                val builder = JsonBuilderContext(root, factory, jsonTreeParser)
                // "project" is written as a nested object
                val projectContext = builder.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                // deleteRepository takes a ProjectIdentifier while the other two take a
                // ProjectKey, so the nested "project" object is written by a different serializer
                // here.
                if (project != null) project.jsonify_ProjectIdentifier(projectBuilder,
                    __service.registry
                )
                // The project node is built detached from the root, so the filled object only
                // lands under "project" through this setter; it must run after jsonify has written
                // its fields.
                projectContext.nodeSetter(projectNode)
                builder.put("repository", repository)
                JsonObjectWrapper(root)
            }

            // The service and method names are sent as plain strings and must match the remote
            // side exactly; renaming the Kotlin method does not update them.
            __service.makeCall("RepositoryService", "deleteRepository", value, true)
        }
    }

    override suspend fun detachRepository(project: ProjectKey, repository: String): Unit {
        __decorator.decorateApiCall {
            val value = run {
                val factory = JsonNodeFactory(false)
                val root = factory.objectNode()
                val builder = JsonBuilderContext(root, factory, jsonTreeParser)
                // "project" is written as a nested object
                val projectContext = builder.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project != null) project.jsonify_ProjectKey(projectBuilder, __service.registry)
                // The setter attaches the detached project node under "project".
                projectContext.nodeSetter(projectNode)
                builder.put("repository", repository)
                JsonObjectWrapper(root)
            }

            __service.makeCall("RepositoryService", "detachRepository", value, true)
        }
    }

    override suspend fun fetchMirrorRepository(project: ProjectKey, repository: String): Unit {
        __decorator.decorateApiCall {
            val value = run {
                val factory = JsonNodeFactory(false)
                val root = factory.objectNode()
                val builder = JsonBuilderContext(root, factory, jsonTreeParser)
                // "project" is written as a nested object
                val projectContext = builder.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project != null) project.jsonify_ProjectKey(projectBuilder, __service.registry)
                projectContext.nodeSetter(projectNode)
                builder.put("repository", repository)
                JsonObjectWrapper(root)
            }

            __service.makeCall("RepositoryService", "fetchMirrorRepository", value, true)
        }
    }

    override suspend fun fetchRepositoryStatus(project: ProjectKey, repository: String, skip: Int, limit: Int?): RepositoryFetchStatus {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The project key is written as a nested object under "project"
            val projectContext = context.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            // The nested object gets its own builder context, which shares the parent's factory
            // and mapper.
            project.jsonify_ProjectKey(JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), __service.registry)
            projectContext.nodeSetter(projectNode)
            context.put("repository", repository)
            context.put("skip", skip)
            // A null limit leaves the "limit" field out of the payload entirely instead of writing
            // a JSON null. Skip, by contrast, is always sent.
            if (limit != null) {
                context.put("limit", limit)
            }
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            // The call is addressed by plain strings, so renaming the Kotlin method does not
            // change which remote method is called.
            __service.makeCallNotNull("RepositoryService", "fetchRepositoryStatus", payload, true) { json, registry ->
                json.parse_RepositoryFetchStatus(registry)
            }
        }
    }

    override suspend fun findByRepositoryUrl(url: String): Pair<String, List<ProjectKey>>? {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("url", url)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            // Uses makeCall rather than makeCallNotNull because this method's return type allows
            // null.
            __service.makeCall("RepositoryService", "findByRepositoryUrl", payload, true) { json, registry ->
                json.parse_Pair_String_List_ProjectKey(registry)
            }
        }
    }

    override suspend fun findRepositories(batchInfo: BatchInfo, term: String): Batch<RepositoryDetails> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The batch info is written as a nested object under "batchInfo"
            val batchInfoContext = context.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            batchInfo.jsonify_BatchInfo(JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), __service.registry)
            batchInfoContext.nodeSetter(batchInfoNode)
            context.put("term", term)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("RepositoryService", "findRepositories", payload, true) { json, registry ->
                json.parse_Batch_RepositoryDetails(registry)
            }
        }
    }

    override suspend fun getIssueCommitLinkingSettings(project: ProjectKey, repository: String): RepositoryIssueCodeChangesLinkingSettings {
        return __decorator.decorateApiCall {
            val repository0 = repository
            val project0 = project
            val service0 = this@RepositoryServiceProxy
            
            val inputJson: ObjectNode
            run {
                // Passing false to JsonNodeFactory lets Jackson normalize BigDecimal values. This
                // request only writes strings and a nested object.
                val factory = JsonNodeFactory(false)
                inputJson = factory.objectNode()
                val root = JsonBuilderContext(inputJson, factory, jsonTreeParser)
                val projectContext = root.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val obj = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project0 != null) project0.jsonify_ProjectKey(obj, service0.__service.registry)
                // The project object is attached under "project" only after jsonify_ProjectKey has
                // filled it.
                projectContext.nodeSetter(projectNode)
                root.put("repository", repository0)
            }
            
            val inputObject: JsonObject = JsonObjectWrapper(inputJson)
            // The "RepositoryService" and method-name strings select the remote call, so renaming
            // a Kotlin method does not change what is invoked. The lambda turns the reply into the
            // declared return type.
            val callResult = __service.makeCallNotNull("RepositoryService", "getIssueCommitLinkingSettings", inputObject, true) { json, registry ->
                json.parse_RepositoryIssueCodeChangesLinkingSettings(registry)
            }
            callResult
        }
    }

    override suspend fun getQualityGateJobs(project: ProjectKey, repository: String): List<AutomationJob> {
        return __decorator.decorateApiCall {
            val repository0 = repository
            val project0 = project
            val service0 = this@RepositoryServiceProxy
            
            val inputJson: ObjectNode
            run {
                val factory = JsonNodeFactory(false)
                inputJson = factory.objectNode()
                val root = JsonBuilderContext(inputJson, factory, jsonTreeParser)
                val projectContext = root.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val obj = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project0 != null) project0.jsonify_ProjectKey(obj, service0.__service.registry)
                projectContext.nodeSetter(projectNode)
                root.put("repository", repository0)
            }
            
            val inputObject: JsonObject = JsonObjectWrapper(inputJson)
            // This builds the same request shape as getIssueCommitLinkingSettings, but the reply
            // is parsed as a list of AutomationJob.
            val callResult = __service.makeCallNotNull("RepositoryService", "getQualityGateJobs", inputObject, true) { json, registry ->
                json.parse_List_AutomationJob(registry)
            }
            callResult
        }
    }

    override suspend fun getQualityGateJobsByIds(project: ProjectKey, repository: String, ids: List<String>): List<AutomationJob> {
        return __decorator.decorateApiCall {
            val ids0 = ids
            val repository0 = repository
            val project0 = project
            val service0 = this@RepositoryServiceProxy
            
            val inputJson: ObjectNode
            run {
                val factory = JsonNodeFactory(false)
                inputJson = factory.objectNode()
                val root = JsonBuilderContext(inputJson, factory, jsonTreeParser)
                val projectContext = root.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val obj = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project0 != null) project0.jsonify_ProjectKey(obj, service0.__service.registry)
                projectContext.nodeSetter(projectNode)
                root.put("repository", repository0)
                val idsNode = factory.arrayNode()
                // The array is attached before it is filled. Jackson nodes are mutable, so the
                // pushes below still reach the request, and an empty ids list is sent as "ids":
                // [].
                inputJson.set<JsonNode>("ids", idsNode)
                val idsArray = JsonArrayBuilderContext(idsNode, factory, jsonTreeParser)
                for (it0 in ids0) {
                    idsArray.push(it0)
                }
            }
            
            val inputObject: JsonObject = JsonObjectWrapper(inputJson)
            val callResult = __service.makeCallNotNull("RepositoryService", "getQualityGateJobsByIds", inputObject, true) { json, registry ->
                json.parse_List_AutomationJob(registry)
            }
            callResult
        }
    }

    override suspend fun getRepoUrlPatterns() : RepositoryUrls = __decorator.decorateApiCall {
        val _payload = run {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            // With no fields the payload is an empty JSON object, which is still sent.
            JsonBuilderContext(_json, _factory, jsonTreeParser).run {

            }
            JsonObjectWrapper(_json)
        }
        __service.makeCallNotNull(
            "RepositoryService",
            "getRepoUrlPatterns",
            _payload,
            true,
            null,
            getRepoUrlPatternsHandler())
    }

    /**
     * The given lifetime bounds the returned channel.
     */
    override suspend fun getReposUserCommittedToLive(lifetime: LifetimeSource) : InitializedChannel<List<String>, List<String>> = __decorator.decorateApiCall {
        val _payload = run {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            JsonBuilderContext(_json, _factory, jsonTreeParser).run {

            }
            JsonObjectWrapper(_json)
        }
        // The id is unique per call because it ends in the service's next counter value, for
        // example "RepositoryService::getReposUserCommittedToLive/7".
        val id = FluxId<List<String>>("RepositoryService::getReposUserCommittedToLive/${__service.nextId()}")
        // The channel is opened under this id before the call is sent, so the fluxId carried in
        // PacketMeta already has a receiver when updates arrive.
        val fluxCh: ReceiveChannel<List<String>> = channel(id, __service, lifetime, getReposUserCommittedToLiveChannelHandler(this))
        val v = __service.makeCallNotNull(
            "flux/RepositoryService",
            "getReposUserCommittedToLive",
            _payload,
            false,
            PacketMeta(fluxId = id.fluxId),
            getReposUserCommittedToLiveInitialHandler())
        // Pairs the initial list returned by the call with the channel that delivers later lists.
        InitializedChannel(fluxCh, v)
    }

    override suspend fun getRepositoriesToAttach(project : ProjectKey) : List<AttachRepositoryCandidate> = __decorator.decorateApiCall {
        val _payload = run {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            JsonBuilderContext(_json, _factory, jsonTreeParser).run {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
            }
            JsonObjectWrapper(_json)
        }
        __service.makeCallNotNull(
            "RepositoryService",
            "getRepositoriesToAttach",
            _payload,
            true,
            null,
            getRepositoriesToAttachHandler())
    }

    override suspend fun getRepositoryAliases(project: ProjectKey, repository: String): List<String> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        // The project key is serialized through the service registry as a nested
                        // value, while repository goes in as a plain string.
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            }
            // makeCallNotNull matches the non-null List return type, and the service and method
            // are named by plain strings.
            __service.makeCallNotNull("RepositoryService", "getRepositoryAliases", _payload, true) { response, registry ->
                getRepositoryAliasesResultFunction(response, registry)
            }
        }
    }

    override suspend fun getRepositoryBundleUrl(project: ProjectIdentifier, repository: String): RepositoryBundleUrl {
        return __decorator.decorateApiCall {
            // The RepositoryGc flag check comes first inside the decorated call, so it runs before
            // any payload is built or request is sent.
            check(RepositoryService.Flags.RepositoryGc, __service)
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull("RepositoryService", "getRepositoryBundleUrl", _payload, true) { response, registry ->
                getRepositoryBundleUrlResultFunction(response, registry)
            }
        }
    }

    override suspend fun getRepositoryDefaultBranch(project: ProjectKey, repository: String): String {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            }
            // As with aliases, the non-null variant matches the String return type.
            __service.makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch", _payload, true) { response, registry ->
                getRepositoryDefaultBranchResultFunction(response, registry)
            }
        }
    }

  public override suspend fun getRepositoryDefaultBranch2(project: circlet.client.api.ProjectIdentifier, repository: kotlin.String): kotlin.String = __decorator.decorateApiCall {
    // The check runs before the payload is built, so a call that fails it sends no request.
    check(circlet.client.api.RepositoryService.Flags.GetDefaultBranch, __service)
    // the project identifier is written as a nested object
    val _payload = jsonObjectNode {
      "project".putValue {
        value {
          val __flatProps = project
          if (__flatProps != null) __flatProps.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("repository", repository)
    }
    // The quoted service and method names, not the Kotlin override name, select the remote call,
    // so renaming the override alone leaves the request unchanged.
    __service.makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch2", _payload, true) { __json, __registry ->
      __json.asString()
    }
  }

  /**
   * Same payload as getRepositoryDefaultBranch2, but gated by a different flag and read back as a
   * boolean.
   */
  public override suspend fun getRepositoryFreeze(project: circlet.client.api.ProjectIdentifier, repository: kotlin.String): kotlin.Boolean = __decorator.decorateApiCall {
    check(circlet.client.api.RepositoryService.Flags.RepositoryFreeze, __service)
    val _payload = jsonObjectNode {
      "project".putValue {
        value {
          val __flatProps = project
          if (__flatProps != null) __flatProps.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("repository", repository)
    }
    __service.makeCallNotNull("RepositoryService", "getRepositoryFreeze", _payload, true) { __json, __registry ->
      __json.asBoolean()
    }
  }

  public override suspend fun getRepositorySettings2(project: circlet.client.api.ProjectIdentifier,
      repository: kotlin.String): circlet.client.api.GitRepositorySettings = __decorator.decorateApiCall {
    check(circlet.client.api.RepositoryService.Flags.RepositorySettings, __service)
    val _payload = jsonObjectNode {
      "project".putValue {
        value {
          val __flatProps = project
          if (__flatProps != null) __flatProps.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("repository", repository)
    }
    // The registry is passed on so nested types in the response can be parsed.
    __service.makeCallNotNull("RepositoryService", "getRepositorySettings2", _payload, true) { __json, __registry ->
      __json.parse_GitRepositorySettings(__registry)
    }
  }

    override suspend fun getRepositoryUrls(project: ProjectIdentifier, repository: String): RepositoryUrls {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        // The project goes under the "project" key as a nested value, written by
                        // its own jsonify function with the service registry.
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                put("repository", repository)
            }
            // The service and method name strings select the remote call.
            __service.makeCallNotNull("RepositoryService", "getRepositoryUrls", _payload, true) { json, registry ->
                json.parse_RepositoryUrls(registry)
            }
        }
    }

    override suspend fun indexReady(project: ProjectKey, repository: String): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            }
            // The response is a bare JSON boolean, so the registry is unused.
            __service.makeCallNotNull("RepositoryService", "indexReady", _payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }

    public override suspend fun migrateRepository(
        project: ProjectKey,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                }
            }
            put("repository", repository)
            put("description", description)
            "remote".putValue {
                value {
                    if (remote != null) remote.jsonify_RemoteRepository(this, __service.registry)
                }
            }
            // No mirror means no "mirror" key at all, not a null value.
            if (mirror != null) {
                "mirror".putValue {
                    value { mirror.jsonify_RepositoryMirrorOptions(this, __service.registry) }
                }
            }
        }
        __service.makeCallNotNull("RepositoryService", "migrateRepository", _payload, true) { json, registry -> json.parse_PR_RepositoryInfo(registry) }
    }

    /**
     * Same payload fields as migrateRepository, except the project is serialized as a
     * ProjectIdentifier.
     */
    public override suspend fun migrateRepository2(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo = __decorator.decorateApiCall {
        // The MigrateRepo flag is checked against the service before any JSON is built;
        // migrateRepository makes no such check.
        check(RepositoryService.Flags.MigrateRepo, __service)
        val _payload = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            put("repository", repository)
            put("description", description)
            "remote".putValue {
                value {
                    if (remote != null) remote.jsonify_RemoteRepository(this, __service.registry)
                }
            }
            // A null mirror leaves the "mirror" key out of the payload rather than writing it as
            // null.
            if (mirror != null) {
                "mirror".putValue {
                    value { mirror.jsonify_RepositoryMirrorOptions(this, __service.registry) }
                }
            }
        }
        // The call is routed by these literal service and method names, so renaming the Kotlin
        // method leaves the name sent unchanged.
        __service.makeCallNotNull("RepositoryService", "migrateRepository2", _payload, true) { json, registry -> json.parse_PR_RepositoryInfo(registry) }
    }


    override suspend fun moveRepository(project: ProjectIdentifier, repository: String, target: ProjectIdentifier): PR_RepositoryInfo = __decorator.decorateApiCall {
        // Only moveRepository checks a flag, and it does so before any payload is built or sent.
        check(RepositoryService.Flags.MoveRepository, __service)
        val _payload: JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            put("repository", repository)
            "target".putValue {
                value {
                    if (target != null) target.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
        }
        // The reply must not be null and is parsed into the moved repository's info.
        __service.makeCallNotNull("RepositoryService", "moveRepository", _payload, true) { json, registry ->
            json.parse_PR_RepositoryInfo(registry)
        }
    }

    override suspend fun renameRepository(project: ProjectKey, repository: String, newName: String) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
                put("newName", newName)
            }
            __service.makeCall("RepositoryService", "renameRepository", _payload, true)
        }
    }

    override suspend fun reorderRepositories(project: ProjectKey, order: List<String>) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                "order".putArray {
                    // Pushed in list order, since that order is the data; an empty list sends an
                    // empty array.
                    order.forEach { push(it) }
                }
            }
            __service.makeCall("RepositoryService", "reorderRepositories", _payload, true)
        }
    }

    /**
     * Builds {"project": {...}, "repo": ...} and sends it as
     * RepositoryService.repositoryAdminFeatures inside the decorator's wrapper. The reply is
     * parsed with parse_RepoAdminFeatures.
     */
    override suspend fun repositoryAdminFeatures(project : ProjectKey, repo : String) : RepoAdminFeatures {
        return `__decorator`.decorateApiCall {
            run {
                val `__json_args` : JsonObject = run {
                    // JsonNodeFactory(false) tells Jackson it may normalize decimal values rather
                    // than keep their exact scale. Each call builds a fresh factory and root
                    // object, so nothing is shared between concurrent calls.
                    val factory = JsonNodeFactory(false)
                    val `__args_param_map` = factory.objectNode()
                    val `__args_ctx` = JsonBuilderContext(`__args_param_map`, factory, jsonTreeParser)
                    run {
                        // "project" is built as its own nested object and then attached under that
                        // key. The key is attached even when nothing is written into the object,
                        // so the payload always carries a "project" entry.
                        val __context = `__args_ctx`.putContext("project")
                        val `__args_project_map` = __context.factory.objectNode()
                        val inner = JsonBuilderContext(`__args_project_map`, `__context`.factory, `__context`.mapper)
                        if (project != null) {
                            project.jsonify_ProjectKey(inner , `__service`.registry)
                        }
                        `__context`.nodeSetter(`__args_project_map`)
                    }
                    // The argument keys match the parameter names: "project" and "repo" here, but
                    // "repository" in repositoryGc.
                    `__args_ctx`.put("repo", repo)
                    JsonObjectWrapper(`__args_param_map`)
                }
                (`__service`.makeCallNotNull("RepositoryService", "repositoryAdminFeatures", `__json_args`, true) { __json, __registry ->
                    __json.parse_RepoAdminFeatures(__registry)
                })
            }
        }
    }

    /**
     * Same payload shape as repositoryAdminFeatures, but it calls repositoryDetails and parses the
     * reply with parse_RepoDetails.
     */
    override suspend fun repositoryDetails(project : ProjectKey, repo : String) : RepoDetails {
        return `__decorator`.decorateApiCall {
            run {
                val `__json_args` : JsonObject = run {
                    val factory = JsonNodeFactory(false)
                    val `__args_param_map` = factory.objectNode()
                    val `__args_ctx` = JsonBuilderContext(`__args_param_map`, factory, jsonTreeParser)
                    run {
                        val __context = `__args_ctx`.putContext("project")
                        val `__args_project_map` = __context.factory.objectNode()
                        val inner = JsonBuilderContext(`__args_project_map`, `__context`.factory, `__context`.mapper)
                        if (project != null) {
                            project.jsonify_ProjectKey(inner , `__service`.registry)
                        }
                        `__context`.nodeSetter(`__args_project_map`)
                    }
                    `__args_ctx`.put("repo", repo)
                    JsonObjectWrapper(`__args_param_map`)
                }
                (`__service`.makeCallNotNull("RepositoryService", "repositoryDetails", `__json_args`, true) { __json, __registry ->
                    __json.parse_RepoDetails(__registry)
                })
            }
        }
    }

    /**
     * Takes a ProjectIdentifier rather than a ProjectKey and passes no reply parser to makeCall,
     * so this call returns Unit.
     */
    override suspend fun repositoryGc(project : ProjectIdentifier, repository : String) {
        return `__decorator`.decorateApiCall {
            run {
                val `__json_args` : JsonObject = run {
                    val factory = JsonNodeFactory(false)
                    val `__args_param_map` = factory.objectNode()
                    val `__args_ctx` = JsonBuilderContext(`__args_param_map`, factory, jsonTreeParser)
                    run {
                        val __context = `__args_ctx`.putContext("project")
                        val `__args_project_map` = __context.factory.objectNode()
                        val inner = JsonBuilderContext(`__args_project_map`, `__context`.factory, `__context`.mapper)
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(inner , `__service`.registry)
                        }
                        `__context`.nodeSetter(`__args_project_map`)
                    }
                    `__args_ctx`.put("repository", repository)
                    JsonObjectWrapper(`__args_param_map`)
                }
                (`__service`.makeCall("RepositoryService", "repositoryGc", `__json_args`, true))
            }
        }
    }

    override suspend fun repositoryGcStats(project: circlet.client.api.ProjectKey, repository: String): circlet.client.api.PR_RepositoryGcStats {
        val result = __decorator.decorateApiCall {
            // The keys "project" and "repository" are the wire parameter names and must stay as
            // they are.
            val __call: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { it.jsonify_ProjectKey(this, __service.registry) } } }
                put("repository", repository)
            }

            // Service and method are named by string, so renaming the Kotlin method does not
            // change the remote call.
            __service.makeCallNotNull("RepositoryService", "repositoryGcStats", __call, true) { json, registry ->
                json.parse_PR_RepositoryGcStats(registry)
            }
        }
        // The cast throws ClassCastException if the decorator returns anything but the parsed
        // value.
        return result as circlet.client.api.PR_RepositoryGcStats
    }

    override suspend fun repositoryInfo(project: circlet.client.api.ProjectKey, repository: String): circlet.client.api.PR_RepositoryInfo {
        val result = __decorator.decorateApiCall {
            val __call: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { it.jsonify_ProjectKey(this, __service.registry) } } }
                put("repository", repository)
            }

            __service.makeCallNotNull("RepositoryService", "repositoryInfo", __call, true) { json, registry ->
                json.parse_PR_RepositoryInfo(registry)
            }
        }
        return result as circlet.client.api.PR_RepositoryInfo
    }

    override suspend fun repositoryInfo2(project: circlet.client.api.ProjectIdentifier, repository: String): circlet.client.api.PR_RepositoryInfo {
        val result = __decorator.decorateApiCall {
            // Runs inside decorateApiCall before the request is built, so only repositoryInfo2 is
            // gated on RepositoryService.Flags.MoreApi.
            check(circlet.client.api.RepositoryService.Flags.MoreApi, __service)
            val __call: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
            }

            __service.makeCallNotNull("RepositoryService", "repositoryInfo2", __call, true) { json, registry ->
                json.parse_PR_RepositoryInfo(registry)
            }
        }
        return result as circlet.client.api.PR_RepositoryInfo
    }

    override suspend fun repositoryMirrorPushNotificationInfo(project: ProjectKey, repo: String): RepositoryMirrorPushNotificationInfo = __decorator.decorateApiCall {
        // These strings repeat the interface and method names and select the remote call.
        val _roleName = "RepositoryService"
        val _methodName = "repositoryMirrorPushNotificationInfo"
        val __flag = RepositoryService.Flags.RepositoryMirrorPushNotificationInfo
        // The flag is checked before any payload is built or any call is sent.
        check(__flag, __service)
        val _payload: JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    val _parameterValue = project
                    if (_parameterValue != null) {
                        // ProjectKey is written as a nested JSON value through the service
                        // registry, while repo below goes in as a plain string.
                        _parameterValue.jsonify_ProjectKey(this, this@RepositoryServiceProxy.__service.registry)
                    }
                }
            }
            val _parameterValue = repo
            this.put("repo", _parameterValue)
        }
        val _service = __service
        // The raw response and the service registry go to the parser, which builds the returned
        // info object.
        _service.makeCallNotNull(_roleName, _methodName, _payload, true) { __response, __registry ->
            __response.parse_RepositoryMirrorPushNotificationInfo(__registry)
        }
    }

    /**
     * Unlike repositoryMirrorPushNotificationInfo, this method makes no flag check before calling.
     */
    override suspend fun setIssueCommitLinkingSettings(project: ProjectKey, repository: String, settings: RepositoryIssueCodeChangesLinkingSettings): Unit = __decorator.decorateApiCall {
        val _roleName = "RepositoryService"
        val _methodName = "setIssueCommitLinkingSettings"
        val _payload: JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    val _parameterValue = project
                    if (_parameterValue != null) {
                        _parameterValue.jsonify_ProjectKey(this, this@RepositoryServiceProxy.__service.registry)
                    }
                }
            }
            val _parameterValue = repository
            this.put("repository", _parameterValue)
            "settings".putValue {
                value {
                    val _parameterValue = settings
                    if (_parameterValue != null) {
                        _parameterValue.jsonify_RepositoryIssueCodeChangesLinkingSettings(this, this@RepositoryServiceProxy.__service.registry)
                    }
                }
            }
        }

        val _service = __service
        // No parser is passed, so the call yields Unit and no response body is read here.
        _service.makeCall(_roleName, _methodName, _payload, true)
    }

    override suspend fun setRepositoryDefaultBranch(project: ProjectKey, repository: String, branch: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                // Passing false to JsonNodeFactory lets Jackson normalize decimal values instead
                // of keeping their exact BigDecimal form.
                val __mapper = JsonNodeFactory(false)
                val __json = __mapper.objectNode()
                val __context = JsonBuilderContext(__json, __mapper, jsonTreeParser)
                // The project is written as a nested object through jsonify_ProjectKey, using the
                // service registry, not as a plain string field.
                __context.putContext("project").value { project.let { value ->
                    value.jsonify_ProjectKey(this, __service.registry)
                } }
                __context.put("repository", repository)
                __context.put("branch", branch)
                JsonObjectWrapper(__json)
            }
            // The service and method names are literal strings and must match the server's names
            // exactly.
            return@decorateApiCall __service.makeCall("RepositoryService", "setRepositoryDefaultBranch", _payload, true)
        }
    }

    override suspend fun setRepositoryDefaultBranch2(project: ProjectIdentifier, repository: String, branch: String): Unit {
        __decorator.decorateApiCall {
            // This variant is gated on RepositoryService.Flags.MoreApi, and the check runs before
            // any payload is built or any call is made.
            check(RepositoryService.Flags.MoreApi, __service)
            val _payload: JsonObject = run {
                val __mapper = JsonNodeFactory(false)
                val __json = __mapper.objectNode()
                val __context = JsonBuilderContext(__json, __mapper, jsonTreeParser)
                // ProjectIdentifier has its own serializer, so this payload's "project" shape can
                // differ from the one sent by setRepositoryDefaultBranch.
                __context.putContext("project").value { project.let { value ->
                    value.jsonify_ProjectIdentifier(this, __service.registry)
                } }
                __context.put("repository", repository)
                __context.put("branch", branch)
                JsonObjectWrapper(__json)
            }
            return@decorateApiCall __service.makeCall("RepositoryService", "setRepositoryDefaultBranch2", _payload, true)
        }
    }

    override suspend fun setRepositoryDescription(project: ProjectKey, repository: String, description: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val __mapper = JsonNodeFactory(false)
                val __json = __mapper.objectNode()
                val __context = JsonBuilderContext(__json, __mapper, jsonTreeParser)
                __context.putContext("project").value { project.let { value ->
                    value.jsonify_ProjectKey(this, __service.registry)
                } }
                __context.put("repository", repository)
                __context.put("description", description)
                JsonObjectWrapper(__json)
            }
            return@decorateApiCall __service.makeCall("RepositoryService", "setRepositoryDescription", _payload, true)
        }
    }

    /**
     * Each method checks its own server flag (MoreApi here) inside decorateApiCall, before any
     * JSON is built or sent.
     */
    override suspend fun setRepositoryDescription2(project: ProjectIdentifier, repository: String, description: String) {
        __decorator.decorateApiCall {
            check(RepositoryService.Flags.MoreApi, __service)
            // makeCall sends this string with "RepositoryService" as-is, so it must match the
            // server's endpoint name, "2" suffix included, even if the Kotlin method is renamed.
            val __endpoint = "setRepositoryDescription2"
            val _jnf = JsonNodeFactory(false)
            val rootNode = _jnf.objectNode()
            // The body has three keys: "project", written by jsonify_ProjectIdentifier with the
            // service registry, and the two strings.
            JsonBuilderContext(rootNode, _jnf, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
                put("description", description)
            }
            val jsonData: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", __endpoint, jsonData, true)
        }
    }

    /**
     * This call is checked against the RepositoryFreeze flag rather than MoreApi; freeze goes out
     * as a JSON boolean.
     */
    override suspend fun setRepositoryFreeze(project: ProjectIdentifier, repository: String, freeze: Boolean) {
        __decorator.decorateApiCall {
            check(RepositoryService.Flags.RepositoryFreeze, __service)
            val __endpoint = "setRepositoryFreeze"
            val _jnf = JsonNodeFactory(false)
            val rootNode = _jnf.objectNode()
            JsonBuilderContext(rootNode, _jnf, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
                put("freeze", freeze)
            }
            val jsonData: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", __endpoint, jsonData, true)
        }
    }

    override suspend fun setRepositorySettings2(project: ProjectIdentifier, repository: String, settings: GitRepositorySettings) {
        __decorator.decorateApiCall {
            check(RepositoryService.Flags.RepositorySettings, __service)
            val __endpoint = "setRepositorySettings2"
            val _jnf = JsonNodeFactory(false)
            val rootNode = _jnf.objectNode()
            JsonBuilderContext(rootNode, _jnf, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
                "settings".putValue { value { settings?.let { it.jsonify_GitRepositorySettings(this, __service.registry) } } }
            }
            val jsonData: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", __endpoint, jsonData, true)
        }
    }

    override suspend fun testRemoteConnection(
        project: ProjectKey,
        repository: String?,
        remote: RemoteRepository
    ): TestConnectionResult =
        __decorator.decorateApiCall {
            val __argv = jsonObjectNode {
                "project".putValue { value { project.jsonify_ProjectKey(this, __service.registry) } }
                // A null repository leaves the key out of the payload entirely rather than sending
                // an explicit JSON null.
                if (repository != null) {
                    put("repository", repository)
                }
                "remote".putValue { value { remote.jsonify_RemoteRepository(this, __service.registry) } }
            }
            // The remote result is expected to be non-null and is parsed into a
            // TestConnectionResult.
            __service.makeCallNotNull("RepositoryService", "testRemoteConnection", __argv, true) { json, registry ->
                json.parse_TestConnectionResult(registry)
            }
        } as TestConnectionResult

    /**
     * Differs from testRemoteConnection only in taking a ProjectIdentifier, calling
     * testRemoteConnection2 remotely and first checking the MigrateRepo flag.
     */
    override suspend fun testRemoteConnection2(
        project: ProjectIdentifier,
        repository: String?,
        remote: RemoteRepository
    ): TestConnectionResult =
        __decorator.decorateApiCall {
            // The MigrateRepo flag is checked before the payload is built
            check(RepositoryService.Flags.MigrateRepo, __service)
            val __argv = jsonObjectNode {
                "project".putValue { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
                // As in testRemoteConnection, a null repository is omitted from the payload, not
                // sent as null.
                if (repository != null) {
                    put("repository", repository)
                }
                "remote".putValue { value { remote.jsonify_RemoteRepository(this, __service.registry) } }
            }
            __service.makeCallNotNull("RepositoryService", "testRemoteConnection2", __argv, true) { json, registry ->
                json.parse_TestConnectionResult(registry)
            }
        } as TestConnectionResult
}

package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for the ProjectTeam API: each method serializes its arguments into a JSON
 * payload and sends it as a named "ProjectTeam" call through the service, wrapped by the
 * decorator.
 */
internal class ProjectTeamProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectTeam {
  init {
    // Registers the interface version hash once per proxy instance; changing this string changes
    // what the service records for "ProjectTeam".
    __service.registerVersion("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
  }

  override suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String?): Ref<ProjectTeamMemberRecord> = __decorator.decorateApiCall {
    // Fails unless the NewMembers feature flag is enabled on the server
    check(ProjectTeam.Flags.NewMembers, __service)
    val _payload: JsonObject = jsonObjectNode {
      "project".putValue {
        value {
          project.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      "profile".putValue {
        value {
          profile.jsonify_ProfileIdentifier(this, __service.registry)
        }
      }
      // Role is optional: when null the key is omitted from the payload entirely rather than sent
      // as null.
      role?.let { put("role", it) }
    }
    // Expects a non-null result; the response is parsed into a record reference.
    __service.makeCallNotNull("ProjectTeam", "addMember", _payload, true) { json, registry ->
      json.parse_Ref_ProjectTeamMemberRecord(registry)
    }
  }

  override suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
    check(ProjectTeam.Flags.NewMembers, __service)
    val _payload: JsonObject = jsonObjectNode {
      "project".putValue {
        value {
          project.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("teamId", teamId)
    }
    // No result is parsed; the call returns Unit.
    __service.makeCall("ProjectTeam", "addMemberTeam", _payload, true)
  }

  override suspend fun addTeam(projectId: String, teamId: String): Unit = __decorator.decorateApiCall {
    check(ProjectTeam.Flags.NewMembers, __service)
    val _payload: JsonObject = jsonObjectNode {
      // Plain string ids are used here, unlike addMemberTeam, which serializes a
      // ProjectIdentifier.
      put("projectId", projectId)
      put("teamId", teamId)
    }
    __service.makeCall("ProjectTeam", "addTeam", _payload, true)
  }

    override suspend fun attachTeam(project: circlet.client.api.ProjectIdentifier, team: String): kotlin.Unit = __decorator.decorateApiCall<kotlin.Unit> {
        val _payload: runtime.json.JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    // project is non-nullable, so this check always passes and "project" is always
                    // written; the null branch would leave an empty value.
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("team", team)
        }
        // Arguments are the service name, method name, JSON payload and a true flag, the same flag
        // value used by all three calls.
        __service.makeCall("ProjectTeam", "attachTeam", _payload, true)
    }

    override suspend fun detachTeam(project: circlet.client.api.ProjectIdentifier): kotlin.Unit = __decorator.decorateApiCall<kotlin.Unit> {
        val _payload: runtime.json.JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
        }
        __service.makeCall("ProjectTeam", "detachTeam", _payload, true)
    }

    override suspend fun extractTeam(project: circlet.client.api.ProjectIdentifier, name: String, parentTeamId: String?): circlet.platform.api.Ref<circlet.client.api.TD_Team> = __decorator.decorateApiCall<circlet.platform.api.Ref<circlet.client.api.TD_Team>> {
        val _payload: runtime.json.JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("name", name)
            // parentTeamId is optional: when null the key is omitted from the payload rather than
            // sent as JSON null.
            if (parentTeamId != null) {
                put("parentTeamId", parentTeamId)
            }
        }
        // makeCallNotNull plus a result parser because extractTeam returns a Ref to the new team;
        // the Unit calls above pass no parser.
        __service.makeCallNotNull<circlet.platform.api.Ref<circlet.client.api.TD_Team>>("ProjectTeam", "extractTeam", _payload, true, parse = { json, registry -> json.parse_Ref_TD_Team(registry) })
    }

    override public suspend fun findMembers(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val jsondoc1: JsonObject = run {
            // `JsonNodeFactory(false)` keeps decimal values exactly as given rather than
            // normalizing them, e.g. 1.50 is not shortened to 1.5.
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("project").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder = JsonBuilderContext(objNode, factory, mapper)
                    // The `?.let` never skips for the non-null parameter, so "project" always
                    // holds the serialized identifier.
                    project?.let { it.jsonify_ProjectIdentifier(_childBuilder, __service.registry) }
                    nodeSetter(objNode)
                }
                putContext("batchInfo").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder_ = JsonBuilderContext(objNode, factory, mapper)
                    batchInfo?.let { it.jsonify_BatchInfo(_childBuilder_, __service.registry) }
                    nodeSetter(objNode)
                }
                // A null query leaves the "query" key out rather than writing a JSON null.
                query?.let { put("query", it) }
            }
            JsonObjectWrapper(rootNode)
        }
        val _service = __service
        // The first two arguments must match the service and method names on the server side; the
        // parser turns the response into a Batch of member refs using the call's registry.
        _service.makeCallNotNull("ProjectTeam", "findMembers", jsondoc1, true) { response, registry ->
            response.parse_Batch_Ref_TD_MemberProfile(registry)
        }
    }

    override public suspend fun getAllParticipantTeams(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantTeamOnProject> = __decorator.decorateApiCall {
        // Fails before any payload is built when the service does not report the
        // ProjectTeam.Flags.NewMembers flag, so older services are never sent this call.
        check(ProjectTeam.Flags.NewMembers, __service)
        val jsondoc1: JsonObject = run {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                // Keys are written in parameter order, batchInfo before project here, and
                // findMembers writes them the other way round.
                putContext("batchInfo").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder = JsonBuilderContext(objNode, factory, mapper)
                    batchInfo?.let { it.jsonify_BatchInfo(_childBuilder, __service.registry) }
                    nodeSetter(objNode)
                }
                putContext("project").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder_ = JsonBuilderContext(objNode, factory, mapper)
                    project?.let { it.jsonify_ProjectIdentifier(_childBuilder_, __service.registry) }
                    nodeSetter(objNode)
                }
                // A null role omits the "role" key entirely, while project and batchInfo below
                // always get an object node, even if empty.
                role?.let {
                    putContext("role").apply {
                        val objNode = factory.objectNode()
                        val _childBuilder__ = JsonBuilderContext(objNode, factory, mapper)
                        it.jsonify_ProjectRoleIn(_childBuilder__, __service.registry)
                        nodeSetter(objNode)
                    }
                }
                query?.let { put("query", it) }
            }
            JsonObjectWrapper(rootNode)
        }
        val _service = __service
        _service.makeCallNotNull("ProjectTeam", "getAllParticipantTeams", jsondoc1, true) { response, registry ->
            response.parse_Batch_ParticipantTeamOnProject(registry)
        }
    }

    override suspend fun getAllParticipants(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        role: ProjectRoleIn?,
        query: String?
    ): Batch<ParticipantOnProject> = __decorator.decorateApiCall {
        // The call is refused before any request body is built when the ProjectTeam.NewMembers
        // flag check fails, so no JSON work is wasted on an unsupported service.
        check(ProjectTeam.Flags.NewMembers, __service)
        val _jsonMapper: JsonNodeFactory = JsonNodeFactory(false)
        val __root = ObjectNode(_jsonMapper)
        val __rootBuilder = JsonBuilderContext(__root, _jsonMapper, jsonTreeParser)
        __rootBuilder.putContext("batchInfo").let {
            it.value {
                // The parameter type is non-null, so the null guard never skips; batchInfo is
                // always written.
                if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
            }
        }
        __rootBuilder.putContext("project").let {
            it.value {
                if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
            }
        }
        // Role and query are optional, so they are left out of the body entirely when null rather
        // than sent as JSON null.
        if (role != null) {
            __rootBuilder.putContext("role").let {
                it.value {
                    role.jsonify_ProjectRoleIn(this, __service.registry)
                }
            }
        }
        if (query != null) {
            __rootBuilder.put("query", query)
        }
        val __jsonData = JsonObjectWrapper(__root)
        // makeCallNotNull with these flags expects a non-null reply, which
        // parse_Batch_ParticipantOnProject turns into a Batch.
        __service.makeCallNotNull(
            "ProjectTeam",
            "getAllParticipants",
            __jsonData,
            true
        ) { json, registry -> json.parse_Batch_ParticipantOnProject(registry) }
    }

    override suspend fun getParticipantsByProfileIds(
        project: ProjectIdentifier,
        profiles: List<ProfileIdentifier>
    ): List<ParticipantOnProject> = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembers, __service)
        val _jsonMapper: JsonNodeFactory = JsonNodeFactory(false)
        val __root = ObjectNode(_jsonMapper)
        val __rootBuilder = JsonBuilderContext(__root, _jsonMapper, jsonTreeParser)
        __rootBuilder.putContext("project").let {
            it.value {
                if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
            }
        }
        with(__rootBuilder) {
            "profiles".putArray {
                // Each profile id is pushed as its own array element in list order; an empty list
                // still sends an empty "profiles" array.
                for (el in profiles) {
                    pushContext().let {
                        it.value {
                            el.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
        }
        val __jsonData = JsonObjectWrapper(__root)
        __service.makeCallNotNull(
            "ProjectTeam",
            "getParticipantsByProfileIds",
            __jsonData,
            true
        ) { json, registry -> json.parse_List_ParticipantOnProject(registry) }
    }

    /**
     * Client-side implementation of ProjectTeam that serializes arguments into a JSON payload and
     * sends them through the service under the "ProjectTeam" namespace, with every call wrapped by
     * the decorator.
     */
    override suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject> = __decorator.decorateApiCall<List<ParticipantTeamOnProject>>() {
        // The feature flag is checked before any payload is built, so a call that fails the check
        // sends nothing.
        check(ProjectTeam.Flags.NewMembers, __service)
        val _payload: JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                }
            }
            "teams".putArray {
                // Team identifiers are pushed in list order; an empty list still sends an empty
                // "teams" array rather than omitting the key.
                teams.forEach {
                    pushValue {
                        value {
                            it.jsonify_TeamIdentifier(this, __service.registry)
                        }
                    }
                }
            }
        }
        // makeCallNotNull is used here because this method returns a list, while removeMember
        // returns Unit and goes through makeCall.
        __service.makeCallNotNull<List<ParticipantTeamOnProject>>(
            "ProjectTeam",
            "getParticipantsByTeamIds",
            _payload,
            true,
            parse = { json, registry -> json.parse_List_ParticipantTeamOnProject(registry) }
        )
    }

    override suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall<Unit>() {
        check(ProjectTeam.Flags.NewMembers, __service)
        val _payload: JsonObject = jsonObjectNode {
            "project".putValue {
                value {
                    project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                }
            }
            "profile".putValue {
                value {
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        }
        __service.makeCall(
            "ProjectTeam",
            "removeMember",
            _payload,
            true
        )
    }

    /**
     * Removes a member by profile; the call is gated on RemoveMemberByProfileId, so it fails
     * before sending anything when that flag check does not pass.
     */
    override suspend fun removeMemberProfile(project:ProjectIdentifier, profile:ProfileIdentifier): Unit {
        __decorator.decorateApiCall {
            check(ProjectTeam.Flags.RemoveMemberByProfileId, __service)
            // The payload keys must match the parameter names the "ProjectTeam" service reads;
            // each identifier is serialized with the service registry.
            val _payload = jsonObjectNode {
                "project".putValue { value { if (project != null) project.jsonify_ProjectIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
                "profile".putValue { value { if (profile != null) profile.jsonify_ProfileIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
            }
            (__service.makeCall("ProjectTeam", "removeMemberProfile", _payload, true))
        }
    }

    override suspend fun removeParticipant(project:ProjectIdentifier, profile:ProfileIdentifier): Unit {
        __decorator.decorateApiCall {
            // Gated on NewMembers rather than a remove flag, so this call is available only where
            // that flag passes the check.
            check(ProjectTeam.Flags.NewMembers, __service)
            val _payload = jsonObjectNode {
                "project".putValue { value { if (project != null) project.jsonify_ProjectIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
                "profile".putValue { value { if (profile != null) profile.jsonify_ProfileIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
            }
            (__service.makeCall("ProjectTeam", "removeParticipant", _payload, true))
        }
    }

    override suspend fun removeTeamParticipant(project: circlet.client.api.ProjectIdentifier, team: circlet.client.api.td.TeamIdentifier): Unit = __decorator.decorateApiCall {
        // The feature flag is checked before any JSON is built, so a call the service does not
        // support fails without building a request.
        val `__f` = circlet.client.api.ProjectTeam.Flags.NewMembers
        check(`__f`, __service)
        val __proxy = this@ProjectTeamProxy
        `__proxy`.let {
            val __jnf = JsonNodeFactory(false)
            val __n = __jnf.objectNode()
            val __b = runtime.json.JsonBuilderContext(__n, __jnf, runtime.json.jsonTreeParser)
            run {
                val `__vbc` = __b.putContext("project")
                // This inner builder shadows the outer __b, so the identifier is written into a
                // fresh object node rather than into the request root.
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                // The parameter type is non-null, so this branch always runs. If it were skipped,
                // the empty node would still be attached under "project".
                project?.let {
                    it.jsonify_ProjectIdentifier(__b, `__proxy`.__service.registry)
                }
                // The finished child node is attached under its key only here, after
                // serialization, so every key is present in the request even when nothing was
                // written.
                `__vbc`.nodeSetter.invoke(__b.__node)
            }
            run {
                val `__vbc` = __b.putContext("team")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                team?.let {
                    it.jsonify_TeamIdentifier(__b, `__proxy`.__service.registry)
                }
                `__vbc`.nodeSetter.invoke(__b.__node)
            }
            val __param = runtime.json.JsonObjectWrapper(__n)
            // The request names the "ProjectTeam" service and the method by string. These must
            // match the server side, and renaming the Kotlin method does not change them.
            __service.makeCall("ProjectTeam", "removeTeamParticipant", __param, true)
        }
        Unit
    }

    override suspend fun updateMember(project: circlet.client.api.ProjectIdentifier, profile: circlet.client.api.ProfileIdentifier, role: circlet.platform.api.KOption<kotlin.String?>): Unit = __decorator.decorateApiCall {
        val `__f` = circlet.client.api.ProjectTeam.Flags.NewMembers
        check(`__f`, __service)
        val __proxy = this@ProjectTeamProxy
        `__proxy`.let {
            val __jnf = JsonNodeFactory(false)
            val __n = __jnf.objectNode()
            val __b = runtime.json.JsonBuilderContext(__n, __jnf, runtime.json.jsonTreeParser)
            run {
                val `__vbc` = __b.putContext("project")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                project?.let {
                    it.jsonify_ProjectIdentifier(__b, `__proxy`.__service.registry)
                }
                `__vbc`.nodeSetter.invoke(__b.__node)
            }
            run {
                val `__vbc` = __b.putContext("profile")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                profile?.let {
                    it.jsonify_ProfileIdentifier(__b, `__proxy`.__service.registry)
                }
                `__vbc`.nodeSetter.invoke(__b.__node)
            }
            // A KOption is serialized through its own jsonify helper, so an option holding a null
            // String is passed on to that helper as it is.
            run {
                val `__vbc` = __b.putContext("role")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                role?.let {
                    it.jsonify_KOption_StringNullable(__b, `__proxy`.__service.registry)
                }
                `__vbc`.nodeSetter.invoke(__b.__node)
            }
            // The three keys are added in a fixed order: project, profile, role.
            val __param = runtime.json.JsonObjectWrapper(__n)
            __service.makeCall("ProjectTeam", "updateMember", __param, true)
        }
        Unit
    }

    override suspend fun updateParticipant(project: ProjectIdentifier, profile: ProfileIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>) {
        __decorator.decorateApiCall {
            // Fails before any JSON is built when the NewMembers flag check does not pass, so no
            // request is sent. The factory is created with exact-decimal handling off.
            val `$parameters`: JsonBuilderContext = run { check(ProjectTeam.Flags.NewMembers, __service); val `$factory` = JsonNodeFactory(false); JsonBuilderContext(`$factory`.objectNode(), `$factory`, jsonTreeParser) }
            // The "project" key is always written: if project were null, the key would still hold
            // an empty object rather than being left out.
            run { val `$result` = `$parameters`.putContext("project"); `$result`.nodeSetter(run { val `$obj` = `$result`.factory.objectNode(); project?.let {
                it.jsonify_ProjectIdentifier(JsonBuilderContext(`$obj`, `$result`.factory, `$result`.mapper),
                                          __service.registry)
            }; `$obj` }) }
// Same shape as "project": "profile" always gets an object, filled only when profile is non-null.
run { val `$result` = `$parameters`.putContext("profile"); `$result`.nodeSetter(run { val `$obj` = `$result`.factory.objectNode(); profile?.let {
                it.jsonify_ProfileIdentifier(JsonBuilderContext(`$obj`, `$result`.factory, `$result`.mapper),
                                          __service.registry)
            }; `$obj` }) }
// The "addRoles" array is attached to the parameters before it is filled, so an empty addRoles
// list still sends "addRoles": [].
run { val `$array` = `$parameters`.__factory.arrayNode(); `$parameters`.__node.set<JsonNode>("addRoles", `$array`)
      val `$items` = JsonArrayBuilderContext(`$array`, `$parameters`.__factory, `$parameters`.__mapper)
      // Each role gets its own pushed slot and a fresh object, so the array keeps the list's order
      // and length; duplicates are sent twice.
      addRoles.forEach { `$of` -> run { val `$here` = `$items`.pushContext(); `$here`.nodeSetter(run { val
                                                                                           `$obj` = `$here`.factory.objectNode(); run {
                                                                                                                     (`$of`).jsonify_ProjectRoleIn(JsonBuilderContext(
                                                                                                                             `$obj`,
                                                                                                                             `$here`.factory,
                                                                                                                             `$here`.mapper),
                                                                                                                         __service.registry)
                                                                                                                 }; `$obj` }) } } }
// Built the same way as "addRoles"; an empty removeRoles list sends an empty array, not a missing
// key.
run { val `$array` = `$parameters`.__factory.arrayNode(); `$parameters`.__node.set<JsonNode>("removeRoles", `$array`)
      val `$items` = JsonArrayBuilderContext(`$array`, `$parameters`.__factory, `$parameters`.__mapper)
      removeRoles.forEach { `$of` -> run { val `$here` = `$items`.pushContext(); `$here`.nodeSetter(run { val
                                                                                                  `$obj` = `$here`.factory.objectNode(); run {
                                                                                                                            (`$of`).jsonify_ProjectRoleIn(JsonBuilderContext(
                                                                                                                                    `$obj`,
                                                                                                                                    `$here`.factory,
                                                                                                                                    `$here`.mapper),
                                                                                                                                __service.registry)
                                                                                                                        }; `$obj` }) } } }
            // The request body is the single object holding "project", "profile", "addRoles" and
            // "removeRoles"; the trailing true is passed through to makeCall unchanged.
            __service.makeCall("ProjectTeam", "updateParticipant", JsonObjectWrapper(`$parameters`.__node), true)
        }
    }

    // Checks the NewMembers flag, builds the request payload and sends it through the decorator.
    override suspend fun updateTeamParticipant(project: circlet.client.api.ProjectIdentifier, team: circlet.client.api.td.TeamIdentifier, addRoles: kotlin.collections.List<circlet.client.api.ProjectRoleIn>, removeRoles: kotlin.collections.List<circlet.client.api.ProjectRoleIn>): Unit = __decorator.decorateApiCall {
        val __function: String = "updateTeamParticipant"
        val __interface: String = "ProjectTeam"

        // The call is rejected before any payload is built unless the NewMembers flag passes for
        // this service.
        check(ProjectTeam.Flags.NewMembers, __service)

        val __factory: com.fasterxml.jackson.databind.node.JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val __rootNode: com.fasterxml.jackson.databind.node.ObjectNode = __factory.objectNode()
        val __rootCtx = runtime.json.JsonBuilderContext(__node = __rootNode, __factory = __factory, __mapper = runtime.json.jsonTreeParser)
        
        run {
            val child = __rootCtx.putContext("project")
            val node = child.factory.objectNode()
            val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
            // project is non-nullable, so this test always passes; the "project" key is set either
            // way, to an empty object at least.
            if (project != null) {
                project.jsonify_ProjectIdentifier(ctx, __service.registry)
            }
            // The nested object is attached only after jsonify has filled it, so the root never
            // holds a half-built entry.
            child.nodeSetter(node)
        }
        
        run {
            val child = __rootCtx.putContext("team")
            val node = child.factory.objectNode()
            val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
            if (team != null) {
                team.jsonify_TeamIdentifier(ctx, __service.registry)
            }
            child.nodeSetter(node)
        }
        
        run {
            val arrayNode = __rootCtx.__factory.arrayNode()
            // The array is attached before it is filled; an empty addRoles list still sends
            // "addRoles": [] rather than leaving the key out.
            __rootCtx.__node.set<com.fasterxml.jackson.databind.node.ArrayNode>("addRoles", arrayNode)
            val arrayCtx = runtime.json.JsonArrayBuilderContext(arrayNode, __rootCtx.__factory, __rootCtx.__mapper)
            addRoles.forEach {
                val child = arrayCtx.pushContext()
                val node = child.factory.objectNode()
                val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
                // Each role becomes its own object in the array, in list order; duplicates are
                // kept as separate entries.
                it.jsonify_ProjectRoleIn(ctx, __service.registry)
                child.nodeSetter(node)
            }
        }
        
        run {
            val arrayNode = __rootCtx.__factory.arrayNode()
            // As with addRoles, an empty removeRoles list is sent as an empty array.
            __rootCtx.__node.set<com.fasterxml.jackson.databind.node.ArrayNode>("removeRoles", arrayNode)
            val arrayCtx = runtime.json.JsonArrayBuilderContext(arrayNode, __rootCtx.__factory, __rootCtx.__mapper)
            removeRoles.forEach {
                val child = arrayCtx.pushContext()
                val node = child.factory.objectNode()
                val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
                it.jsonify_ProjectRoleIn(ctx, __service.registry)
                child.nodeSetter(node)
            }
        }
        
        val __payload: runtime.json.JsonObject = runtime.json.JsonObjectWrapper(__rootNode)
        
        // Unit is the expected result type, so only success or failure of the call reaches the
        // caller.
        __service.makeCall(__interface, __function, __payload, true)
    }
}

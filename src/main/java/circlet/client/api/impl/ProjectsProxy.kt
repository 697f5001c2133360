/*
 * Implements the Projects client interface by turning each call into a remote request. Every
 * method builds a JSON object of its arguments with Jackson nodes and the runtime.json builder
 * contexts, then hands it to __service under the service name "Projects" and a method name string,
 * all inside __decorator.decorateApiCall. Methods that return data pass makeCallNotNull a parse
 * lambda that turns the reply JSON into the Kotlin result with the service registry; Unit methods
 * use makeCall with no parser. Nested arguments such as identifiers and batch info are written by
 * their jsonify_ helpers into a child object node that is then attached under its key. Some
 * methods call check with a Projects.Flags value before the request goes out, and the constructor
 * registers a version string for "Projects" before any method can run.
 */
package circlet.client.api.impl

import runtime.json.arrayElements
import runtime.json.getArray
import runtime.json.asBoolean
import circlet.client.api.MemberAvailabilityType
import circlet.client.api.PR_PrivateProject
import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectActivity
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.PR_ProjectStats
import circlet.client.api.PR_ProjectWithTags
import circlet.client.api.PR_Tag
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Holds the service that sends requests and supplies the registry used by every jsonify_ and
 * parse_ helper, plus the decorator that wraps each call. All methods share these two objects, and
 * the proxy keeps no other state between calls.
 */
internal class ProjectsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : Projects {

    init {
        // Runs once per proxy instance, at construction, so the version string is registered with
        // the service before this proxy makes any call. The string is sent exactly as written and
        // is not derived here.
        __service.registerVersion("Projects", "856cbda0d65f4ba12f981d058a65c3ad749f74d5")
    }

    /**
     * Sends project and profile as two nested objects, {"project": {...}, "profile": {...}}.
     * Nothing is expected back, so makeCall is used without a parse lambda.
     */
    override suspend fun addAdminProfile(project: circlet.client.api.ProjectIdentifier, profile: circlet.client.api.ProfileIdentifier): Unit {
        __decorator.decorateApiCall {
            // jsonObjectNode builds the request object. Inside it, "key".putValue { value { ... }
            // } opens a nested object under that key, and the jsonify_ helper fills it through
            // this, the receiver of the value block.
            __service.makeCall("Projects", "addAdminProfile", jsonObjectNode {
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
            }, true)
        }
    }

    /**
     * Unlike the profile variants, the team goes out as a plain string under teamId, not as a
     * nested identifier object.
     */
    override suspend fun addAdminTeam(project: circlet.client.api.ProjectIdentifier, teamId: kotlin.String): Unit {
        __decorator.decorateApiCall {
            __service.makeCall("Projects", "addAdminTeam", jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                // put writes teamId as a string field on the root object beside the project
                // object, e.g. {"project": {...}, "teamId": "t1"}.
                put("teamId", teamId)
            }, true)
        }
    }

    override suspend fun addCollaboratorsTeam(
        project: ProjectIdentifier,
        teamId: String,
    ) {
        __decorator.decorateApiCall {
            // The run block builds the payload by hand and yields the JsonObjectWrapper around
            // rootNode, which is what makeCall receives. Every key put through o ends up in
            // rootNode.
            val requestObject: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val o = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    // putContext reserves the "project" key, and the value block on the returned
                    // context writes the identifier's fields into an object under it.
                    val _v = o.putContext("project")
                    _v.value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }

                run {
                    o.put("teamId", teamId)
                }
                JsonObjectWrapper(rootNode)
            }
            __service.makeCall("Projects", "addCollaboratorsTeam", requestObject, true)
        }
    }

    /**
     * Same shape as addCollaboratorsTeam, except that the profile is a second nested object built
     * the same way as the project.
     */
    override suspend fun addCollaboratorsProfile(
        project: ProjectIdentifier,
        profile: ProfileIdentifier,
    ) {
        __decorator.decorateApiCall {
            val requestObject: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val o = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val _v = o.putContext("project")
                    _v.value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }

                run {
                    val _v = o.putContext("profile")
                    _v.value {
                        profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                    }
                }
                // The wrapper is the run's last expression, so requestObject holds both nested
                // objects when makeCall is reached.
                JsonObjectWrapper(rootNode)
            }
            __service.makeCall("Projects", "addCollaboratorsProfile", requestObject, true)
        }
    }

    override suspend fun addGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier) {
        // Builds the root node and its builder context directly. with(__args) makes the
        // "project".putValue and "profile".putValue calls attach to __node, and __node is wrapped
        // for makeCall at the end.
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __args = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__args) {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("Projects", "addGuestProfile", JsonObjectWrapper(__node), true)
        }
    }

    override suspend fun alterPersonalProjectPins(
        project: ProjectIdentifier,
        featurePins: List<ToggleableProjectFeaturePins>
    ) {
        return __decorator.decorateApiCall {
            // The ProjectSidebarPins flag is checked first, before any JSON is built, so it is
            // consulted on every call whatever the arguments are.
            check(Projects.Flags.ProjectSidebarPins, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __args = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__args) {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                "featurePins".putArray {
                    // Each pin becomes one object in the featurePins array, in list order. An
                    // empty list sends "featurePins": [], not a missing key.
                    for (_x in featurePins) {
                        pushValue { value {
                            _x.jsonify_ToggleableProjectFeaturePins(this, __service.registry)
                        } }
                    }
                }
            }
            __service.makeCall("Projects", "alterPersonalProjectPins", JsonObjectWrapper(__node), true)
        }
    }

    override suspend
    /**
     * Differs from alterPersonalProjectPins only in the element type, ProjectFeaturePinsIn, and in
     * the remote method name. The flag check and the payload shape are the same.
     */
    fun alterProjectPins(project: ProjectIdentifier, featurePins: List<ProjectFeaturePinsIn>): Unit {
        __decorator.decorateApiCall<Unit> {

            check(Projects.Flags.ProjectSidebarPins, __service)

            // _payload is the finished JsonObject that jsonObjectNode returns, with the project
            // object and the featurePins array already filled.
            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                "featurePins".putArray {
                    featurePins.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProjectFeaturePinsIn(this, __service.registry)
                            }
                        }
                    }
                }
            }

            __service.makeCall("Projects", "alterProjectPins", _payload, true)
        }
    }

    override suspend
    /**
     * Sends only the project identifier and expects no reply value.
     */
    fun archiveProject(project: ProjectIdentifier): Unit {
        __decorator.decorateApiCall<Unit> {

            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
            }

            __service.makeCall("Projects", "archiveProject", _payload, true)
        }
    }

    override suspend
    /**
     * Returns the decorated block's value, which is the parsed reply. The request carries just the
     * project identifier under "project".
     */
    fun completeProject(project: ProjectIdentifier): PR_ProjectComplete {
        return __decorator.decorateApiCall<PR_ProjectComplete> {

            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
            }

            // the trailing lambda turns the response into a PR_ProjectComplete
            __service.makeCallNotNull("Projects", "completeProject", _payload, true) { json, registry ->
                json.parse_PR_ProjectComplete(registry)
            }
        }
    }

    override suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete> {
        return __decorator.decorateApiCall {
            // The BatchProjectCompleteQuerying flag is checked first, ahead of building the
            // payload and making the call.
            check(Projects.Flags.BatchProjectCompleteQuerying, __service)
            val __factory = JsonNodeFactory(false)
            val __root_node = __factory.objectNode()
            val __builder = JsonBuilderContext(__root_node, __factory, jsonTreeParser)
            // The projects array is created and attached to the root before it is filled. Jackson
            // nodes are mutable, so items pushed afterwards still appear in the sent payload.
            val __builder_projects_array = __builder.__factory.arrayNode()
            __builder.__node.set<JsonNode>("projects", __builder_projects_array)
            val __builder_projects_array_builder = JsonArrayBuilderContext(__builder_projects_array, __builder.__factory, __builder.__mapper)
            for (__builder_projects_array_item in projects) {
                // For each identifier, pushContext opens an array slot, a fresh object node is
                // filled by jsonify_ProjectIdentifier, and nodeSetter then stores that node in the
                // slot. Three identifiers yield three objects in the same order; an empty list
                // sends "projects": [].
                val __builder_projects_array_item_builder = __builder_projects_array_builder.pushContext()
                val __builder_projects_array_item_builder_node = __builder_projects_array_item_builder.factory.objectNode()
                val __builder_projects_array_item_builder_context = JsonBuilderContext(__builder_projects_array_item_builder_node, __builder_projects_array_item_builder.factory, __builder_projects_array_item_builder.mapper)
                __builder_projects_array_item.jsonify_ProjectIdentifier(__builder_projects_array_item_builder_context, __service.registry)

                __builder_projects_array_item_builder.nodeSetter(__builder_projects_array_item_builder_node)
            }
            // parse_List_PR_ProjectComplete decodes the reply as a list, one PR_ProjectComplete
            // per element.
            __service.makeCallNotNull("Projects", "completeProjects", JsonObjectWrapper(__root_node), true) { __json, __registry ->
                __json.parse_List_PR_ProjectComplete(__registry)
            }
        }
    }

    /**
     * Builds {"key": {...}, "name", "description"?, "private", "tags": [...], "icon"?} and returns
     * a Ref to the created project, parsed from the reply.
     */
    override suspend fun createProject(
        key: ProjectKey,
        name: String,
        description: String?,
        `private`: Boolean,
        tags: List<String>,
        icon: String?
    ): Ref<PR_Project> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root_node = __factory.objectNode()
            val __builder = JsonBuilderContext(__root_node, __factory, jsonTreeParser)
            // The key object is filled by jsonify_ProjectKey and only then attached with
            // nodeSetter. Without that call the filled node would never reach the payload.
            val __builder_key_builder = __builder.putContext("key")
            val __builder_key_builder_node = __builder_key_builder.factory.objectNode()
            val __builder_key_builder_context = JsonBuilderContext(__builder_key_builder_node, __builder_key_builder.factory, __builder_key_builder.mapper)
            if (key != null) {
                key.jsonify_ProjectKey(__builder_key_builder_context, __service.registry)
            }
            __builder_key_builder.nodeSetter(__builder_key_builder_node)
            __builder.put("name", name)
            // When description is null it is left out of the payload entirely, rather than sent as
            // JSON null.
            if (description != null) {
                __builder.put("description", description)
            }
            // The parameter is backquoted because private is a Kotlin keyword. The wire key is the
            // plain string "private", and it is always sent.
            __builder.put("private", `private`)
            // tags is always present. An empty list gives "tags": [], and tags ["a", "b"] give
            // "tags": ["a", "b"] in list order.
            val __builder_tags_array = __builder.__factory.arrayNode()
            __builder.__node.set<JsonNode>("tags", __builder_tags_array)
            val __builder_tags_array_builder = JsonArrayBuilderContext(__builder_tags_array, __builder.__factory, __builder.__mapper)
            for (__builder_tags_array_item in tags) {
            __builder_tags_array_builder.push(__builder_tags_array_item)
            }
            if (icon != null) {
                // The AddProjectIconOnCreation flag is checked only when an icon is passed.
                // Creating a project without an icon never consults that flag.
                check(Projects.Flags.AddProjectIconOnCreation, __service)
                __builder.put("icon", icon)
            }
            // The reply is decoded by parse_Ref_PR_Project into the Ref this method returns.
            __service.makeCallNotNull("Projects", "createProject", JsonObjectWrapper(__root_node), true) { __json, __registry ->
                __json.parse_Ref_PR_Project(__registry)
            }
        }
    }

    override suspend fun deleteProject (project: ProjectIdentifier): Unit {
        __decorator.decorateApiCall {

            // --- Json payload builder code
            val __factory:com.fasterxml.jackson.databind.node.JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __value__:ObjectNode = __factory.objectNode()
            val __bc_0:JsonBuilderContext = JsonBuilderContext(__value__, __factory, jsonTreeParser)
            // The do { } while (false) runs exactly once. It only scopes the temporary builder
            // variables.
            do {
                val __bc:JsonValueBuilderContext = __bc_0.putContext("project")
                val __on7_1:ObjectNode = __bc.factory.objectNode()
                val __bc_1:JsonBuilderContext = JsonBuilderContext(__on7_1, __bc.factory, __bc.mapper)
                // `project` sub-json serializer
                (project?.run { project.jsonify_ProjectIdentifier(__bc_1, __service.registry) })
                // Attaches the project object under "project" only after it has been filled.
                __bc.nodeSetter(__on7_1)
            } while (false)
            // --- Json payload
            val __payload:JsonObject = JsonObjectWrapper(__value__)

            __service.makeCall("Projects", "deleteProject", __payload, true)
        }
    }

    /**
     * Only project and icon are always sent. key, name, description, private and tags are each
     * added only when non-null, so passing null for a field gives a payload without that key.
     */
    override suspend fun editProject (project: ProjectIdentifier, key: ProjectKey?, name: String?, description: String?, private: Boolean?, tags: List<String /* = kotlin.String */>?, icon: KOption<String>): Ref<PR_Project>? {
        return __decorator.decorateApiCall {

            // --- Json payload builder code
            val __factory:com.fasterxml.jackson.databind.node.JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __value__:ObjectNode = __factory.objectNode()
            val __bc_2:JsonBuilderContext = JsonBuilderContext(__value__, __factory, jsonTreeParser)
            do {
                val __bc:JsonValueBuilderContext = __bc_2.putContext("project")
                val __on8_1:ObjectNode = __bc.factory.objectNode()
                val __bc_1:JsonBuilderContext = JsonBuilderContext(__on8_1, __bc.factory, __bc.mapper)
                // `project` sub-json serializer
                (project?.run { project.jsonify_ProjectIdentifier(__bc_1, __service.registry) })
                __bc.nodeSetter(__on8_1)
                (key?.run {
                // Reached only when key is non-null. This inner __bc shadows the project context
                // above, so the key object goes under its own "key" entry.
                val __bc:JsonValueBuilderContext = __bc_2.putContext("key")
                val __on9_2:ObjectNode = __bc.factory.objectNode()
                val __bc_1:JsonBuilderContext = JsonBuilderContext(__on9_2, __bc.factory, __bc.mapper)
                // `key` sub-json serializer
                key.jsonify_ProjectKey(__bc_1, __service.registry)
                __bc.nodeSetter(__on9_2)
                })
                (name?.run {
                __bc_2.put("name", name)
                })
                (description?.run {
                __bc_2.put("description", description)
                })
                (private?.run {
                // Only null skips this key, so a false value is still sent: private = false writes
                // "private": false.
                __bc_2.put("private", private)
                })
                (tags?.run {
                // With a non-null tags list the array is attached and then filled. An empty list
                // sends "tags": [], whereas null leaves the key out.
                val __an0_2:ArrayNode = __bc_2.__factory.arrayNode()
                __bc_2.__node.set<JsonNode>("tags", __an0_2)
                val __ab2_2:JsonArrayBuilderContext =JsonArrayBuilderContext(__an0_2, __bc_2.__factory, __bc_2.__mapper)
                for (it in tags) { do {__ab2_2.push(it)} while(false) }
                })
                // icon is a KOption and is always written as an object built by
                // jsonify_KOption_StringNullable, whatever option it holds.
                val __bc_6:JsonValueBuilderContext = __bc_2.putContext("icon")
                val __on10_1:ObjectNode = __bc_6.factory.objectNode()
                val __bc_7:JsonBuilderContext = JsonBuilderContext(__on10_1, __bc_6.factory, __bc_6.mapper)
                // `icon` sub-json serializer
                (icon?.run { icon.jsonify_KOption_StringNullable(__bc_7, __service.registry) })
                __bc_6.nodeSetter(__on10_1)
            } while (false)
            // --- Json payload
            val __payload:JsonObject = JsonObjectWrapper(__value__)

            // makeCallNotNull parses the reply as Ref<PR_Project>, even though the method's
            // declared result is nullable.
            __service.makeCallNotNull("Projects", "editProject", __payload, true) { __json, __registry -> __json.parse_Ref_PR_Project(__registry) }
        }
    }

    /**
     * The decorated block is the expression body. Its last expression, the makeCallNotNull result,
     * becomes the method's result.
     */
    public override suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        // Payload: { "project": { ...identifier fields } }
        val _jsondsl_factory: JsonNodeFactory = JsonNodeFactory(false)
        val _jsondsl_root_node: ObjectNode = _jsondsl_factory.objectNode()
        val _jsondsl_root: JsonBuilderContext = JsonBuilderContext(_jsondsl_root_node, _jsondsl_factory, jsonTreeParser)
        val project_jsondsl_value: JsonValueBuilderContext = _jsondsl_root.putContext("project")
        val project_jsondsl_obj: ObjectNode = project_jsondsl_value.factory.objectNode()
        val project_jsondsl_context: JsonBuilderContext = JsonBuilderContext(
            project_jsondsl_obj,
            project_jsondsl_value.factory,
            project_jsondsl_value.mapper
        )
        if (project != null) {
            project.jsonify_ProjectIdentifier(project_jsondsl_context, __service.registry)
        }
        // nodeSetter places the filled identifier object under "project" in the root node that is
        // wrapped on the next line.
        project_jsondsl_value.nodeSetter(project_jsondsl_obj)
        val _jsondsl_result_node: JsonObject = JsonObjectWrapper(_jsondsl_root_node)
        // parse_List_Ref_TD_MemberProfile decodes the reply array into one profile ref per
        // element.
        __service.makeCallNotNull(
            "Projects",
            "getAdmins",
            _jsondsl_result_node,
            true
        ) { json, registry -> json.parse_List_Ref_TD_MemberProfile(registry) }
    }

    /**
     * Built exactly like getAdmins; only the remote method name differs, and the reply is decoded
     * the same way.
     */
    public override suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        // Payload: { "project": { ...identifier fields } }
        val _jsondsl_factory: JsonNodeFactory = JsonNodeFactory(false)
        val _jsondsl_root_node: ObjectNode = _jsondsl_factory.objectNode()
        val _jsondsl_root: JsonBuilderContext = JsonBuilderContext(_jsondsl_root_node, _jsondsl_factory, jsonTreeParser)
        val project_jsondsl_value: JsonValueBuilderContext = _jsondsl_root.putContext("project")
        val project_jsondsl_obj: ObjectNode = project_jsondsl_value.factory.objectNode()
        val project_jsondsl_context: JsonBuilderContext = JsonBuilderContext(
            project_jsondsl_obj,
            project_jsondsl_value.factory,
            project_jsondsl_value.mapper
        )
        if (project != null) {
            project.jsonify_ProjectIdentifier(project_jsondsl_context, __service.registry)
        }
        project_jsondsl_value.nodeSetter(project_jsondsl_obj)
        val _jsondsl_result_node: JsonObject = JsonObjectWrapper(_jsondsl_root_node)
        __service.makeCallNotNull(
            "Projects",
            "getCollaborators",
            _jsondsl_result_node,
            true
        ) { json, registry -> json.parse_List_Ref_TD_MemberProfile(registry) }
    }

    /**
     * Differs from getCollaborators only in the remote method name string. The payload and the
     * reply parsing are identical.
     */
    public override suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        // Payload: { "project": { ...identifier fields } }
        val _jsondsl_factory: JsonNodeFactory = JsonNodeFactory(false)
        val _jsondsl_root_node: ObjectNode = _jsondsl_factory.objectNode()
        val _jsondsl_root: JsonBuilderContext = JsonBuilderContext(_jsondsl_root_node, _jsondsl_factory, jsonTreeParser)
        val project_jsondsl_value: JsonValueBuilderContext = _jsondsl_root.putContext("project")
        val project_jsondsl_obj: ObjectNode = project_jsondsl_value.factory.objectNode()
        val project_jsondsl_context: JsonBuilderContext = JsonBuilderContext(
            project_jsondsl_obj,
            project_jsondsl_value.factory,
            project_jsondsl_value.mapper
        )
        if (project != null) {
            project.jsonify_ProjectIdentifier(project_jsondsl_context, __service.registry)
        }
        project_jsondsl_value.nodeSetter(project_jsondsl_obj)
        val _jsondsl_result_node: JsonObject = JsonObjectWrapper(_jsondsl_root_node)
        __service.makeCallNotNull(
            "Projects",
            "getCollaboratorsProfiles",
            _jsondsl_result_node,
            true
        ) { json, registry -> json.parse_List_Ref_TD_MemberProfile(registry) }
    }

    /**
     * Same request as getCollaborators, but parse_List_Ref_TD_Team decodes the reply into team
     * refs.
     */
    override suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>> {
        return  __decorator.decorateApiCall {
                // The run block returns the finished JsonObjectWrapper, so _args is the full
                // payload by the time makeCallNotNull is called.
                val _args = run {
                    val _factory = JsonNodeFactory(false)
                    val _objectNode = _factory.objectNode()
                    val _argsCtx = JsonBuilderContext(_objectNode, _factory, jsonTreeParser)
                    // "project" is written as a nested object node
                    val _projectCtx = _argsCtx.putContext("project")
                    val _projectNode = _projectCtx.factory.objectNode()
                    // The identifier is written without a null check, directly into a builder
                    // context wrapped around _projectNode.
                    project.jsonify_ProjectIdentifier(JsonBuilderContext(_projectNode, _projectCtx.factory, _projectCtx.mapper), __service.registry)
                    _projectCtx.nodeSetter(_projectNode)
                    JsonObjectWrapper(_objectNode)
                }
                __service.makeCallNotNull("Projects", "getCollaboratorsTeams", _args, true) { __json, __registry ->
                    __json.parse_List_Ref_TD_Team(__registry)
                }
            }
        }

    /**
     * Same request shape as getCollaboratorsTeams; here the reply becomes member-profile refs.
     */
    override suspend fun getGuestProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return  __decorator.decorateApiCall {
                val _args = run {
                    val _factory = JsonNodeFactory(false)
                    val _objectNode = _factory.objectNode()
                    val _argsCtx = JsonBuilderContext(_objectNode, _factory, jsonTreeParser)
                    // "project" is written as a nested object node
                    val _projectCtx = _argsCtx.putContext("project")
                    val _projectNode = _projectCtx.factory.objectNode()
                    project.jsonify_ProjectIdentifier(JsonBuilderContext(_projectNode, _projectCtx.factory, _projectCtx.mapper), __service.registry)
                    _projectCtx.nodeSetter(_projectNode)
                    JsonObjectWrapper(_objectNode)
                }
                __service.makeCallNotNull("Projects", "getGuestProfiles", _args, true) { __json, __registry ->
                    __json.parse_List_Ref_TD_MemberProfile(__registry)
                }
            }
        }

    /**
     * Sends batchInfo and project as objects and type and date as strings, then decodes a Batch of
     * profile refs.
     */
    override suspend fun getMembersByAvailability(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        type: MemberAvailabilityType,
        date: KotlinXDate,
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val flags = Projects.Flags.BatchProjectMembersByAvailability
            // The BatchProjectMembersByAvailability flag is checked before any part of the payload
            // is built.
            check(flags, this@ProjectsProxy.__service)
            // __from names the proxy so the nested run blocks reach its service registry through
            // an explicit receiver.
            val __from = this@ProjectsProxy
            val factory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = factory.objectNode()
            val _jBuilder = JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            run {
                // Inside each run block, _jBuilder shadows the root context. Once the block ends,
                // _jBuilder means the root again, which is why date is put on the root below.
                val _jBuilder = _jBuilder.putContext("batchInfo")
                val node = _jBuilder.factory.objectNode()
                val _jBuilder_nested = JsonBuilderContext(node, _jBuilder.factory, _jBuilder.mapper)
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(_jBuilder_nested,
                        __from.__service.registry
                    )
                }
                _jBuilder.nodeSetter(node)
            }
            run {
                val _jBuilder = _jBuilder.putContext("project")
                val node = _jBuilder.factory.objectNode()
                val _jBuilder_nested = JsonBuilderContext(node, _jBuilder.factory, _jBuilder.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(_jBuilder_nested,
                        __from.__service.registry
                    )
                }
                _jBuilder.nodeSetter(node)
            }
            run {
                val _jBuilder = _jBuilder.putContext("type")
                if (type != null) {
                    // The type is written as the string from type.name, not as a nested object.
                    _jBuilder.value(type.name)
                }
            }
            // The date goes as ISO text rather than into a nested object.
            _jBuilder.put("date", date.date.toString())
            val __params: JsonObject = JsonObjectWrapper(__rootNode)
            // this@ProjectsProxy resolves to the same __service used for the flag check, even
            // though the call sits inside the decorator's lambda.
            this@ProjectsProxy.__service.makeCallNotNull(
                "Projects",
                "getMembersByAvailability",
                __params,
                true
            ) { __json, __registry ->
                __json.parse_Batch_Ref_TD_MemberProfile(__registry)
            }
        }
    }

    /**
     * Sends a list of projects and one date, and returns one stats entry per element of the reply
     * array.
     */
    override suspend fun getMembersAvailabilityStats(
        projects: List<ProjectIdentifier>,
        date: KotlinXDate,
    ): List<PR_ProjectMemberAvailabilityStats> {
        return __decorator.decorateApiCall {
            val flags = Projects.Flags.ProjectMemberAvailabilityStats
            // The ProjectMemberAvailabilityStats flag is checked first, before the projects array
            // is built.
            check(flags, this@ProjectsProxy.__service)
            val __from = this@ProjectsProxy
            val factory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = factory.objectNode()
            val _jBuilder = JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            run {
                val array = _jBuilder.__factory.arrayNode()
                _jBuilder.__node.set<JsonNode>("projects", array)
                val arrayContext = JsonArrayBuilderContext(array, _jBuilder.__factory, _jBuilder.__mapper)
                // pushContext gives each identifier its own array slot. The loop's _jBuilder
                // shadows the root only inside the loop, and an empty projects list leaves
                // "projects": [] in the payload.
                for (arrItem in projects) {
                    val _jBuilder = arrayContext.pushContext()
                    val node = _jBuilder.factory.objectNode()
                    val _jBuilder_nested = JsonBuilderContext(node, _jBuilder.factory, _jBuilder.mapper)
                    arrItem.jsonify_ProjectIdentifier(_jBuilder_nested,
                        __from.__service.registry
                    )
                    _jBuilder.nodeSetter(node)
                }
            }
            // The date uses the same text form as in getMembersByAvailability and is put on the
            // root context after the array.
            _jBuilder.put("date", date.date.toString())
            val __params: JsonObject = JsonObjectWrapper(__rootNode)
            this@ProjectsProxy.__service.makeCallNotNull(
                "Projects",
                "getMembersAvailabilityStats",
                __params,
                true
            ) { __json, __registry ->
                __json.parse_List_PR_ProjectMemberAvailabilityStats(__registry)
            }
        }
    }

    /**
     * Builds the batchInfo and project objects, then adds term and meOnTop as plain fields. term
     * is always sent, even when it is an empty string.
     */
    override suspend fun getMembersWhoCanViewProject(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        term: String,
        meOnTop: Boolean
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __data = __factory.objectNode()
            val __rootCtx = JsonBuilderContext(__data, __factory, jsonTreeParser)
            val __batchInfoCtx = __rootCtx.putContext("batchInfo")
            run {
                // This inner __data shadows the root node only within run. After the run blocks,
                // __data is the root again, and that is what gets wrapped below.
                val __data = __batchInfoCtx.factory.objectNode()
                val __ctx = JsonBuilderContext(__data, __batchInfoCtx.factory, __batchInfoCtx.mapper)
                if (batchInfo != null) batchInfo.jsonify_BatchInfo(__ctx, __service.registry)
                __batchInfoCtx.nodeSetter(__data)
            }
            val __projectCtx = __rootCtx.putContext("project")
            run {
                val __data = __projectCtx.factory.objectNode()
                val __ctx = JsonBuilderContext(__data, __projectCtx.factory, __projectCtx.mapper)
                if (project != null) project.jsonify_ProjectIdentifier(__ctx, __service.registry)
                __projectCtx.nodeSetter(__data)
            }
            __rootCtx.put("term", term)
            __rootCtx.put("meOnTop", meOnTop)
            // Wraps the root node, which by now holds batchInfo, project, term and meOnTop.
            val __jsonArgument: JsonObject = JsonObjectWrapper(__data)
            __service.makeCallNotNull("Projects", "getMembersWhoCanViewProject", __jsonArgument,
                true) { __json, __registry -> __json.parse_Batch_Ref_TD_MemberProfile(__registry) }
        }
    }

    /**
     * Sends only the project identifier and parses the reply as Ref<PR_Project>.
     */
    override suspend fun getProject(project: ProjectIdentifier): Ref<PR_Project> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __data = __factory.objectNode()
            val __rootCtx = JsonBuilderContext(__data, __factory, jsonTreeParser)
            val __projectCtx = __rootCtx.putContext("project")
            run {
                val __data = __projectCtx.factory.objectNode()
                val __ctx = JsonBuilderContext(__data, __projectCtx.factory, __projectCtx.mapper)
                if (project != null) project.jsonify_ProjectIdentifier(__ctx, __service.registry)
                __projectCtx.nodeSetter(__data)
            }
            // __data here is the root node. The shadowed node inside run was already attached
            // under "project".
            val __jsonArgument: JsonObject = JsonObjectWrapper(__data)
            __service.makeCallNotNull("Projects", "getProject", __jsonArgument, true) { __json, __registry ->
                __json.parse_Ref_PR_Project(__registry)
            }
        }
    }

    /**
     * Sends the identifiers as an array of objects and returns the parsed list. The decorated
     * result is held in __decoratorResult and returned unchanged.
     */
    override suspend fun getProjectStats(projects: List<ProjectIdentifier>): List<PR_ProjectStats>  {
        val __decoratorResult = __decorator.decorateApiCall<List<PR_ProjectStats>> {
            val __factory = JsonNodeFactory(false)
            // The also block fills the root node through a builder context before
            // JsonObjectWrapper wraps it, so the wrapper sees the finished payload.
            val __payload = JsonObjectWrapper(__factory.objectNode().also { node ->
                JsonBuilderContext(node, __factory, jsonTreeParser).apply {
                    putArray("projects") {
                        for (item in projects) {
                            pushValue {
                                value {
                                    item.jsonify_ProjectIdentifier(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            })
            __service.makeCallNotNull("Projects", "getProjectStats", __payload, true) { __json, __registry ->
                __json.parse_List_PR_ProjectStats(__registry)
            }
        }
        return __decoratorResult
    }

    /**
     * right is always sent and term only when non-null. parse_Boolean reads the reply as a
     * Boolean.
     */
    override suspend fun hasProjectsWithRight(right: String, term: String?): Boolean  {
        val __decoratorResult = __decorator.decorateApiCall<Boolean> {
            val __factory = JsonNodeFactory(false)
            val __payload = JsonObjectWrapper(__factory.objectNode().also { node ->
                JsonBuilderContext(node, __factory, jsonTreeParser).apply {
                    put("right", right)
                    if (term != null) put("term", term)
                }
            })
            __service.makeCallNotNull("Projects", "hasProjectsWithRight", __payload, true) { __json, __registry ->
                __json.parse_Boolean(__registry)
            }
        }
        return __decoratorResult
    }

    /**
     * The builder block is empty, so the request is an empty JSON object, {}. The reply is parsed
     * into an array of private projects.
     */
    override suspend fun listPrivateProjects(): Array<PR_PrivateProject>  {
        val __decoratorResult = __decorator.decorateApiCall<Array<PR_PrivateProject>> {
            val __factory = JsonNodeFactory(false)
            val __payload = JsonObjectWrapper(__factory.objectNode().also { node ->
                JsonBuilderContext(node, __factory, jsonTreeParser).apply {

                }
            })
            __service.makeCallNotNull("Projects", "listPrivateProjects", __payload, true) { __json, __registry ->
                __json.parse_Array_PR_PrivateProject(__registry)
            }
        }
        return __decoratorResult
    }

    /**
     * The reply is read as a JSON array: arrayElements yields each element and parse_PR_Tag turns
     * it into a PR_Tag, so an empty array gives an empty list.
     */
    override suspend fun listTags(): List<PR_Tag> = __decorator.decorateApiCall() {
        // Empty object payload: this call takes no arguments
        val _realPayload = jsonObjectNode {
        }
        val _payload = _realPayload
        __service.makeCallNotNull("Projects", "listTags", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_PR_Tag(__registry) }
        }
    }

    /**
     * Sends the member identifier under "member". The reply elements are parsed one by one and
     * collected with toTypedArray to match the Array return type.
     */
    override suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage> = __decorator.decorateApiCall() {
        val _realPayload = jsonObjectNode {
            "member".putValue {
                value {
                    if (member != null) {
                        member.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }
        }
        val _payload = _realPayload
        __service.makeCallNotNull("Projects", "memberProjects", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_ProjectForProfilePage(__registry) }.toTypedArray()
        }
    }

    /**
     * rights go as an array of plain strings, so listOf("r1", "r2") becomes "rights": ["r1",
     * "r2"]. term and meOnTop are always sent.
     */
    override suspend fun membersWithRights2(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall() {
        val _realPayload = jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
            }
            "project".putValue {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            "rights".putArray {
                rights.forEach { push(it) }
            }
            put("term", term)
            put("meOnTop", meOnTop)
        }
        val _payload = _realPayload
        __service.makeCallNotNull("Projects", "membersWithRights2", _payload, true) { __json, __registry ->
            __json.parse_Batch_Ref_TD_MemberProfile(__registry)
        }
    }

    /**
     * Extends the membersWithRights2 request with suggestedProfiles: each profile identifier
     * becomes an object in that array, and an empty list sends an empty array.
     */
    override suspend fun participantsWithRights(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean, suggestedProfiles: List<ProfileIdentifier>): Batch<PR_ProfileWithParticipation> {
        // __result holds what decorateApiCall returns, which is the parsed Batch, and the method
        // returns it unchanged.
        val __result = __decorator.decorateApiCall {
            val __args: JsonObject = jsonObjectNode {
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
                putArray("rights") {
                    rights.forEach {
                        push(it)
                    }
                }

                put("term", term)
                put("meOnTop", meOnTop)
                putArray("suggestedProfiles") {
                    suggestedProfiles.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }

            }
            // The "Projects" and "participantsWithRights" strings select the remote method, so
            // renaming the Kotlin method does not change them. The reply JSON is decoded by
            // parse_Batch_PR_ProfileWithParticipation.
            __service.makeCallNotNull("Projects", "participantsWithRights", __args, true) { json, registry ->
                json.parse_Batch_PR_ProfileWithParticipation(registry)
            }
        }
        return __result
    }
    /**
     * Only batchInfo is always sent. term, tag and starred are each omitted when null, and starred
     * = false is still sent as false.
     */
    override suspend fun projectActivitiesBatch(batchInfo: BatchInfo, term: String?, tag: String?, starred: Boolean?): Batch<PR_ProjectActivity> {
        val __result = __decorator.decorateApiCall {
            val __args: JsonObject = jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                if (term != null) put("term", term)
                if (tag != null) put("tag", tag)
                if (starred != null) put("starred", starred)

            }
            // The reply JSON is decoded by parse_Batch_PR_ProjectActivity.
            __service.makeCallNotNull("Projects", "projectActivitiesBatch", __args, true) { json, registry ->
                json.parse_Batch_PR_ProjectActivity(registry)
            }
        }
        return __result
    }
    /**
     * term is always sent and tag only when non-null. batchInfo is serialized without a null
     * check.
     */
    override suspend fun unstarredProjectsWithTags(batchInfo: BatchInfo, term: String, tag: String?): Batch<PR_ProjectWithTags> {
        val __result = __decorator.decorateApiCall {
            val __args: JsonObject = jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                put("term", term)
                if (tag != null) put("tag", tag)
            }
            __service.makeCallNotNull("Projects", "unstarredProjectsWithTags", __args, true) { json, registry ->
                json.parse_Batch_PR_ProjectWithTags(registry)
            }
        }
        return __result
    }

	/**
	 * Builds the project object inside with(...) on a fresh builder context and returns the root
	 * node. The node is wrapped only at the makeCallNotNull call.
	 */
	override suspend fun projectExists(project : ProjectIdentifier) : Boolean {
		return __decorator.decorateApiCall {  // projectExists
			val _request = JsonNodeFactory(false).let { nodeFactory ->
				nodeFactory.objectNode().let { node ->
					with(JsonBuilderContext(node, nodeFactory, jsonTreeParser)) {
						"project".putValue {
							value {
								if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
							}
						}
					}
					node
				}
			}

			val _serviceInstance = __service
			// The reply is read directly with asBoolean. The second lambda parameter is unnamed,
			// so the registry is not used.
			val _response = _serviceInstance.makeCallNotNull("Projects", "projectExists", JsonObjectWrapper(_request), true) { json, _ -> json.asBoolean() }
			_response
		}
	}

	/**
	 * projectKey and active are plain fields and are always sent. The Boolean reply is read the
	 * same way as in projectExists.
	 */
	override suspend fun projectKeyExists(projectKey : String, active : Boolean) : Boolean {
		return __decorator.decorateApiCall {  // projectKeyExists
			val _request = JsonNodeFactory(false).let { nodeFactory ->
				nodeFactory.objectNode().let { node ->
					with(JsonBuilderContext(node, nodeFactory, jsonTreeParser)) {
						put("projectKey", projectKey)
						put("active", active)
					}
					node
				}
			}

			val _serviceInstance = __service
			val _response = _serviceInstance.makeCallNotNull("Projects", "projectKeyExists", JsonObjectWrapper(_request), true) { json, _ -> json.asBoolean() }
			_response
		}
	}

	/**
	 * Same request shape as projectActivitiesBatch, but the reply is decoded as a Batch of project
	 * refs.
	 */
	override suspend fun projectsBatch(batchInfo : BatchInfo, term : String?, tag : String?, starred : Boolean?) : Batch<Ref<PR_Project>> {
		return __decorator.decorateApiCall {  // projectsBatch
			val _request = JsonNodeFactory(false).let { nodeFactory ->
				nodeFactory.objectNode().let { node ->
					with(JsonBuilderContext(node, nodeFactory, jsonTreeParser)) {
						"batchInfo".putValue {
							value {
								if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
							}
						}
						if (term != null) put("term", term)
						if (tag != null) put("tag", tag)
						if (starred != null) put("starred", starred)
					}
					node
				}
			}

			val _serviceInstance = __service
			val _response = _serviceInstance.makeCallNotNull("Projects", "projectsBatch", JsonObjectWrapper(_request), true) { json, registry -> json.parse_Batch_Ref_PR_Project(registry) }
			_response
		}
	}

    /**
     * Each nested object is created, filled by its jsonify_ helper inside also, and passed to
     * nodeSetter in one expression, so the node is complete when it is attached.
     */
    override suspend fun projectsByCollaborator(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>> = __decorator.decorateApiCall {
        val __jsonParam = run {
            val __factory = JsonNodeFactory(false)
            val __tree = __factory.objectNode()
            JsonBuilderContext(__tree, __factory, jsonTreeParser).run {
                putContext("batchInfo").run {
                    // Inside putContext(...).run, factory, mapper and nodeSetter come from the
                    // value context that putContext returned.
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (batchInfo != null)
                            batchInfo!!.jsonify_BatchInfo(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
                putContext("profile").run {
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (profile != null)
                            profile!!.jsonify_ProfileIdentifier(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
            }
            val __result: JsonObject = JsonObjectWrapper(__tree)
            __result
        }
        // The run above yields the wrapped tree, so __jsonParam already holds batchInfo and
        // profile when the call is made.
        __service.makeCallNotNull("Projects", "projectsByCollaborator", __jsonParam, true) { __json, __registry -> __json.parse_Batch_Ref_PR_Project(__registry) }
    }

    /**
     * Same request as projectsByCollaborator; only the remote method name differs.
     */
    override suspend fun projectsByGuest(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>> = __decorator.decorateApiCall {
        val __jsonParam = run {
            val __factory = JsonNodeFactory(false)
            val __tree = __factory.objectNode()
            JsonBuilderContext(__tree, __factory, jsonTreeParser).run {
                putContext("batchInfo").run {
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (batchInfo != null)
                            batchInfo!!.jsonify_BatchInfo(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
                putContext("profile").run {
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (profile != null)
                            profile!!.jsonify_ProfileIdentifier(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
            }
            val __result: JsonObject = JsonObjectWrapper(__tree)
            __result
        }
        __service.makeCallNotNull("Projects", "projectsByGuest", __jsonParam, true) { __json, __registry -> __json.parse_Batch_Ref_PR_Project(__registry) }
    }

    /**
     * Within each run block, objectNode and jsonBuilderContext shadow the root ones. After the
     * blocks the names refer to the root again, so the final JsonObjectWrapper(objectNode) wraps
     * the whole request.
     */
    public override suspend fun projectsByMember(batchInfo: BatchInfo, member: ProfileIdentifier): Batch<Ref<PR_Project>> {
        return this.__decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val objectNode = nodeFactory.objectNode()
            val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, jsonTreeParser)
            run {
                val context = jsonBuilderContext.putContext("batchInfo")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                // Attaches the filled batchInfo object under "batchInfo" on the root, whose
                // context was used for putContext.
                context.nodeSetter(objectNode)
            }
            run {
                val context = jsonBuilderContext.putContext("member")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (member != null) member.jsonify_ProfileIdentifier(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                context.nodeSetter(objectNode)
            }
            this.__service.makeCallNotNull("Projects", "projectsByMember", JsonObjectWrapper(objectNode), true) { json, registry ->
                json.parse_Batch_Ref_PR_Project(registry)
            }
        }
    }

    /**
     * Same structure as projectsByMember, but the second object goes under "team" and is written
     * by jsonify_TeamIdentifier.
     */
    public override suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>> {
        return this.__decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val objectNode = nodeFactory.objectNode()
            val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, jsonTreeParser)
            run {
                val context = jsonBuilderContext.putContext("batchInfo")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                context.nodeSetter(objectNode)
            }
            run {
                val context = jsonBuilderContext.putContext("team")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (team != null) team.jsonify_TeamIdentifier(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                context.nodeSetter(objectNode)
            }
            this.__service.makeCallNotNull("Projects", "projectsByTeam", JsonObjectWrapper(objectNode), true) { json, registry ->
                json.parse_Batch_Ref_PR_Project(registry)
            }
        }
    }

    /**
     * right is always sent, while term, path and starred are sent only when non-null. The
     * isPrivate argument goes out under the key "private".
     */
    override suspend fun projectsWithRight2(batchInfo: BatchInfo, right: String, term: String?, path: String?, starred: Boolean?, isPrivate: Boolean?): Batch<Ref<PR_Project>> =  __decorator.decorateApiCall {
        val _factory : JsonNodeFactory = JsonNodeFactory(false)
        val _root : ObjectNode = _factory.objectNode()
        val _ctx : JsonBuilderContext = JsonBuilderContext(_root, _factory, jsonTreeParser)
        
        _ctx.putContext("batchInfo").run {
            // The inner _ctx shadows the root context only inside also, so the put calls below go
            // to the root.
            nodeSetter(factory.objectNode().also {
                val _ctx : JsonBuilderContext = JsonBuilderContext(it, factory, mapper)
                batchInfo?.let { info -> info.jsonify_BatchInfo(_ctx, __service.registry) }
            })
        }
        _ctx.put("right", right)
        term?.let {
            _ctx.put("term", it)
        }
        path?.let {
            _ctx.put("path", it)
        }
        starred?.let {
            _ctx.put("starred", it)
        }
        
        // The ProjectsWithRight2_FilterByProjectVisibility flag is checked only when isPrivate is
        // given. Calls that leave it null never consult the flag.
        if (isPrivate != null) {
            val flag = Projects.Flags.ProjectsWithRight2_FilterByProjectVisibility
            
            check(flag, __service)
            _ctx.put("private", isPrivate)
        }
        
        this.__service.makeCallNotNull("Projects", "projectsWithRight2", JsonObjectWrapper(_root), true) { json, registry ->
            json.parse_Batch_Ref_PR_Project(registry)
        }
    }
    
    
    /**
     * Builds the project and profile objects the same way projectsWithRight2 builds batchInfo:
     * each is filled inside also and then handed to nodeSetter.
     */
    override suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =  __decorator.decorateApiCall {
        val _factory : JsonNodeFactory = JsonNodeFactory(false)
        val _root : ObjectNode = _factory.objectNode()
        val _ctx : JsonBuilderContext = JsonBuilderContext(_root, _factory, jsonTreeParser)
        
        _ctx.putContext("project").run {
            nodeSetter(factory.objectNode().also {
                val _ctx : JsonBuilderContext = JsonBuilderContext(it, factory, mapper)
                project?.let { identifier -> identifier.jsonify_ProjectIdentifier(_ctx, __service.registry) }
            })
        }
        _ctx.putContext("profile").run {
            nodeSetter(factory.objectNode().also {
                val _ctx : JsonBuilderContext = JsonBuilderContext(it, factory, mapper)
                profile?.let { identifier -> identifier.jsonify_ProfileIdentifier(_ctx, __service.registry) }
            })
        }
        
        this.__service.makeCall("Projects", "removeAdminProfile", JsonObjectWrapper(_root), true)
        // The block ends with Unit, so its value matches the Unit return type whatever makeCall
        // returns.
        Unit
    }

    /**
     * Remove an administration team from a project.
     */
    override suspend fun removeAdminTeam(
        project: ProjectIdentifier,
        teamId: String,
    ) {
        // project goes as a nested object and teamId as a plain string, matching the payload of
        // addAdminTeam.
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("teamId", teamId)
            }
            __service.makeCall("Projects", "removeAdminTeam", _payload, true)
        }
    }

    /**
     * Remove a collaborating profile from a project.
     */
    override suspend fun removeCollaboratorsProfile(
        project: ProjectIdentifier,
        profile: ProfileIdentifier,
    ) {
        // The payload matches addCollaboratorsProfile: two nested identifier objects under
        // "project" and "profile".
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                putValue("profile") {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("Projects", "removeCollaboratorsProfile", _payload, true)
        }
    }

    /**
     * Remove the collaborator team from the project.
     */
    override suspend fun removeCollaboratorsTeam(
        project: ProjectIdentifier,
        teamId: String,
    ) {
        // The payload matches addCollaboratorsTeam, with teamId as a plain string next to the
        // project object.
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("teamId", teamId)
            }
            __service.makeCall("Projects", "removeCollaboratorsTeam", _payload, true)
        }
    }

    /**
     * Inside value { }, this is the value block's receiver, not the ObjectNode from the outer
     * apply, so each identifier is written into its own nested object.
     */
    override suspend fun removeGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val _payload: JsonObject = JsonObjectWrapper(factory.objectNode().apply {
            JsonBuilderContext(this, factory, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                "profile".putValue { value { profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) } } }
            }
        })
        __service.makeCall("Projects", "removeGuestProfile", _payload, true)
        // result is void
    }

    /**
     * Built the same way as removeGuestProfile, but with only the project object.
     */
    override suspend fun requestAccessToProject(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val _payload: JsonObject = JsonObjectWrapper(factory.objectNode().apply {
            JsonBuilderContext(this, factory, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
            }
        })
        __service.makeCall("Projects", "requestAccessToProject", _payload, true)
        // result is void
    }

    /**
     * settings is always sent as an array of item objects. configurationSettings is omitted when
     * null but sent as [] when empty, so null and an empty list produce different payloads.
     */
    override suspend fun setProfileProjectSidebarSettings(project: ProjectIdentifier, settings: List<ProjectSidebarItem>, configurationSettings: List<ProjectSidebarItem>?): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }

                "settings".putArray {
                    settings.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProjectSidebarItem(this, __service.registry)
                            }
                        }
                    }
                }

                // The lambda parameter shadows the nullable parameter with its non-null value, so
                // the array loop below needs no null check.
                configurationSettings?.let { configurationSettings ->
                    "configurationSettings".putArray {
                        configurationSettings.forEach {
                            pushValue {
                                value {
                                    it.jsonify_ProjectSidebarItem(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }

            __service.makeCall(
                    "Projects",
                    "setProfileProjectSidebarSettings",
                    _payload,
                    true
            )
        }
    }

    /**
     * Sends the tag string as {"tag": tag} and expects no reply value.
     */
    override suspend fun trackTagAccess(tag: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("tag", tag)
            }

            __service.makeCall(
                    "Projects",
                    "trackTagAccess",
                    _payload,
                    true
            )
        }
    }
}


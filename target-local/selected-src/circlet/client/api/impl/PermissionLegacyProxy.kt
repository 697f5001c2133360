package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.client.api.DTO_ServiceRights
import circlet.client.api.PermissionLegacy
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.map
import runtime.json.jsonTreeParser

/**
 * Client proxy for the PermissionLegacy service. Each method builds a JSON object of named
 * arguments and sends it through the decorator as a call to the method of the same name.
 */
internal class PermissionLegacyProxy(val __service: ApiService,
                                     val __decorator: ApiDecorator) : PermissionLegacy {
    init {
        // The version hash is registered under the same service name that every makeCall below
        // uses, so a rename has to change all of them together.
        __service.registerVersion("PermissionLegacy", "39d590caf0a3132024131fb8c5769f04a53d5e29")
    }

    override suspend fun addTeamAdmin(team: String, member: String): Unit {
        val _r = __decorator.decorateApiCall<Unit> {

            // False is Jackson's bigDecimalExact flag, so decimal values may be normalized, for
            // example 1.50 stored as 1.5.
            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("team", team)

            __ctx.put("member", member)

            val __args: JsonObject = JsonObjectWrapper(__root)

            // makeCall is used here because the result is Unit, so there is no response parser.
            // Both argument names must match the server's parameter names exactly.
            __service.makeCall("PermissionLegacy",
                    "addTeamAdmin",
                    __args, true)
        }

        return _r
    }

    override suspend fun getAdministratedTeams(profileId: String): Array<Ref<TD_Team>> {
        val _r = __decorator.decorateApiCall<Array<Ref<TD_Team>>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("profileId", profileId)

            val __args: JsonObject = JsonObjectWrapper(__root)

            // Each array element is parsed into a Ref on its own. An empty JSON array gives an
            // empty Kotlin array.
            __service.makeCallNotNull("PermissionLegacy",
                    "getAdministratedTeams",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_Ref_TD_Team(__registry) }.toTypedArray()
            }
        }

        return _r
    }

    override suspend fun getGlobalCustomRoles(): Array<DTO_Role> {
        val _r = __decorator.decorateApiCall<Array<DTO_Role>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            // With no arguments the context is only constructed, never written to, so the call
            // sends an empty object {}.
            JsonBuilderContext(__root, __factory, jsonTreeParser)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "getGlobalCustomRoles",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_DTO_Role(__registry) }.toTypedArray()
            }
        }

        return _r
    }

    override suspend fun getGlobalPredefinedRoles(): Array<DTO_Role> {
        val _r = __decorator.decorateApiCall<Array<DTO_Role>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            // As in getGlobalCustomRoles, the root stays empty and {} is sent.
            JsonBuilderContext(__root, __factory, jsonTreeParser)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "getGlobalPredefinedRoles",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_DTO_Role(__registry) }.toTypedArray()
            }
        }

        return _r
    }

    /**
     * Each element is parsed as a Triple of a String, a Boolean and the array of team refs that
     * goes with it. The element order comes from the response.
     */
    override suspend fun getGlobalRolesWithReasons(profileId: String): Array<Triple<String, Boolean, Array<Ref<TD_Team>>>> {
        val _r =
                __decorator.decorateApiCall<Array<Triple<String, Boolean, Array<Ref<TD_Team>>>>> {

                    val __factory = JsonNodeFactory(false)
                    val __root: ObjectNode = __factory.objectNode()
                    val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

                    __ctx.put("profileId", profileId)

                    val __args: JsonObject = JsonObjectWrapper(__root)

                    __service.makeCallNotNull("PermissionLegacy",
                            "getGlobalRolesWithReasons",
                            __args, true) { __json, __registry ->
                        __json.asArray().map { it.parse_Triple_String_Boolean_Array_Ref_TD_Team(__registry) }.toTypedArray()
                    }
                }

        return _r
    }

    override suspend fun getProjectCustomRoles(projectId: String): Array<DTO_Role> {
        val _r = __decorator.decorateApiCall<Array<DTO_Role>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("projectId", projectId)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "getProjectCustomRoles",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_DTO_Role(__registry) }.toTypedArray()
            }
        }

        return _r
    }

    override suspend fun getProjectPredefinedRoles(projectId: String): Array<DTO_Role> {
        val _r = __decorator.decorateApiCall<Array<DTO_Role>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("projectId", projectId)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "getProjectPredefinedRoles",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_DTO_Role(__registry) }.toTypedArray()
            }
        }

        return _r
    }

    override suspend fun getServicesProjectRights(projectId: String): List<DTO_ServiceRights> {
        val _r = __decorator.decorateApiCall<List<DTO_ServiceRights>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("projectId", projectId)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "getServicesProjectRights",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_DTO_ServiceRights(__registry) }
            }
        }

        return _r
    }

    override suspend fun permissionGroupMembersFlat(batchInfo: BatchInfo,
                                                    roleId: String): Batch<Ref<TD_MemberProfile>> {
        val _r = __decorator.decorateApiCall<Batch<Ref<TD_MemberProfile>>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            // "batchInfo" is always written as an object node, left empty when there is no value
            val __batchInfoCtx: JsonValueBuilderContext = __ctx.putContext("batchInfo")
            val __batchInfoNode: ObjectNode = __batchInfoCtx.factory.objectNode()
            val __batchInfoObj = JsonBuilderContext(__batchInfoNode, __batchInfoCtx.factory, __batchInfoCtx.mapper)
            // The parameter type is non-nullable, so the let always runs and fills the nested
            // object before it is attached.
            batchInfo?.let { it.jsonify_BatchInfo(__batchInfoObj, __service.registry) }
            // The node is attached only after jsonify_BatchInfo has filled it, so the "batchInfo"
            // key is always present in the arguments.
            __batchInfoCtx.nodeSetter(__batchInfoNode)

            __ctx.put("roleId", roleId)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "permissionGroupMembersFlat",
                    __args, true) { __json, __registry ->
                __json.parse_Batch_Ref_TD_MemberProfile(__registry)
            }
        }

        return _r
    }

    override suspend fun removeTeamAdmin(team: String, member: String): Unit {
        val _r = __decorator.decorateApiCall<Unit> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("team", team)

            __ctx.put("member", member)

            val __args: JsonObject = JsonObjectWrapper(__root)

            // This mirrors addTeamAdmin and sends the same argument keys, "team" and "member", to
            // the removal call.
            __service.makeCall("PermissionLegacy",
                    "removeTeamAdmin",
                    __args, true)
        }

        return _r
    }

    override suspend fun teamAdmins(team: String): List<Ref<TD_MemberProfile>> {
        val _r = __decorator.decorateApiCall<List<Ref<TD_MemberProfile>>> {

            val __factory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __ctx = JsonBuilderContext(__root, __factory, jsonTreeParser)

            __ctx.put("team", team)

            val __args: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull("PermissionLegacy",
                    "teamAdmins",
                    __args, true) { __json, __registry ->
                __json.asArray().map { it.parse_Ref_TD_MemberProfile(__registry) }
            }
        }

        return _r
    }
}

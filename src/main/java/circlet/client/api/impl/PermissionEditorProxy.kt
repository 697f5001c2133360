/*
 * Forwards each PermissionEditor call to a remote service. Each method packs its arguments into a
 * JSON object keyed by parameter name and passes it to the ApiService under "PermissionEditor"
 * plus the method name, all inside __decorator.decorateApiCall. Methods returning Unit use
 * makeCall. Methods returning data use makeCallNotNull with a lambda that parses the reply using
 * the service registry. Nested identifiers and DTOs are written by jsonify_ helpers and read by
 * parse_ helpers, all with that registry, and the constructor registers a version string for the
 * interface before any call can be sent.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PermissionEditor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RightDTO
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.RightUpdateDTO
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.XScopeApi
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asArray
import runtime.json.map
import runtime.json.jsonObjectNode

/**
 * Holds only the two injected collaborators: __service sends every call and supplies the registry
 * used for all serialization, and __decorator wraps every call.
 */
internal class PermissionEditorProxy(
    @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE", "NAME_SHADOWING", "LocalVariableName") val __service: ApiService,
    @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE", "NAME_SHADOWING", "LocalVariableName") val __decorator: ApiDecorator
) : circlet.client.api.PermissionEditor {
    init {
        // Runs once per instance during construction, so registration happens before any method
        // can send a call; it uses the same interface name that every makeCall below passes, and
        // the string is passed through unchanged.
        __service.registerVersion("PermissionEditor", "9e64852e446119b8f267616f853ade7afc18b7f1")
    }

    public override suspend fun addRoleMember(roleId: String, profile: ProfileIdentifier): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val profile: ProfileIdentifier = profile
            // The request carries roleId as a plain string and profile as a nested value filled by
            // jsonify_ProfileIdentifier, so the wire keys are the literal strings here, not the
            // Kotlin parameter names themselves; renaming a parameter leaves the keys unchanged.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // makeCall is given no parser lambda, so no reply body is read at this site, and
            // decorateApiCall<Unit> makes the returned value Unit.
            __service.makeCall("PermissionEditor", "addRoleMember", builtJObject, true)
        })
        return result
    }

    /**
     * Same request shape as addRoleMember, except the nested value under "team" is written by
     * jsonify_TeamIdentifier.
     */
    public override suspend fun addRoleTeam(roleId: String, team: TeamIdentifier): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val team: TeamIdentifier = team
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "team".putValue {
                    value {
                        if (team != null) {
                            team.jsonify_TeamIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("PermissionEditor", "addRoleTeam", builtJObject, true)
        })
        return result
    }

    public override suspend fun createRole(
        contextIdentifier: PermissionContextIdentifier,
        name: String
    ): RoleDTO {
        val result = __decorator.decorateApiCall({
            val contextIdentifier: PermissionContextIdentifier = contextIdentifier
            val name: String = name
            // The context identifier is nested under "contextIdentifier" and the new name follows
            // as a plain string field, giving an object with exactly two keys.
            val builtJObject: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) {
                            contextIdentifier.jsonify_PermissionContextIdentifier(this, __service.registry)
                        }
                    }
                }
                put("name", name)
            }
            // makeCallNotNull takes a parser lambda that receives the reply JSON and the registry;
            // here it reads one RoleDTO, which becomes the value createRole returns.
            __service.makeCallNotNull("PermissionEditor", "createRole", builtJObject, true) { json, registry ->
                json.parse_RoleDTO(registry)
            }
        })
        return result
    }

    public override suspend fun deleteRole(roleId: String): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            // The request is just {"roleId": roleId}; getRoleMembers, getRolePermissions,
            // getRoleTeams and resetRolePermissionsToDefault send this same one-key shape.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
            }
            __service.makeCall("PermissionEditor", "deleteRole", builtJObject, true)
        })
        return result
    }

    public override suspend fun getGuestRole(
        projectIdentifier: ProjectIdentifier,
        profileIdentifier: ProfileIdentifier
    ): RoleDTO {
        val result = __decorator.decorateApiCall({
            val projectIdentifier: ProjectIdentifier = projectIdentifier
            val profileIdentifier: ProfileIdentifier = profileIdentifier
            // Both identifiers are written as nested values under their own keys,
            // projectIdentifier first and profileIdentifier second, and the reply is parsed as a
            // single RoleDTO rather than a list.
            val builtJObject: JsonObject = jsonObjectNode {
                "projectIdentifier".putValue {
                    value {
                        if (projectIdentifier != null) {
                            projectIdentifier.jsonify_ProjectIdentifier(this,
                                    __service.registry)
                        }
                    }
                }
                "profileIdentifier".putValue {
                    value {
                        if (profileIdentifier != null) {
                            profileIdentifier.jsonify_ProfileIdentifier(this,
                                    __service.registry)
                        }
                    }
                }
            }
            __service.makeCallNotNull("PermissionEditor", "getGuestRole", builtJObject, true) { json, registry -> json.parse_RoleDTO(registry) }
        })
        return result
    }

    public override suspend fun getRoleMembers(roleId: String): List<Ref<TD_MemberProfile>> {
        val result = __decorator.decorateApiCall({
            val roleId: String = roleId
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
            }
            // The reply is read as a JSON array and each element is parsed on its own, so the
            // returned list keeps the array's order and length; for example, a three-element array
            // yields three refs in the same order, and an empty array yields an empty list.
            __service.makeCallNotNull("PermissionEditor", "getRoleMembers", builtJObject, true) { json, registry ->
                json.asArray().map { it.parse_Ref_TD_MemberProfile(registry) }
            }
        })
        return result
    }

    public override suspend fun getRolePermissions(roleId: String): List<RightDTO> {
        val result = __decorator.decorateApiCall({
            val roleId: String = roleId
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
            }
            // Same array handling as getRoleMembers, except each element goes through
            // parse_RightDTO.
            __service.makeCallNotNull("PermissionEditor", "getRolePermissions", builtJObject, true) { json, registry ->
                json.asArray().map { it.parse_RightDTO(registry) }
            }
        })
        return result
    }

    public override suspend fun getRoleTeams(roleId: String): List<Ref<TD_Team>> {
        val result = __decorator.decorateApiCall({
            val roleId: String = roleId
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
            }
            // Same array handling again, except each element goes through parse_Ref_TD_Team.
            __service.makeCallNotNull("PermissionEditor", "getRoleTeams", builtJObject, true) { json, registry ->
                json.asArray().map { it.parse_Ref_TD_Team(registry) }
            }
        })
        return result
    }

    public override suspend fun getRoles(contextIdentifier: PermissionContextIdentifier): List<RoleDTO> {
        val result = __decorator.decorateApiCall({
            val contextIdentifier: PermissionContextIdentifier = contextIdentifier
            val builtJObject: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) {
                            contextIdentifier.jsonify_PermissionContextIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // Sends only the context identifier; each element of the reply array becomes one
            // RoleDTO, in array order.
            __service.makeCallNotNull("PermissionEditor", "getRoles", builtJObject, true) { json, registry ->
                json.asArray().map { it.parse_RoleDTO(registry) }
            }
        })
        return result
    }

    public override suspend fun grantRolePermissions(roleId: String, rightCodes: List<String>):
            Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val rightCodes: List<String> = rightCodes
            // rightCodes becomes a JSON array of strings pushed in list order, so listOf("a", "b")
            // is sent as ["a","b"] beside the role id; an empty list still sends the key with an
            // empty array.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "rightCodes".putArray {
                    rightCodes.forEach { element ->
                        this.push(element)
                    }
                }
            }
            __service.makeCall("PermissionEditor", "grantRolePermissions", builtJObject, true)
        })
        return result
    }

    public override suspend fun removeRoleMember(roleId: String, profile: ProfileIdentifier): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val profile: ProfileIdentifier = profile
            // Builds the same keys and nested profile encoding as addRoleMember, so the two calls
            // differ only in the method name given to makeCall.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("PermissionEditor", "removeRoleMember", builtJObject, true)
        })
        return result
    }

    public override suspend fun removeRoleTeam(roleId: String, team: TeamIdentifier): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val team: TeamIdentifier = team
            // Builds the same request as addRoleTeam; only the method name passed to makeCall
            // differs.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "team".putValue {
                    value {
                        if (team != null) {
                            team.jsonify_TeamIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("PermissionEditor", "removeRoleTeam", builtJObject, true)
        })
        return result
    }

    public override suspend fun resetRolePermissionsToDefault(roleId: String): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
            }
            // Only the role id is sent; no right codes go with this request.
            __service.makeCall("PermissionEditor", "resetRolePermissionsToDefault", builtJObject, true)
        })
        return result
    }

    public override suspend fun resolveScope(scope: String): XScopeApi {
        val result = __decorator.decorateApiCall({
            val scope: String = scope
            val builtJObject: JsonObject = jsonObjectNode {
                // The scope string is sent unchanged under "scope", and the reply is parsed by
                // parse_XScopeApi into a single object.
                put("scope", scope)
            }
            __service.makeCallNotNull("PermissionEditor", "resolveScope", builtJObject, true) { json, registry ->
                json.parse_XScopeApi(registry)
            }
        })
        return result
    }

    public override suspend fun revokeRolePermissions(roleId: String, rightCodes: List<String>):
            Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val rightCodes: List<String> = rightCodes
            // Builds the same request as grantRolePermissions, so granting and revoking differ
            // only in the method name passed to makeCall.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "rightCodes".putArray {
                    rightCodes.forEach { element ->
                        this.push(element)
                    }
                }
            }
            __service.makeCall("PermissionEditor", "revokeRolePermissions", builtJObject, true)
        })
        return result
    }

    public override suspend fun rightsAvailableForScopeInContext(contextIdentifier:
            PermissionContextIdentifier): List<RightDescriptorDTO> {
        val result = __decorator.decorateApiCall({
            val contextIdentifier: PermissionContextIdentifier = contextIdentifier
            val builtJObject: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) {
                            contextIdentifier.jsonify_PermissionContextIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // Each element of the reply array is parsed with parse_RightDescriptorDTO, keeping
            // array order.
            __service.makeCallNotNull("PermissionEditor", "rightsAvailableForScopeInContext", builtJObject, true) { json, registry ->
                json.asArray().map { it.parse_RightDescriptorDTO(registry) }
            }
        })
        return result
    }

    public override suspend fun updateRole(roleId: String, name: String): Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val name: String = name
            // Both values go in as plain string fields, giving an object with exactly two keys.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                put("name", name)
            }
            __service.makeCall("PermissionEditor", "updateRole", builtJObject, true)
        })
        return result
    }

    public override suspend fun updateRoleRights(roleId: String, updates: List<RightUpdateDTO>):
            Unit {
        val result = __decorator.decorateApiCall<Unit>({
            val roleId: String = roleId
            val updates: List<RightUpdateDTO> = updates
            // Unlike rightCodes, each update is an object, so pushValue opens a nested value for
            // every element and jsonify_RightUpdateDTO fills it; elements keep list order, so two
            // updates produce two array entries.
            val builtJObject: JsonObject = jsonObjectNode {
                put("roleId", roleId)
                "updates".putArray {
                    updates.forEach {
                        this.pushValue {
                            value {
                                it.jsonify_RightUpdateDTO(this, __service.registry)
                            }
                        }
                    }
                }
            }
            __service.makeCall("PermissionEditor", "updateRoleRights", builtJObject, true)
        })
        return result
    }
}

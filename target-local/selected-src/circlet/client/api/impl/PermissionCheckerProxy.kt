package circlet.client.api.impl

import runtime.json.asBoolean
import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.GlobalRights
import circlet.client.api.PermissionChecker
import circlet.client.api.PermissionTarget
import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileRights
import circlet.client.api.TeamRights
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Every method wraps its request in decorateApiCall, so the decorator sees the whole call,
 * including payload building and parsing.
 */
internal class PermissionCheckerProxy(val __service: ApiService, val __decorator: ApiDecorator) : PermissionChecker {
    init {
        // Registers this proxy's API hash under the "PermissionChecker" name with the service,
        // once per proxy instance.
        __service.registerVersion("PermissionChecker", "90eee6959cb5e8bd9c849a5ad38d94a6a9c70bb7")
    }

    override suspend fun `checkPermission`(principal: PrincipalIn, uniqueRightCode: String, target: PermissionTarget): Boolean {
        val result = __decorator.decorateApiCall {
                    val _payload: JsonObject = jsonObjectNode {
                        "principal".putValue {
                            value {
                                principal.jsonify_PrincipalIn(this, __service.registry)
                            }
                        }
                        put("uniqueRightCode", uniqueRightCode)
                        "target".putValue {
                            value {
                                target.jsonify_PermissionTarget(this, __service.registry)
                            }
                        }
                    }
                    // makeCallNotNull is expected to return a JSON value here, and asBoolean()
                    // turns it into the permission answer.
                    __service.makeCallNotNull("PermissionChecker", "checkPermission", _payload, true) { json, _ -> json.asBoolean() }
                }
        return result
    }

    override suspend fun `getProfilesPermissions`(contexts: List<ContextProfileRightsIn>): ContextProfileRights {
        val result = __decorator.decorateApiCall {
                    // The flag check runs inside the decorated call and before any payload is
                    // built, so nothing is sent when it fails.
                    check(DocumentApiCommonFlags.GranularPermissions, __service)
                    val _payload: JsonObject = jsonObjectNode {
                        "contexts".putArray {
                            // Each context becomes one array element in list order; an empty list
                            // still sends an empty "contexts" array.
                            contexts.forEach {
                                pushValue {
                                    value {
                                        it.jsonify_ContextProfileRightsIn(this, __service.registry)
                                    }
                                }
                            }
                        }
                    }
                    __service.makeCallNotNull("PermissionChecker", "getProfilesPermissions", _payload, true) { json, registry -> json.parse_ContextProfileRights(registry) }
                }
        return result
    }

    override suspend fun `ownGlobalPermissionsFlux`(lifetime: LifetimeSource): InitializedChannel<GlobalRights, GlobalRights> {
        val result = __decorator.decorateApiCall {
                    val _payload: JsonObject = jsonObjectNode { }
                    // The id suffix comes from nextId(), so each call gets a distinct flux id and
                    // two subscriptions in one service never share a channel.
                    val _fluxId = FluxId<GlobalRights>("PermissionChecker::ownGlobalPermissionsFlux/" + __service.nextId())
                    // The channel is created before the initial request is sent, so updates pushed
                    // under this flux id can be routed to it. Its parser uses the service registry
                    // directly, while the initial-value parser is handed one by makeCallNotNull.
                    val _channel = channel(_fluxId, __service, lifetime) { json -> json.parse_GlobalRights(this) }
                    // the initial value is requested under the flux id, so later updates arrive on the channel
                    val _initial = __service.makeCallNotNull("flux/PermissionChecker", "ownGlobalPermissionsFlux", _payload, false, PacketMeta(fluxId = _fluxId.fluxId)) { json, registry -> json.parse_GlobalRights(registry) }
                    // Pairs the live channel with the parsed first value; the initial value comes
                    // from the call, not from the channel.
                    InitializedChannel(_channel, _initial)
                }
        return result
    }

    override suspend fun `ownProfilePermissionsFlux`(lifetime: LifetimeSource): InitializedChannel<ProfileRights, ProfileRights> {
        val result = __decorator.decorateApiCall {
                    val _payload: JsonObject = jsonObjectNode { }
                    val _fluxId = FluxId<ProfileRights>("PermissionChecker::ownProfilePermissionsFlux/" + __service.nextId())
                    val _channel = channel(_fluxId, __service, lifetime) { json -> json.parse_ProfileRights(this) }
                    // Same flux pattern as the global-rights stream: the channel is registered
                    // before the initial call, and the call carries the flux id in its PacketMeta
                    // so later updates reach this channel.
                    val _initial = __service.makeCallNotNull("flux/PermissionChecker", "ownProfilePermissionsFlux", _payload, false, PacketMeta(fluxId = _fluxId.fluxId)) { json, registry -> json.parse_ProfileRights(registry) }
                    InitializedChannel(_channel, _initial)
                }
        return result
    }

    override suspend fun `ownTeamPermissionsFlux`(lifetime: LifetimeSource): InitializedChannel<TeamRights, TeamRights> {
        val result = __decorator.decorateApiCall {
                    val _payload: JsonObject = jsonObjectNode { }
                    val _fluxId = FluxId<TeamRights>("PermissionChecker::ownTeamPermissionsFlux/" + __service.nextId())
                    val _channel = channel(_fluxId, __service, lifetime) { json -> json.parse_TeamRights(this) }
                    // Unlike the plain calls, the initial request goes to the
                    // "flux/PermissionChecker" service name and passes false where the plain calls
                    // pass true.
                    val _initial = __service.makeCallNotNull("flux/PermissionChecker", "ownTeamPermissionsFlux", _payload, false, PacketMeta(fluxId = _fluxId.fluxId)) { json, registry -> json.parse_TeamRights(registry) }
                    InitializedChannel(_channel, _initial)
                }
        return result
    }
}

package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.Star
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.star.StarredItemKind
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

@Suppress("RedundantSuspendModifier", "RedundantLambdaArrow", "UNCHECKED_CAST", "USELESS_CAST", "JoinDeclarationAndAssignment", "RemoveExplicitTypeArguments", "USELESS_ELVIS")
internal class StarProxy(val __service: ApiService, val __decorator: ApiDecorator) : Star {

    init {
        // Registers the interface name with a fixed hash once per proxy instance; every call below
        // uses the same "Star" name, so renaming one without the other breaks the match.
        __service.registerVersion("Star", "522a0d6adbd305643ded592895b8c1d790e20fdc")
    }

    override suspend fun addStar(tid: String, kind: StarredItemKind): Unit {
        // Every call goes through the decorator, which wraps the request and its result; the
        // payload is built inside the lambda, so it is built anew on each call.
        return   __decorator.decorateApiCall<Unit>({
            val payload: JsonObject = jsonObjectNode {
                put("tid", tid)
                // The kind is serialized into a nested context under "kind" using the service
                // registry, not written as a plain value like "tid".
                putContext("kind")
                    .apply {
                        kind.jsonify_StarredItemKind(this, __service.registry)
                    }
            }
            // Uses makeCall rather than makeCallNotNull because nothing is read back from the
            // reply.
            __service.makeCall("Star", "addStar", payload, true)
        })
    }
  
    /**
     * Same payload shape as addStar; only the method name differs, so the server tells the two
     * apart by name alone.
     */
    override suspend fun addUnstar(tid: String, kind: StarredItemKind): Unit {
        return   __decorator.decorateApiCall<Unit>({
            val payload: JsonObject = jsonObjectNode {
                put("tid", tid)
                putContext("kind")
                    .apply {
                        kind.jsonify_StarredItemKind(this, __service.registry)
                    }
            }
            __service.makeCall("Star", "addUnstar", payload, true)
        })
    }
  
    override suspend fun membersOfStarredTeams(): List<Ref<TD_MemberProfile>> {
        return   __decorator.decorateApiCall<List<Ref<TD_MemberProfile>>>({
            val payload: JsonObject = jsonObjectNode {}
            // makeCallNotNull parses the reply with the given reader; the query takes no
            // arguments, so the payload is an empty object.
            __service.makeCallNotNull("Star", "membersOfStarredTeams",
                                payload, true)
                 { json, ctx -> json.parse_List_Ref_TD_MemberProfile(ctx) }
        })
    }
  
    /**
     * Opens the channel before asking for the initial value, so updates sent right after the
     * initial reply already have a registered receiver; the channel lives as long as the given
     * lifetime.
     */
    override suspend fun membersOfStarredTeamsAndSubteams(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>> {
        return   __decorator.decorateApiCall<InitializedChannel<List<String>, List<String>>>({
            val payload: JsonObject = jsonObjectNode {}
            // Each call gets a fresh id from nextId(), so two subscriptions opened by one service
            // never share a flux id.
            val fluxId = FluxId<List<String>>("Star::membersOfStarredTeamsAndSubteams/${__service.nextId()}")
            val ch0 = channel(fluxId, __service, lifetime) { json -> json.parse_List_String(this) }
            // Sent to "flux/Star" rather than "Star" and not retried, unlike the plain queries; the
            // meta carrying the flux id is passed only here.
            val initial = __service.makeCallNotNull("flux/Star", "membersOfStarredTeamsAndSubteams", payload, false,
                PacketMeta(fluxId = fluxId.fluxId)) { json, ctx -> json.parse_List_String(ctx) }
            InitializedChannel(ch0, initial)
        })
    }
  
    override suspend fun starredDeployTargets(): List<String> {
        return   __decorator.decorateApiCall<List<String>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredDeployTargets",
                                payload, true)
                 { json, ctx -> json.parse_List_String(ctx) }
        })
    }
  
    override suspend fun starredDocuments(): List<String> {
        return   __decorator.decorateApiCall<List<String>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredDocuments",
                                payload, true)
                 { json, ctx -> json.parse_List_String(ctx) }
        })
    }
  
    override suspend fun starredHostingSites(): List<String> {
        return   __decorator.decorateApiCall<List<String>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredHostingSites",
                                payload, true)
                 { json, ctx -> json.parse_List_String(ctx) }
        })
    }
  
    override suspend fun starredJobs(): List<String> {
        return   __decorator.decorateApiCall<List<String>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredJobs",
                                payload, true)
                 { json, ctx -> json.parse_List_String(ctx) }
        })
    }
  
    override suspend fun starredLocations(): List<Ref<TD_Location>> {
        return   __decorator.decorateApiCall<List<Ref<TD_Location>>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredLocations",
                                payload, true)
                 { json, ctx -> json.parse_List_Ref_TD_Location(ctx) }
        })
    }
  
    override suspend fun starredMembers(): List<Ref<TD_MemberProfile>> {
        return   __decorator.decorateApiCall<List<Ref<TD_MemberProfile>>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredMembers",
                                payload, true)
                 { json, ctx -> json.parse_List_Ref_TD_MemberProfile(ctx) }
        })
    }
  
    override suspend fun starredProjects(): List<Ref<PR_Project>> {
        return   __decorator.decorateApiCall<List<Ref<PR_Project>>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredProjects",
                                payload, true)
                 { json, ctx -> json.parse_List_Ref_PR_Project(ctx) }
        })
    }
  
    override suspend fun starredRepositories(): List<String> {
        return   __decorator.decorateApiCall<List<String>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredRepositories",
                                payload, true)
                 { json, ctx -> json.parse_List_String(ctx) }
        })
    }
  
    override suspend fun starredTeams(): List<Ref<TD_Team>> {
        return   __decorator.decorateApiCall<List<Ref<TD_Team>>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredTeams",
                                payload, true)
                 { json, ctx -> json.parse_List_Ref_TD_Team(ctx) }
        })
    }
  
    override suspend fun starredTopics(): List<String> {
        return   __decorator.decorateApiCall<List<String>>({
            val payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("Star", "starredTopics",
                                payload, true)
                 { json, ctx -> json.parse_List_String(ctx) }
        })
    }
  }

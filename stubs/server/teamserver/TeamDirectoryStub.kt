// Stand-in for the team server's locations and their maps (TeamDirectory: locationById, updateLocation, locationMap,
// alterLocationMap; LocationMapMemberPoints) and its teams: locations, members' locations and their points on a location's
// map, teams and the members' memberships kept as records in the server's store, maps in memory; register it with
// TeamDirectoryStub(server).register(), then add locations and members with location() and memberLocation(), teams and
// memberships with team() and membership().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class TeamDirectoryStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()
    private val maps = ConcurrentHashMap<String, ObjectNode>()

    fun location(name: String): ObjectNode =
        record("TD_Location", LOCATIONS, "location").put("name", name).put("type", "office").also { server.store.put(it) }

    /**
     * [member] is the member's selector ("people/<id>").
     */
    fun memberLocation(member: String, location: ObjectNode): ObjectNode =
        record("TD_MemberLocation", MEMBER_LOCATIONS, "member-location").put("member", member).put("location", selector(location))
            .also { server.store.put(it) }

    /**
     * A team, under [parent] if given, as an administrator would create it.
     */
    fun team(name: String, parent: ObjectNode? = null): ObjectNode =
        record("TD_Team", TEAMS, "team").put("name", name).put("description", "").put("parent", parent?.let(::selector)).also { server.store.put(it) }

    /**
     * Makes [member] ("people/<id>") a member of [team] until [till] (an ISO date; null: with no end), in the member's
     * memberships record (the profile's extension record).
     */
    fun membership(member: String, team: ObjectNode, till: String? = null) {
        val profileId = member.substringAfter('/')
        val record = server.store.get(PROFILE_MEMBERSHIPS, profileId) ?: json.objectNode().put("className", "ProfileMembershipRecord")
            .put("id", profileId).put("arenaId", PROFILE_MEMBERSHIPS).also { it.putArray("memberships") }
        (record["memberships"] as com.fasterxml.jackson.databind.node.ArrayNode).add(record("TD_Membership", MEMBERSHIPS, "membership")
            .put("member", member).put("team", selector(team)).put("role", "role/member").put("lead", false).put("till", till))
        server.store.put(record)
    }

    fun register(): TeamDirectoryStub {
        val s = server.services
        s["TeamDirectory/locationById"] = { call -> stored(LOCATIONS, call.payload["id"]) }
        s["TeamDirectory/updateLocation"] = { call ->
            val location = stored(LOCATIONS, call.payload["id"])
            call.payload["name"]?.takeUnless { it.isNull }?.let { location.put("name", it.asText()) }
            // KOption: {} leaves the map as it is, {"value": id or null} sets it
            call.payload["mapId"]?.get("value")?.let { location.set<JsonNode>("mapId", it) }
            server.store.put(location)
            json.textNode(selector(location))
        }
        s["TeamDirectory/locationMap"] = { call -> maps[call.payload["locationMapId"].asText()] ?: json.nullNode() }
        s["TeamDirectory/alterLocationMap"] = { call ->
            val location = stored(LOCATIONS, call.payload["id"])
            val map = json.objectNode().put("id", "map-${ids.incrementAndGet()}").put("locationId", location["id"].asText())
                .put("pictureId", call.payload["mapPictureId"].asText())
            maps[map["id"].asText()] = map
            server.store.put(location.put("mapId", map["id"].asText()))
            map
        }
        s["LocationMapMemberPoints/locationMapMembers"] = { call ->
            val location = stored(LOCATIONS, call.payload["locationId"])
            val mapId = location["mapId"]?.takeUnless { it.isNull }?.asText()
            val points = records(POINTS).filter { it["mapId"].asText() == mapId && !it["archived"].asBoolean() }
            val items = records(MEMBER_LOCATIONS).filter { it["location"].asText() == selector(location) && !it["archived"].asBoolean() }
                .sortedBy { it["id"].asText().substringAfterLast('-').toLong() }
                .mapNotNull { member ->
                    val point = points.firstOrNull { it["memberLocation"].asText() == member["id"].asText() }
                    if (point == null && !call.payload["includeUnmarked"].asBoolean()) null
                    else json.objectNode().also { it.set<JsonNode>("memberLocation", member); it.set<JsonNode>("locationMapPoint", point ?: json.nullNode()) }
                }
            json.objectNode().put("next", items.size.toString()).put("totalCount", items.size)
                .also { it.set<JsonNode>("data", json.arrayNode().addAll(items)) }
        }
        s["LocationMapMemberPoints/createMemberLocationPoint"] = { call ->
            val p = call.payload
            val member = stored(MEMBER_LOCATIONS, p["memberLocationId"])
            if (maps[p["mapId"].asText()] == null) throw CallFailure("Location map ${p["mapId"].asText()} not found")
            val point = record("TD_LocationMapPoint", POINTS, "point").put("mapId", p["mapId"].asText()).put("x", p["x"].asInt()).put("y", p["y"].asInt())
                .put("member", member["member"].asText()).put("location", member["location"].asText()).put("memberLocation", member["id"].asText())
            server.store.put(point)
            json.textNode(selector(point))
        }
        s["LocationMapMemberPoints/updateMemberLocationPoint"] = { call ->
            val point = stored(POINTS, call.payload["locationPointId"])
            call.payload["x"]?.takeUnless { it.isNull }?.let { point.put("x", it.asInt()) }
            call.payload["y"]?.takeUnless { it.isNull }?.let { point.put("y", it.asInt()) }
            server.store.put(point)
            json.textNode(selector(point))
        }
        s["LocationMapMemberPoints/deleteMemberLocationPoint"] = { call ->
            server.store.put(stored(POINTS, call.payload["locationPointId"]).put("archived", call.payload["delete"].asBoolean()))
            json.objectNode()
        }
        return this
    }

    private fun stored(arenaId: String, id: JsonNode?): ObjectNode =
        server.store.get(arenaId, id?.asText().orEmpty()) ?: throw CallFailure("No ${id?.asText()} in $arenaId")

    private fun records(arenaId: String): List<ObjectNode> = server.store.arena(arenaId) { a -> a.records.values.map { it.deepCopy() } }

    private fun record(className: String, arenaId: String, idPrefix: String): ObjectNode =
        json.objectNode().put("className", className).put("id", "$idPrefix-${ids.incrementAndGet()}").put("arenaId", arenaId).put("archived", false)

    private fun selector(record: JsonNode): String = "${record["arenaId"].asText()}/${record["id"].asText()}"

    companion object {
        const val LOCATIONS = "location"
        const val MEMBER_LOCATIONS = "member-locations"
        const val POINTS = "location-map-point"
        const val TEAMS = "team"
        const val MEMBERSHIPS = "membership-area"
        const val PROFILE_MEMBERSHIPS = "profile-membership@people"
    }
}

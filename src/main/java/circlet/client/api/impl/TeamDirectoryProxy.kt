package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityType
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentType
import circlet.client.api.TD_LocationMap
import circlet.client.api.TD_LocationWithTimeZone
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_MergedEvent
import circlet.client.api.TD_Role
import circlet.client.api.TD_Stats
import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.client.api.TeamDirectory
import circlet.common.permissions.EditLocations
import circlet.common.permissions.EditRoles
import circlet.common.permissions.ViewLocations
import circlet.common.permissions.ViewRoles
import circlet.common.permissions.ViewTeams
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.OldRestMethod
import circlet.platform.api.annotations.RESTMethodKind
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.json.unwrap

/**
 * Client proxy for TeamDirectory: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class TeamDirectoryProxy(val __service: ApiService, val __decorator: ApiDecorator) : TeamDirectory {

    init {
        __service.registerVersion("TeamDirectory", "b5605b754a2a50e3be6066544d7d223a0a0a97f4")
    }

    override suspend fun membershipEvents(batchInfo: BatchInfo, teamId: String?, locationId: String?, roleId: String?): Batch<TD_MergedEvent> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("teamId", teamId)
            put("locationId", locationId)
            put("roleId", roleId)
        }
        __service.makeCallNotNull("TeamDirectory", "membershipEvents", payload, true) { json, context -> json.parse_Batch_TD_MergedEvent(context) }
    }

    override suspend fun stats(teamId: String?, locationId: String?, roleId: String?): TD_Stats = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("teamId", teamId)
            put("locationId", locationId)
            put("roleId", roleId)
        }
        __service.makeCallNotNull("TeamDirectory", "stats", payload, true) { json, context -> json.parse_TD_Stats(context) }
    }

    override suspend fun roles(query: String, withArchived: Boolean): List<Ref<TD_Role>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("query", query)
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("TeamDirectory", "roles", payload, true) { json, context -> json.parse_List_Ref_TD_Role(context) }
    }

    override suspend fun roleById(id: String): TD_Role = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCallNotNull("TeamDirectory", "roleById", payload, true) { json, context -> json.parse_TD_Role(context) }
    }

    override suspend fun locationById(id: String): TD_Location = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCallNotNull("TeamDirectory", "locationById", payload, true) { json, context -> json.parse_TD_Location(context) }
    }

    override suspend fun locations(query: String, type: String?, withArchived: Boolean): List<Ref<TD_Location>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("query", query)
            put("type", type)
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("TeamDirectory", "locations", payload, true) { json, context -> json.parse_List_Ref_TD_Location(context) }
    }

    override suspend fun locationsWithTimeZone(): Array<TD_LocationWithTimeZone> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("TeamDirectory", "locationsWithTimeZone", payload, true) { json, context -> json.parse_Array_TD_LocationWithTimeZone(context) }
    }

    override suspend fun locationMap(locationMapId: String): TD_LocationMap? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("locationMapId", locationMapId)
        }
        __service.makeCall("TeamDirectory", "locationMap", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_TD_LocationMap(context) }
    }

    override suspend fun locationEquipmentTypes(withArchived: Boolean): Array<TD_LocationEquipmentType> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("TeamDirectory", "locationEquipmentTypes", payload, true) { json, context -> json.parse_Array_TD_LocationEquipmentType(context) }
    }

    override suspend fun deleteLocationEquipmentType(name: String, delete: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("name", name)
            put("delete", delete)
        }
        __service.makeCall("TeamDirectory", "deleteLocationEquipmentType", payload, true)
    }

    override suspend fun createRole(name: String, parentId: String?): Ref<TD_Role> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("name", name)
            put("parentId", parentId)
        }
        __service.makeCallNotNull("TeamDirectory", "createRole", payload, true) { json, context -> json.parse_Ref_TD_Role(context) }
    }

    override suspend fun updateRole(id: String, name: String?, parentId: KOption<String?>): Ref<TD_Role> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
            put("name", name)
            put("parentId") { parentId.jsonify_KOption_StringNullable(this, __service.registry) }
        }
        __service.makeCallNotNull("TeamDirectory", "updateRole", payload, true) { json, context -> json.parse_Ref_TD_Role(context) }
    }

    override suspend fun createLocation(name: String, timezone: String?, workdays: Array<Int>?, phones: Array<String>?, emails: Array<String>?, equipment: Array<String>?, description: String?, address: String?, type: String?, parentId: String?, capacity: Int?): Ref<TD_Location> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("name", name)
            put("timezone", timezone)
            workdays?.let { x -> putArray("workdays") { x.forEach { push(it) } } }
            phones?.let { x -> putArray("phones") { x.forEach { push(it) } } }
            emails?.let { x -> putArray("emails") { x.forEach { push(it) } } }
            equipment?.let { x -> putArray("equipment") { x.forEach { push(it) } } }
            put("description", description)
            put("address", address)
            put("type", type)
            put("parentId", parentId)
            put("capacity", capacity)
        }
        __service.makeCallNotNull("TeamDirectory", "createLocation", payload, true) { json, context -> json.parse_Ref_TD_Location(context) }
    }

    override suspend fun updateLocation(id: String, name: String?, timezone: KOption<String?>, customWorkdays: Boolean?, workdays: Array<Int>?, phones: Array<String>?, emails: Array<String>?, equipment: Array<String>?, description: String?, address: String?, type: String?, parentId: KOption<String?>, mapId: KOption<String?>, capacity: KOption<Int?>): Ref<TD_Location> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
            put("name", name)
            put("timezone") { timezone.jsonify_KOption_StringNullable(this, __service.registry) }
            put("customWorkdays", customWorkdays)
            workdays?.let { x -> putArray("workdays") { x.forEach { push(it) } } }
            phones?.let { x -> putArray("phones") { x.forEach { push(it) } } }
            emails?.let { x -> putArray("emails") { x.forEach { push(it) } } }
            equipment?.let { x -> putArray("equipment") { x.forEach { push(it) } } }
            put("description", description)
            put("address", address)
            put("type", type)
            put("parentId") { parentId.jsonify_KOption_StringNullable(this, __service.registry) }
            put("mapId") { mapId.jsonify_KOption_StringNullable(this, __service.registry) }
            put("capacity") { capacity.jsonify_KOption_IntNullable(this, __service.registry) }
        }
        __service.makeCallNotNull("TeamDirectory", "updateLocation", payload, true) { json, context -> json.parse_Ref_TD_Location(context) }
    }

    override suspend fun alterLocationMap(id: String, mapPictureId: String): TD_LocationMap = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
            put("mapPictureId", mapPictureId)
        }
        __service.makeCallNotNull("TeamDirectory", "alterLocationMap", payload, true) { json, context -> json.parse_TD_LocationMap(context) }
    }

    override suspend fun archiveLocation(id: String): List<Ref<TD_Location>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCallNotNull("TeamDirectory", "archiveLocation", payload, true) { json, context -> json.parse_List_Ref_TD_Location(context) }
    }

    override suspend fun archiveRole(id: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCall("TeamDirectory", "archiveRole", payload, true)
    }

    override suspend fun restoreLocation(id: String): Ref<TD_Location> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCallNotNull("TeamDirectory", "restoreLocation", payload, true) { json, context -> json.parse_Ref_TD_Location(context) }
    }

    override suspend fun restoreLocations(ids: List<String>): List<Ref<TD_Location>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            putArray("ids") { ids.forEach { push(it) } }
        }
        __service.makeCallNotNull("TeamDirectory", "restoreLocations", payload, true) { json, context -> json.parse_List_Ref_TD_Location(context) }
    }

    override suspend fun restoreRole(id: String): Ref<TD_Role> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("id", id)
        }
        __service.makeCallNotNull("TeamDirectory", "restoreRole", payload, true) { json, context -> json.parse_Ref_TD_Role(context) }
    }

    override suspend fun getMembersAvailabilityStats(teamIds: List<String>, date: KotlinXDate): List<TD_TeamMemberAvailabilityStats> = __decorator.decorateApiCall {
        check(TeamDirectory.Flags.TeamMemberAvailabilityStats, __service)
        val payload: JsonObject = jsonObjectNode {
            putArray("teamIds") { teamIds.forEach { push(it) } }
            put("date", date.date.toString())
        }
        __service.makeCallNotNull("TeamDirectory", "getMembersAvailabilityStats", payload, true) { json, context -> json.parse_List_TD_TeamMemberAvailabilityStats(context) }
    }

    override suspend fun getMembersByAvailability(batchInfo: BatchInfo, teamId: String, type: MemberAvailabilityType, date: KotlinXDate): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        check(TeamDirectory.Flags.BatchTeamMembersByAvailability, __service)
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("teamId", teamId)
            put("type", type.name)
            put("date", date.date.toString())
        }
        __service.makeCallNotNull("TeamDirectory", "getMembersByAvailability", payload, true) { json, context -> json.parse_Batch_Ref_TD_MemberProfile(context) }
    }
}

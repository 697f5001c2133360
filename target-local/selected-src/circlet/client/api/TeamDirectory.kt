package circlet.client.api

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

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

@OldHttpApi
@HttpApi(resource = "team-directory")
interface TeamDirectory: Api {

    @Rest.Query(path = "membership-events")
    @HttpApiDoc(doc = "Get/search membership events. Parameters are applied as 'AND' filters.")
    @DefaultParameterValues
    suspend fun membershipEvents(batchInfo: BatchInfo, teamId: String?, locationId: String?, roleId: String?) : Batch<TD_MergedEvent>

    @Rest.Query(path = "stats")
    @HttpApiDoc(doc = "Get statistics of total members, as well as members per location, role, and team. Parameters are applied as 'AND' filters.")
    @Rights(ViewTeams::class, ViewLocations::class, ViewRoles::class)
    @DefaultParameterValues
    suspend fun stats(teamId: String?, locationId: String?, roleId: String?) : TD_Stats

    /**
     * This method is routed both as the old "roles" QUERY resource and as the Rest.Query path.
     * Changing one route leaves the other as it is.
     */
    @OldRestMethod(kind = RESTMethodKind.QUERY, resource = "roles")
    @Rest.Query(path = "roles")
    @HttpApiDoc(doc = "Get/search all roles. Parameters are applied as 'AND' filters.")
    @Rights(ViewRoles::class)
    @DefaultParameterValues(
        DefaultParameterValues.Param("query", "\"\""),
        DefaultParameterValues.Param("withArchived", "false")
    )
    /**
     * With the defaults, the empty query and withArchived = false return the active roles only.
     */
    suspend fun roles(query: String = "", withArchived: Boolean = false):List<Ref<TD_Role>>

    @OldRestMethod(kind = RESTMethodKind.GET, resource = "roles")
    @Rest.Get(path = "roles/{id}")
    @HttpApiDoc(doc = "Get a role by ID")
    @Rights(ViewRoles::class)
    @DefaultParameterValues
    suspend fun roleById(id: String): TD_Role

    @OldRestMethod(kind = RESTMethodKind.GET, resource = "locations")
    @Rest.Get(path = "locations/{id}")
    @HttpApiDoc(doc = "Get a location by ID")
    @Rights(ViewLocations::class)
    @DefaultParameterValues
    suspend fun locationById(id: String): TD_Location

    @OldRestMethod(kind = RESTMethodKind.QUERY, resource = "locations")
    @Rest.Query(path = "locations")
    @HttpApiDoc(doc = "Get/search all locations. Parameters are applied as 'AND' filters.")
    @Rights(ViewLocations::class)
    @DefaultParameterValues(
        DefaultParameterValues.Param("query", "\"\""),
        DefaultParameterValues.Param("type", "null"),
        DefaultParameterValues.Param("withArchived", "false")
    )
    /**
     * When type is null, results are not filtered by type. Archived locations are left out unless
     * withArchived is true.
     */
    suspend fun locations(query: String = "", type: String? = null, withArchived: Boolean = false):List<Ref<TD_Location>>

    @Rest.Query(path = "locations-with-timezone")
    @HttpApiDoc(doc = "Get all locations with their time zone")
    @Rights(ViewLocations::class)
    @DefaultParameterValues
    suspend fun locationsWithTimeZone(): Array<TD_LocationWithTimeZone>

    suspend fun locationMap(locationMapId: String): TD_LocationMap?

    @Rest.Query(path = "location-equipment-types")
    @HttpApiDoc(doc = "Get all equipment types")
    @DefaultParameterValues(
        DefaultParameterValues.Param("withArchived", "false")
    )
    suspend fun locationEquipmentTypes(withArchived: Boolean = false): Array<TD_LocationEquipmentType>

    /**
     * The equipment type is found by name, not by id. Setting delete to true archives it and false
     * restores it, so one endpoint handles both ways.
     */
    @Rest.Delete(path = "location-equipment-types/name:{name}")
    @HttpApiDoc(doc = "Archive/restore location equipment type. Setting delete to true will archive the equipment type, false will restore it.")
    @DefaultParameterValues
    suspend fun deleteLocationEquipmentType(name: String, delete: Boolean)

    @Rest.Create(path = "roles")
    @HttpApiDoc(doc = "Create a role")
    @Rights(EditRoles::class)
    @DefaultParameterValues
    suspend fun createRole(name: String, parentId: String?): Ref<TD_Role>

    /**
     * parentId is a KOption so that none (leave the parent unchanged) is kept apart from a value
     * that is itself null. name has no such choice: null always means unchanged.
     */
    @Rest.Update(path = "roles/{id}")
    @HttpApiDoc(doc = "Update a role. Optional parameters will be ignored when null and updated otherwise.")
    @Rights(EditRoles::class)
    @DefaultParameterValues
    suspend fun updateRole(id: String, name: String?, parentId: KOption<String?>): Ref<TD_Role>

    @Rest.Create(path = "locations")
    @HttpApiDoc(doc = "Create a location")
    @Rights(EditLocations::class)
    @DefaultParameterValues(
        DefaultParameterValues.Param("timezone", "null"),
        DefaultParameterValues.Param("workdays", "null"),
        DefaultParameterValues.Param("phones", "null"),
        DefaultParameterValues.Param("emails", "null"),
        DefaultParameterValues.Param("equipment", "null"),
        DefaultParameterValues.Param("description", "null"),
        DefaultParameterValues.Param("address", "null"),
        DefaultParameterValues.Param("type", "null"),
        DefaultParameterValues.Param("parentId", "null"),
        DefaultParameterValues.Param("capacity", "null")
    )
    /**
     * name is the only required argument. Each nullable parameter needs a matching "null" Param in
     * the annotation above.
     */
    suspend fun createLocation(
        name: String, // required
        timezone: String? = null,
        workdays: Array<Int>? = null,
        phones: Array<String>? = null,
        emails: Array<String>? = null,
        equipment: Array<String>? = null,
        description: String? = null,
        address: String? = null,
        type: String? = null,
        parentId: String? = null,
        capacity: Int? = null
    ): Ref<TD_Location>

    /**
     * KOption parameters use "_" as their default, matching KOption.none(). Plain nullable ones
     * use "null". When a parameter changes between these kinds, its Param must change too.
     */
    @Rest.Update(path = "locations/{id}")
    @HttpApiDoc(doc = "Update a location. Optional parameters will be ignored when null and updated otherwise.")
    @Rights(EditLocations::class)
    @DefaultParameterValues(
        DefaultParameterValues.Param("name", "null"),
        DefaultParameterValues.Param("timezone", "_"),
        DefaultParameterValues.Param("customWorkdays", "null"),
        DefaultParameterValues.Param("workdays", "null"),
        DefaultParameterValues.Param("phones", "null"),
        DefaultParameterValues.Param("emails", "null"),
        DefaultParameterValues.Param("equipment", "null"),
        DefaultParameterValues.Param("description", "null"),
        DefaultParameterValues.Param("address", "null"),
        DefaultParameterValues.Param("type", "null"),
        DefaultParameterValues.Param("parentId", "_"),
        DefaultParameterValues.Param("mapId", "_"),
        DefaultParameterValues.Param("capacity", "_")
    )

    /**
     * For timezone, parentId, mapId and capacity, none leaves the field unchanged. An explicit
     * null value is a separate case, which a plain nullable parameter cannot express.
     */
    suspend fun updateLocation(
        id: String,
        name: String? = null,
        timezone: KOption<String?> = KOption.none(),
        customWorkdays: Boolean? = null,
        workdays: Array<Int>? = null,
        phones: Array<String>? = null,
        emails: Array<String>? = null,
        equipment: Array<String>? = null,
        description: String? = null,
        address: String? = null,
        type: String? = null,
        parentId: KOption<String?> = KOption.none(),
        mapId: KOption<String?> = KOption.none(),
        capacity: KOption<Int?> = KOption.none()
    ): Ref<TD_Location>

    @Rest.Update(path = "locations/{id}/map")
    @HttpApiDoc(doc = "Update the map for a location")
    @Rights(EditLocations::class)
    @DefaultParameterValues
    suspend fun alterLocationMap(id: String, mapPictureId: String): TD_LocationMap

    @Rest.Delete(path = "locations/{id}", displayName = "Archive location")
    @HttpApiDoc(doc = "Archive a location")
    @Rights(EditLocations::class)
    @DefaultParameterValues
    suspend fun archiveLocation(id: String): List<Ref<TD_Location>>

    @Rest.Delete(path = "roles/{id}", displayName = "Archive role")
    @HttpApiDoc(doc = "Archive a role")
    @Rights(EditRoles::class)
    @DefaultParameterValues
    suspend fun archiveRole(id: String)

    @Http.Post(path = "locations/{id}/restore", displayName = "Restore location")
    @HttpApiDoc(doc = "Restore an archived location")
    @Rights(EditLocations::class)
    @DefaultParameterValues
    suspend fun restoreLocation(id: String): Ref<TD_Location>

    @Http.Post(path = "locations/restore", displayName = "Restore multiple locations")
    @HttpApiDoc(doc = "Restore one or more archived locations")
    @Rights(EditLocations::class)
    @DefaultParameterValues
    suspend fun restoreLocations(ids: List<String>): List<Ref<TD_Location>>

    @Http.Post(path = "roles/{id}/restore", displayName = "Restore role")
    @HttpApiDoc(doc = "Restore an archived role")
    @Rights(EditRoles::class)
    @DefaultParameterValues
    suspend fun restoreRole(id: String): Ref<TD_Role>

    /**
     * This call is gated by its flag and has no Rest or Http mapping here.
     */
    @ApiFlagAnnotation(Flags.TeamMemberAvailabilityStats::class)
    suspend fun getMembersAvailabilityStats(teamIds: List<String>, date: KotlinXDate): List<TD_TeamMemberAvailabilityStats>

    @ApiFlagAnnotation(Flags.BatchTeamMembersByAvailability::class)
    suspend fun getMembersByAvailability(
        batchInfo: BatchInfo,
        teamId: String,
        type: MemberAvailabilityType,
        date: KotlinXDate
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Every flag in the "teamDirectory" group has its own number, here 1 and 2. A new flag needs a
     * number that is not already used.
     */
    object Flags : ApiFlags("teamDirectory") {
        object TeamMemberAvailabilityStats : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object BatchTeamMembersByAvailability : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }
}

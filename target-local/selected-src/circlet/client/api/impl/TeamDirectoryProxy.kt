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
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a fresh JSON object for its arguments and sends it as the named
 * "TeamDirectory" method. Nothing is shared between calls, so concurrent calls do not interfere.
 */
internal class TeamDirectoryProxy(val __service: ApiService, val __decorator: ApiDecorator) : TeamDirectory {
    init {
        // Runs once per proxy instance, before any call, so the service knows the interface
        // version this proxy was built against. Pass the string as it stands and change it only
        // together with the interface.
        __service.registerVersion("TeamDirectory", "b5605b754a2a50e3be6066544d7d223a0a0a97f4")
    }
    override suspend fun alterLocationMap(id: String, mapPictureId: String): TD_LocationMap {
        return __decorator.decorateApiCall { 
            // Every call creates its own factory and root node. The request tree is never reused
            // or shared across calls.
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            __mkCtx.put("mapPictureId", mapPictureId)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            // makeCallNotNull is used because the declared return type is non-null. The parser
            // always receives a response for this method.
            __service.makeCallNotNull("TeamDirectory", "alterLocationMap", _payload, true) { __json, __registry -> 
                __json.parse_TD_LocationMap(__registry)
            }
        }
    }
    override suspend fun archiveLocation(id: String): List<Ref<TD_Location>> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "archiveLocation", _payload, true) { __json, __registry -> 
                __json.parse_List_Ref_TD_Location(__registry)
            }
        }
    }
    override suspend fun archiveRole(id: String): Unit {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            // makeCall without a parser, because the method returns Unit and any response body is
            // not read.
            __service.makeCall("TeamDirectory", "archiveRole", _payload, true)
        }
    }
    override suspend fun createLocation(name: String, timezone: String?, workdays: Array<Int>?, phones: Array<String>?, emails: Array<String>?, 
        equipment: Array<String>?, description: String?, address: String?, type: String?, parentId: String?, capacity: Int?): Ref<TD_Location> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("name", name)
            // Nullable arguments are left out of the payload entirely when null, rather than sent
            // as JSON null. So the server sees an absent key.
            if (timezone != null) 
                __mkCtx.put("timezone", timezone)
            if (workdays != null) {
                // This inner __node shadows the root only inside this block. The payload below
                // still wraps the root object.
                val __node = __mkCtx.__factory.arrayNode()
                // The array is attached to the root before it is filled. The elements pushed
                // afterwards land in the same node object, so the order of these steps does not
                // change the result. A non-null empty array is still sent as [], which differs
                // from leaving the key out.
                __mkCtx.__node.set<JsonNode>("workdays", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                workdays.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (phones != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("phones", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                phones.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (emails != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("emails", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                emails.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (equipment != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("equipment", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                equipment.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (description != null) 
                __mkCtx.put("description", description)
            if (address != null) 
                __mkCtx.put("address", address)
            if (type != null) 
                __mkCtx.put("type", type)
            if (parentId != null) 
                __mkCtx.put("parentId", parentId)
            if (capacity != null) 
                __mkCtx.put("capacity", capacity)
            // Wraps the root node built above, not any of the shadowed array nodes, because those
            // go out of scope at the end of their blocks.
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "createLocation", _payload, true) { __json, __registry -> 
                __json.parse_Ref_TD_Location(__registry)
            }
        }
    }
    override suspend fun createRole(name: String, parentId: String?): Ref<TD_Role> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("name", name)
            if (parentId != null) 
                __mkCtx.put("parentId", parentId)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "createRole", _payload, true) { __json, __registry -> 
                __json.parse_Ref_TD_Role(__registry)
            }
        }
    }
    override suspend fun deleteLocationEquipmentType(name: String, delete: Boolean): Unit {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("name", name)
            __mkCtx.put("delete", delete)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("TeamDirectory", "deleteLocationEquipmentType", _payload, true)
        }
    }
    override suspend fun getMembersAvailabilityStats(teamIds: List<String>, date: KotlinXDate): List<TD_TeamMemberAvailabilityStats> {
        return __decorator.decorateApiCall { 
            // The feature flag is checked before any payload is built. If the service does not
            // support the flag, the call fails here without sending a request.
            check(TeamDirectory.Flags.TeamMemberAvailabilityStats, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // teamIds is not nullable, so the key is always present. An empty list is sent as [].
            run { 
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("teamIds", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                teamIds.forEach { 
                    ___mkCtx.push(it)
                }
            }
            // The date goes out as its ISO text, the same as in getMembersByAvailability.
            // Both methods keep the same wire form for dates.
            __mkCtx.put("date", (date).date.toString())
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "getMembersAvailabilityStats", _payload, true) { __json, __registry -> 
                __json.parse_List_TD_TeamMemberAvailabilityStats(__registry)
            }
        }
    }
    override suspend fun getMembersByAvailability(batchInfo: BatchInfo, teamId: String, type: MemberAvailabilityType, date: KotlinXDate): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall { 
            // Same rule as above: the flag is checked before any payload is built.
            check(TeamDirectory.Flags.BatchTeamMembersByAvailability, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            run { 
                // batchInfo goes into a separate object node. That node is attached through
                // nodeSetter only after jsonify_BatchInfo has filled it, so the key always holds
                // an object, even an empty one.
                val ___mkCtx = __mkCtx.putContext("batchInfo")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (batchInfo != null) 
                    batchInfo.jsonify_BatchInfo(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            __mkCtx.put("teamId", teamId)
            run { 
                // Unlike batchInfo, the type is written straight into the context for "type", with
                // no intermediate object node; the value is the enum's name.
                val ___mkCtx = __mkCtx.putContext("type")
                if (type != null) 
                    ___mkCtx.value(type.name)
            }
            __mkCtx.put("date", (date).date.toString())
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "getMembersByAvailability", _payload, true) { __json, __registry -> 
                __json.parse_Batch_Ref_TD_MemberProfile(__registry)
            }
        }
    }
    override suspend fun locationById(id: String): TD_Location {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            // makeCallNotNull because the result is declared non-null; roleById follows the same
            // pattern.
            __service.makeCallNotNull("TeamDirectory", "locationById", _payload, true) { __json, __registry -> 
                __json.parse_TD_Location(__registry)
            }
        }
    }
    override suspend fun locationEquipmentTypes(withArchived: Boolean): Array<TD_LocationEquipmentType> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("withArchived", withArchived)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "locationEquipmentTypes", _payload, true) { __json, __registry -> 
                __json.parse_Array_TD_LocationEquipmentType(__registry)
            }
        }
    }
    override suspend fun locationMap(locationMapId: String): TD_LocationMap? {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("locationMapId", locationMapId)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("TeamDirectory", "locationMap", _payload, true) { __json, __registry -> 
                __json.parse_TD_LocationMap(__registry)
            }
        }
    }
    override suspend fun locations(query: String, type: String?, withArchived: Boolean): List<Ref<TD_Location>> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("query", query)
            if (type != null) 
                __mkCtx.put("type", type)
            __mkCtx.put("withArchived", withArchived)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "locations", _payload, true) { __json, __registry -> 
                __json.parse_List_Ref_TD_Location(__registry)
            }
        }
    }
    /**
     * Takes no arguments, so the payload is an empty JSON object, not an absent one.
     */
    override suspend fun locationsWithTimeZone(): Array<TD_LocationWithTimeZone> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "locationsWithTimeZone", _payload, true) { __json, __registry -> 
                __json.parse_Array_TD_LocationWithTimeZone(__registry)
            }
        }
    }
    override suspend fun membershipEvents(batchInfo: BatchInfo, teamId: String?, locationId: String?, roleId: String?): Batch<TD_MergedEvent> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // Same pattern as in getMembersByAvailability: the key always holds an object filled
            // by jsonify_BatchInfo.
            run { 
                val ___mkCtx = __mkCtx.putContext("batchInfo")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (batchInfo != null) 
                    batchInfo.jsonify_BatchInfo(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            // The filters are optional and are omitted when null. With all three null, the request
            // carries only batchInfo.
            if (teamId != null) 
                __mkCtx.put("teamId", teamId)
            if (locationId != null) 
                __mkCtx.put("locationId", locationId)
            if (roleId != null) 
                __mkCtx.put("roleId", roleId)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "membershipEvents", _payload, true) { __json, __registry -> 
                __json.parse_Batch_TD_MergedEvent(__registry)
            }
        }
    }
    override suspend fun restoreLocation(id: String): Ref<TD_Location> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "restoreLocation", _payload, true) { __json, __registry -> 
                __json.parse_Ref_TD_Location(__registry)
            }
        }
    }
    override suspend fun restoreLocations(ids: List<String>): List<Ref<TD_Location>> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // ids is always sent, even when empty. The response list is parsed as returned; the
            // code does not check that it matches the input in length or order.
            run { 
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("ids", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                ids.forEach { 
                    ___mkCtx.push(it)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "restoreLocations", _payload, true) { __json, __registry -> 
                __json.parse_List_Ref_TD_Location(__registry)
            }
        }
    }
    override suspend fun restoreRole(id: String): Ref<TD_Role> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "restoreRole", _payload, true) { __json, __registry -> 
                __json.parse_Ref_TD_Role(__registry)
            }
        }
    }
    override suspend fun roleById(id: String): TD_Role {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "roleById", _payload, true) { __json, __registry -> 
                __json.parse_TD_Role(__registry)
            }
        }
    }
    override suspend fun roles(query: String, withArchived: Boolean): List<Ref<TD_Role>> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("query", query)
            __mkCtx.put("withArchived", withArchived)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "roles", _payload, true) { __json, __registry -> 
                __json.parse_List_Ref_TD_Role(__registry)
            }
        }
    }
    override suspend fun stats(teamId: String?, locationId: String?, roleId: String?): TD_Stats {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // All three filters are optional. With none given, the payload is {}.
            if (teamId != null) 
                __mkCtx.put("teamId", teamId)
            if (locationId != null) 
                __mkCtx.put("locationId", locationId)
            if (roleId != null) 
                __mkCtx.put("roleId", roleId)
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "stats", _payload, true) { __json, __registry -> 
                __json.parse_TD_Stats(__registry)
            }
        }
    }
    /**
     * Two kinds of optional argument are mixed here. Plain nullable ones (name, customWorkdays,
     * the arrays, description, address, type) are left out when null. The KOption ones (timezone,
     * parentId, mapId, capacity) always produce a key whose object content is written by the
     * jsonify_KOption helpers. Keep each field in its own group when changing the signature,
     * because the two produce different payload shapes.
     */
    override suspend fun updateLocation(id: String, name: String?, timezone: KOption<String?>, customWorkdays: Boolean?, 
        workdays: Array<Int>?, phones: Array<String>?, emails: Array<String>?, equipment: Array<String>?, description: String?, 
        address: String?, type: String?, parentId: KOption<String?>, mapId: KOption<String?>, capacity: KOption<Int?>): Ref<TD_Location> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            if (name != null) 
                __mkCtx.put("name", name)
            run { 
                // The "timezone" key is always set to an object node. What the object contains
                // depends only on jsonify_KOption_StringNullable for the given KOption.
                val ___mkCtx = __mkCtx.putContext("timezone")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (timezone != null) 
                    timezone.jsonify_KOption_StringNullable(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            // customWorkdays and workdays are sent independently. Either one can be present
            // without the other.
            if (customWorkdays != null) 
                __mkCtx.put("customWorkdays", customWorkdays)
            // Same array handling as in createLocation: null omits the key, and an empty array
            // sends [].
            if (workdays != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("workdays", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                workdays.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (phones != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("phones", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                phones.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (emails != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("emails", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                emails.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (equipment != null) {
                val __node = __mkCtx.__factory.arrayNode()
                __mkCtx.__node.set<JsonNode>("equipment", __node)
                val ___mkCtx = JsonArrayBuilderContext(__node, __mkCtx.__factory, __mkCtx.__mapper)
                equipment.forEach { it -> 
                    ___mkCtx.push(it)
                }
            }
            if (description != null) 
                __mkCtx.put("description", description)
            if (address != null) 
                __mkCtx.put("address", address)
            if (type != null) 
                __mkCtx.put("type", type)
            run { 
                // parentId uses the same KOption encoding as timezone. updateRole relies on the
                // same helper, so both methods send parentId in the same shape.
                val ___mkCtx = __mkCtx.putContext("parentId")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (parentId != null) 
                    parentId.jsonify_KOption_StringNullable(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            run { 
                // mapId is encoded with the string KOption helper, in the same way as parentId.
                val ___mkCtx = __mkCtx.putContext("mapId")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (mapId != null) 
                    mapId.jsonify_KOption_StringNullable(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            run { 
                // capacity is an Int here, so it goes through jsonify_KOption_IntNullable rather
                // than the string helper. In createLocation it is a plain nullable Int and is
                // simply omitted when null.
                val ___mkCtx = __mkCtx.putContext("capacity")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (capacity != null) 
                    capacity.jsonify_KOption_IntNullable(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            // Wraps the root node. All the nested objects and arrays above are already attached to
            // it by this point.
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "updateLocation", _payload, true) { __json, __registry -> 
                __json.parse_Ref_TD_Location(__registry)
            }
        }
    }
    /**
     * name is left out when null. parentId always produces a KOption object under its key.
     */
    override suspend fun updateRole(id: String, name: String?, parentId: KOption<String?>): Ref<TD_Role> {
        return __decorator.decorateApiCall { 
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __mkCtx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            __mkCtx.put("id", id)
            if (name != null) 
                __mkCtx.put("name", name)
            run { 
                val ___mkCtx = __mkCtx.putContext("parentId")
                val __node = ___mkCtx.factory.objectNode()
                val ____mkCtx = JsonBuilderContext(__node, ___mkCtx.factory, ___mkCtx.mapper)
                if (parentId != null) 
                    parentId.jsonify_KOption_StringNullable(____mkCtx, __service.registry)
                ___mkCtx.nodeSetter.invoke(__node)
            }
            val _payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("TeamDirectory", "updateRole", _payload, true) { __json, __registry -> 
                __json.parse_Ref_TD_Role(__registry)
            }
        }
    }
}

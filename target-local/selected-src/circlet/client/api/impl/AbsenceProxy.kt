package circlet.client.api.impl

import circlet.client.api.Absence
import circlet.client.api.AbsenceFlags
import circlet.client.api.AbsenceListMode
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// ------ proxy ------
@Suppress(
        "RemoveRedundantQualifierName",
        "ArrayInDataClass",
        "EnumEntryName",
        "RemoveRedundantCallsOfConversionMethods",
        "LocalVariableName",
        "ClassName",
        "ObjectPropertyName",
        "UNCHECKED_CAST",
        "EXTERNAL_TYPE_EXTENDS_NON_INTERFACE"
)
/**
 * Client-side implementation of Absence. Every method builds a JSON payload and sends it to the
 * "Absence" facade through __service, with the whole body, payload building included, running
 * inside __decorator.decorateApiCall.
 */
internal class AbsenceProxy(val __service: ApiService, val __decorator: ApiDecorator) : Absence {
    init {
        // Runs once per proxy instance, before any call can be made, so the facade version is
        // registered ahead of the first request.
        __service.registerVersion("Absence", "cfdfc3dad31bde6afd73cbe7680c7c8679be7d1d")
    }
    
    // ------ proxy methods ------
    override suspend fun absenceById(id: String): Ref<AbsenceRecord>? {
        // Uses makeCall rather than makeCallNotNull because the result is nullable; a null
        // response comes back as null instead of failing.
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
            }
            __service.makeCall("Absence", "absenceById", _payload, true) { json, registry -> json.parse_Ref_AbsenceRecord(registry) }
        })
    }
    
    override suspend fun absenceReasonById(id: String): Ref<AbsenceReasonRecord>? {
        // Nullable result, as in absenceById, so this uses makeCall and a missing reason comes
        // back as null.
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
            }
            __service.makeCall("Absence", "absenceReasonById", _payload, true) { json, registry -> json.parse_Ref_AbsenceReasonRecord(registry) }
        })
    }
    
    override suspend fun absenceReasons(withArchived: Boolean): List<Ref<AbsenceReasonRecord>> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                // Always sent, even when false, so both values reach the server.
                put("withArchived", withArchived)
            }
            __service.makeCallNotNull("Absence", "absenceReasons", _payload, true) { json, registry -> json.parse_List_Ref_AbsenceReasonRecord(registry) }
        })
    }
    
    override suspend fun absences(
        info: BatchInfo,
        member: String?,
        members: List<String>?,
        location: String?,
        team: String?,
        since: KotlinXDate?,
        till: KotlinXDate?,
        viewMode: AbsenceListMode,
        reason: String?
    ): Batch<Ref<AbsenceRecord>> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                // info and viewMode are always written. Every other filter below is omitted when
                // null, so null means "no filter" rather than an explicit null value.
                putValue("info") {
                    value {
                        info.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                if (member != null) {
                    put("member", member)
                }
                
                // A null list omits the key entirely, but an empty list still writes an empty
                // "members" array, so the two are not the same request.
                if (members != null) {
                    putArray("members") {
                        // The loop variable shadows the member parameter. Inside this loop, member
                        // is the list element, not the single-member filter.
                        for (member in members) {
                            push(member)
                        }
                    }
                }
                if (location != null) {
                    put("location", location)
                }
                
                if (team != null) {
                    put("team", team)
                }
                
                // Dates are written as their ISO text (yyyy-MM-dd). A null bound leaves that side of
                // the range out of the payload.
                if (since != null) {
                    put("since", since.date.toString())
                }
                
                if (till != null) {
                    put("till", till.date.toString())
                }
                
                putValue("viewMode") {
                    viewMode.jsonify_AbsenceListMode(this, __service.registry)
                }
                if (reason != null) {
                    put("reason", reason)
                }
                
            }
            __service.makeCallNotNull("Absence", "absences", _payload, true) { json, registry -> json.parse_Batch_Ref_AbsenceRecord(registry) }
        })
    }
    
    /**
     * id is optional here, unlike updateAbsence. Fields that are null are left out of the payload
     * rather than sent as null.
     */
    override suspend fun alterAbsence(
        id: String?,
        member: String?,
        reason: String?,
        description: String?,
        location: KOption<String?>,
        since: KotlinXDate?,
        till: KotlinXDate?,
        available: Boolean,
        icon: String?,
        customFieldValues: List<CustomFieldInputValue>?
    ): Ref<AbsenceRecord> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                if (id != null) {
                    put("id", id)
                }
                
                if (member != null) {
                    put("member", member)
                }
                
                if (reason != null) {
                    put("reason", reason)
                }
                
                if (description != null) {
                    put("description", description)
                }
                
                // location is always written, even when the other optional fields are absent.
                // Whether it is set, cleared or left untouched is carried by the KOption value,
                // not by the key being present.
                putValue("location") {
                    value {
                        location.jsonify_KOption_StringNullable(this, __service.registry)
                    }
                }
                if (since != null) {
                    put("since", since.date.toString())
                }
                
                if (till != null) {
                    put("till", till.date.toString())
                }
                
                // available is a non-null Boolean and is always sent, so every call states
                // availability explicitly.
                put("available", available)
                if (icon != null) {
                    put("icon", icon)
                }
                
                // Omitted when null. An empty list still sends an empty array.
                if (customFieldValues != null) {
                    putArray("customFieldValues") {
                        // The loop variable shadows the list parameter of the same name, so inside
                        // the loop customFieldValues is a single CustomFieldInputValue.
                        for (customFieldValues in customFieldValues) {
                            pushValue {
                                value {
                                    customFieldValues.jsonify_CustomFieldInputValue(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }
            __service.makeCallNotNull("Absence", "alterAbsence", _payload, true) { json, registry -> json.parse_Ref_AbsenceRecord(registry) }
        })
    }
    
    /**
     * id is optional. name, description and both flags are always sent; icon and category only
     * when non-null.
     */
    override suspend fun alterAbsenceReason(
        id: String?,
        name: String,
        description: String,
        defaultAvailability: Boolean,
        approvalRequired: Boolean,
        icon: String?,
        category: String?
    ): Ref<AbsenceReasonRecord> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                if (id != null) {
                    put("id", id)
                }
                
                put("name", name)
                put("description", description)
                put("defaultAvailability", defaultAvailability)
                put("approvalRequired", approvalRequired)
                if (icon != null) {
                    put("icon", icon)
                }
                
                // The AbsenceFlags.Categories check runs only when a category is given. Passing
                // null never triggers it, and if the check throws, nothing is sent.
                if (category != null) {
                    // Sits before the put so the category key is never written unless the check
                    // has passed.
                    check(AbsenceFlags.Categories, __service)
                    put("category", category)
                }
                
            }
            __service.makeCallNotNull("Absence", "alterAbsenceReason", _payload, true) { json, registry -> json.parse_Ref_AbsenceReasonRecord(registry) }
        })
    }
    
    override suspend fun approveAbsence(id: String, approve: Boolean) {
        // The response carries no value: the result of makeCall is ignored and Unit is returned
        // explicitly.
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
                put("approve", approve)
            }
            __service.makeCall("Absence", "approveAbsence", _payload, true)
            // Unit makes the lambda's type match the Unit return of this method.
            Unit
        })
    }
    
    /**
     * Every field except customFieldValues is required here, so since, till and icon are always in
     * the payload, unlike updateAbsence.
     */
    override suspend fun createAbsence(
        member: String,
        reason: String,
        description: String,
        location: KOption<String?>,
        since: KotlinXDate,
        till: KotlinXDate,
        available: Boolean,
        icon: String,
        customFieldValues: List<CustomFieldInputValue>?
    ): Ref<AbsenceRecord> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("member", member)
                put("reason", reason)
                put("description", description)
                // As in alterAbsence, location is always written through its KOption encoding.
                putValue("location") {
                    value {
                        location.jsonify_KOption_StringNullable(this, __service.registry)
                    }
                }
                put("since", since.date.toString())
                put("till", till.date.toString())
                put("available", available)
                put("icon", icon)
                // Null omits the key, while an empty list sends an empty array.
                if (customFieldValues != null) {
                    putArray("customFieldValues") {
                        for (customFieldValues in customFieldValues) {
                            pushValue {
                                value {
                                    customFieldValues.jsonify_CustomFieldInputValue(this, __service.registry)
                                }
                            }
                        }
                    }
                }
                
            }
            __service.makeCallNotNull("Absence", "createAbsence", _payload, true) { json, registry -> json.parse_Ref_AbsenceRecord(registry) }
        })
    }
    
    override suspend fun createAbsenceReason(
        name: String,
        description: String,
        defaultAvailability: Boolean,
        approvalRequired: Boolean,
        icon: String?,
        category: String?
    ): Ref<AbsenceReasonRecord> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("name", name)
                put("description", description)
                put("defaultAvailability", defaultAvailability)
                put("approvalRequired", approvalRequired)
                if (icon != null) {
                    put("icon", icon)
                }
                
                // The flag check is done only for a non-null category, before the key is written.
                if (category != null) {
                    check(AbsenceFlags.Categories, __service)
                    put("category", category)
                }
                
            }
            __service.makeCallNotNull("Absence", "createAbsenceReason", _payload, true) { json, registry -> json.parse_Ref_AbsenceReasonRecord(registry) }
        })
    }
    
    /**
     * The delete flag is sent as given, both true and false. Nothing is returned.
     */
    override suspend fun deleteAbsence(id: String, delete: Boolean) {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
                put("delete", delete)
            }
            __service.makeCall("Absence", "deleteAbsence", _payload, true)
            Unit
        })
    }
    
    /**
     * Takes only the id and returns nothing; any response value is discarded.
     */
    override suspend fun deleteAbsenceApprove(id: String) {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
            }
            __service.makeCall("Absence", "deleteAbsenceApprove", _payload, true)
            Unit
        })
    }
    
    /**
     * Same shape as deleteAbsence: id plus an explicit delete flag, with no return value.
     */
    override suspend fun deleteAbsenceReason(id: String, delete: Boolean) {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
                put("delete", delete)
            }
            __service.makeCall("Absence", "deleteAbsenceReason", _payload, true)
            Unit
        })
    }
    
    override suspend fun memberAbsences(member: String): List<Ref<AbsenceRecord>> {
        // The result mapper parses a list and makeCallNotNull is used, so a null response is not
        // passed back as null.
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("member", member)
            }
            __service.makeCallNotNull("Absence", "memberAbsences", _payload, true) { json, registry -> json.parse_List_Ref_AbsenceRecord(registry) }
        })
    }
    
    /**
     * id is required, but every other field is optional and sent only when non-null. The
     * exceptions are location, always sent as a KOption, and available, always sent.
     */
    override suspend fun updateAbsence(
        id: String,
        member: String?,
        reason: String?,
        description: String?,
        location: KOption<String?>,
        since: KotlinXDate?,
        till: KotlinXDate?,
        available: Boolean,
        icon: String?,
        customFieldValues: List<CustomFieldInputValue>?
    ): Ref<AbsenceRecord> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
                if (member != null) {
                    put("member", member)
                }
                
                if (reason != null) {
                    put("reason", reason)
                }
                
                if (description != null) {
                    put("description", description)
                }
                
                // Always present. Leaving, setting or clearing the location is decided by the
                // KOption value.
                putValue("location") {
                    value {
                        location.jsonify_KOption_StringNullable(this, __service.registry)
                    }
                }
                if (since != null) {
                    put("since", since.date.toString())
                }
                
                if (till != null) {
                    put("till", till.date.toString())
                }
                
                // available is sent even when it is false, so every update states availability.
                put("available", available)
                if (icon != null) {
                    put("icon", icon)
                }
                
                // Custom field values are replaced only when a list is given. Null leaves the key
                // out.
                if (customFieldValues != null) {
                    putArray("customFieldValues") {
                        for (customFieldValues in customFieldValues) {
                            pushValue {
                                value {
                                    customFieldValues.jsonify_CustomFieldInputValue(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }
            __service.makeCallNotNull("Absence", "updateAbsence", _payload, true) { json, registry -> json.parse_Ref_AbsenceRecord(registry) }
        })
    }
    
    /**
     * Unlike the other reason calls, id is required here, and name, description and both flags are
     * always sent.
     */
    override suspend fun updateAbsenceReason(
        id: String,
        name: String,
        description: String,
        defaultAvailability: Boolean,
        approvalRequired: Boolean,
        icon: String?,
        category: String?
    ): Ref<AbsenceReasonRecord> {
        return __decorator.decorateApiCall({
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
                put("name", name)
                put("description", description)
                put("defaultAvailability", defaultAvailability)
                put("approvalRequired", approvalRequired)
                if (icon != null) {
                    put("icon", icon)
                }
                
                // Same rule as in create and alter: the Categories flag is checked only when a
                // category is supplied, and the check comes before the key is written.
                if (category != null) {
                    check(AbsenceFlags.Categories, __service)
                    put("category", category)
                }
                
            }
            __service.makeCallNotNull("Absence", "updateAbsenceReason", _payload, true) { json, registry -> json.parse_Ref_AbsenceReasonRecord(registry) }
        })
    }
    
}

package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.WorkingDays
import circlet.client.api.td.WorkingDaysSpec
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client proxy for WorkingDays: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class WorkingDaysProxy(val __service: ApiService, val __decorator: ApiDecorator) : WorkingDays {

    init {
        __service.registerVersion("WorkingDays", "75389c3a95139d8c937c2189f8b9a3bb3648da62")
    }

    override suspend fun allWorkingDays(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>, since: KotlinXDate?, till: KotlinXDate?): Batch<TD_ProfileWorkingDays> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            putArray("profiles") { profiles.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } }
            since?.let { x -> put("since", x.date.toString()) }
            till?.let { x -> put("till", x.date.toString()) }
        }
        __service.makeCallNotNull("WorkingDays", "allWorkingDays", payload, true) { json, context -> json.parse_Batch_TD_ProfileWorkingDays(context) }
    }

    override suspend fun createWorkingDays(profile: ProfileIdentifier, dateStart: KotlinXDate?, dateEnd: KotlinXDate?, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            dateStart?.let { x -> put("dateStart", x.date.toString()) }
            dateEnd?.let { x -> put("dateEnd", x.date.toString()) }
            put("workingDaysSpec") { workingDaysSpec.jsonify_WorkingDaysSpec(this, __service.registry) }
        }
        __service.makeCallNotNull("WorkingDays", "createWorkingDays", payload, true) { json, context -> json.parse_TD_WorkingDays(context) }
    }

    override suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("workingDaysId", workingDaysId)
        }
        __service.makeCall("WorkingDays", "deleteWorkingDays", payload, true)
    }

    override suspend fun updateWorkingDays(profile: ProfileIdentifier, workingDaysId: String, dateStart: KOption<KotlinXDate?>, dateEnd: KOption<KotlinXDate?>, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("workingDaysId", workingDaysId)
            put("dateStart") { dateStart.jsonify_KOption_ADateNullable(this, __service.registry) }
            put("dateEnd") { dateEnd.jsonify_KOption_ADateNullable(this, __service.registry) }
            put("workingDaysSpec") { workingDaysSpec.jsonify_WorkingDaysSpec(this, __service.registry) }
        }
        __service.makeCallNotNull("WorkingDays", "updateWorkingDays", payload, true) { json, context -> json.parse_TD_WorkingDays(context) }
    }

    override suspend fun workingDays(profile: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_WorkingDays> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
        }
        __service.makeCallNotNull("WorkingDays", "workingDays", payload, true) { json, context -> json.parse_Batch_TD_WorkingDays(context) }
    }
}

package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamStats
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.TeamIdentifier
import circlet.client.api.td.Teams
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.json.JsonObject
import runtime.json.stringValue
import runtime.json.get
import runtime.json.boolValue
import runtime.json.asValue
import runtime.json.asObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of Teams: each method builds a JSON payload from its arguments and
 * sends it to the service under the "Teams" name, with the method name as the call name, through
 * the decorator's decorateApiCall.
 */
internal class TeamsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Teams {
    init {
        // Registers the version string for "Teams" once per proxy instance, before any call made
        // through this object can reach the service.
        __service.registerVersion("Teams", "c8c667d59e20873985f77e6697564e47c12cadff")
    }
    /**
     * archive and disband both return a list of team refs, not a single ref, so a single call can
     * report more than one team.
     */
    override suspend fun archive(id: String): List<Ref<TD_Team>> = __decorator.decorateApiCall<List<Ref<TD_Team>>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            put("id", id)
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "archive",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_List_Ref_TD_Team(__registry) }
    }
    override suspend fun batchRestore(ids: List<String>): List<Ref<TD_Team>> = __decorator.decorateApiCall<List<Ref<TD_Team>>> {
                val __batch: Boolean = true
                // Every id in the list is sent in the given order; an empty list sends an empty
                // array.
                val __payload: JsonObject = jsonObjectNode {
            "ids".putArray { ids.forEach { push(it) } }
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "batchRestore",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_List_Ref_TD_Team(__registry) }
    }
    override suspend fun cancelDisbanding(id: String): Unit = __decorator.decorateApiCall<Unit> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            put("id", id)
                }
                // No parser is passed because the method returns Unit; only the call itself
                // matters here.
                return@decorateApiCall __service.makeCall(
            "Teams",
            "cancelDisbanding",
            __payload,
            __batch
        ) ?: Unit
    }
    override suspend fun create(
        name: String, description: String?, emails: Array<String>?, parentId: String?, defaultManager: String?,
        customFieldValues: List<CustomFieldInputValue>?, externalId: String?
    ): Ref<TD_Team> = __decorator.decorateApiCall<Ref<TD_Team>> {
                val __batch: Boolean = true
                // Optional arguments are only sent when they are set
                val __payload: JsonObject = jsonObjectNode {
            put("name", name)
            description?.let { put("description", it) }
            // A null array omits the key, while an empty array still sends "emails" as an empty
            // list; the two are not the same payload.
            emails?.let { emailList -> "emails".putArray { emailList.forEach { push(it) } } }
            parentId?.let { put("parentId", it) }
            defaultManager?.let { put("defaultManager", it) }
            customFieldValues?.let { fieldValues ->
                "customFieldValues".putArray {
                    fieldValues.forEach {
                        // Each custom field value is serialized with the service registry, in list
                        // order.
                        pushValue { value { it.jsonify_CustomFieldInputValue(this, __service.registry) } }
                    }
                }
            }
            externalId?.let { put("externalId", it) }
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "create",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_Ref_TD_Team(__registry) }
    }
    override suspend fun disband(id: String): List<Ref<TD_Team>> = __decorator.decorateApiCall<List<Ref<TD_Team>>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            put("id", id)
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "disband",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_List_Ref_TD_Team(__registry) }
    }
    override suspend fun findById(id: TeamIdentifier): Ref<TD_Team>? = __decorator.decorateApiCall<Ref<TD_Team>?> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            "id".putValue { value { if (id != null) id.jsonify_TeamIdentifier(this, __service.registry) } }
                }
                // Uses makeCall rather than makeCallNotNull because the result type is nullable,
                // so an empty answer becomes null instead of an error.
                return@decorateApiCall __service.makeCall(
            "Teams",
            "findById",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_Ref_TD_Team(__registry) }
    }
    override suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<Ref<TD_Team>> = __decorator.decorateApiCall<SyncBatch<Ref<TD_Team>>> {
                // The TeamsSyncApi flag is checked against the service before the payload is
                // built, so this guard runs ahead of any serialization or network call.
                check(Teams.Flags.TeamsSyncApi, __service)
                val __payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_SyncBatchInfo(this, __service.registry) } }
                }
                val __batch: Boolean = true
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "getSyncBatch",
            __payload,
            __batch
        ) { __json, __registry ->
            val batch = __json.asObject()
            SyncBatch(batch["etag"]!!.asValue().stringValue(), batch["data"]!!.parse_List_Ref_TD_Team(__registry), batch["hasMore"]!!.asValue().boolValue())
        }
    }
    override suspend fun getTeamStats(teamIds: List<String>): List<TD_TeamStats> = __decorator.decorateApiCall<List<TD_TeamStats>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            "teamIds".putArray { teamIds.forEach { push(it) } }
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "getTeamStats",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_List_TD_TeamStats(__registry) }
    }
    override suspend fun query(
        batchInfo: BatchInfo, query: String, withArchived: Boolean
    ): Batch<Ref<TD_Team>> = __decorator.decorateApiCall<Batch<Ref<TD_Team>>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("query", query)
            // withArchived is always sent, including when false, so the service never has to fall
            // back to a default of its own.
            put("withArchived", withArchived)
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "query",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_Batch_Ref_TD_Team(__registry) }
    }
    override suspend fun queryDirectMembers(batchInfo: BatchInfo, query: String, id: String): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall<Batch<Ref<TD_MemberProfile>>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            put("query", query)
            put("id", id)
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "queryDirectMembers",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_Batch_Ref_TD_MemberProfile(__registry) }
    }
    /**
     * restore returns a single team ref, while batchRestore returns a list for its ids.
     */
    override suspend fun restore(id: String): Ref<TD_Team> = __decorator.decorateApiCall<Ref<TD_Team>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            put("id", id)
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "restore",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_Ref_TD_Team(__registry) }
    }
    override suspend fun update(
        id: String, name: KOption<String>, description: KOption<String?>, emails: Array<String>?,
        parentId: KOption<String?>, defaultManager: KOption<String?>, customFieldValues: List<CustomFieldInputValue>?,
        externalId: KOption<String?>
    ): Ref<TD_Team> = __decorator.decorateApiCall<Ref<TD_Team>> {
                val __batch: Boolean = true
                val __payload: JsonObject = jsonObjectNode {
            // The id is required and is always the first key, naming the team to update.
            put("id", id)
            "name".putValue { value { if (name != null) name.jsonify_KOption_String(this, __service.registry) } }
            "description".putValue { value { if (description != null) description.jsonify_KOption_StringNullable(this, __service.registry) } }
            // Unlike the KOption fields, emails and customFieldValues are plain nullable values,
            // so null leaves the key out of the payload entirely.
            emails?.let { emailList -> "emails".putArray { emailList.forEach { push(it) } } }
            "parentId".putValue { value { if (parentId != null) parentId.jsonify_KOption_StringNullable(this, __service.registry) } }
            "defaultManager".putValue { value { if (defaultManager != null) defaultManager.jsonify_KOption_StringNullable(this, __service.registry) } }
            customFieldValues?.let { fieldValues ->
                "customFieldValues".putArray {
                    fieldValues.forEach {
                        pushValue { value { it.jsonify_CustomFieldInputValue(this, __service.registry) } }
                    }
                }
            }
            "externalId".putValue { value { if (externalId != null) externalId.jsonify_KOption_StringNullable(this, __service.registry) } }
                }
                return@decorateApiCall __service.makeCallNotNull(
            "Teams",
            "update",
            __payload,
            __batch
        ) { __json, __registry -> __json.parse_Ref_TD_Team(__registry) }
    }
}

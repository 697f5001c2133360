package circlet.rd.api.impl

import runtime.json.get
import runtime.json.asObject
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.warmup.DevfileForWarmup
import circlet.rd.api.warmup.RdWarmupService
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupRecordReference

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("FunctionName", "UNREACHABLE_CODE")
internal class RdWarmupServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdWarmupService {

    init {
        // Registers this proxy's contract version under the "RdWarmupService" name once per
        // instance. The hash must match the one the service uses for the same interface.
        __service.registerVersion("RdWarmupService", "0472827d5b4185cf9410d514425accced9193992")
    }

    /**
     * Every call goes through __decorator, so the decorator's handling applies uniformly to all
     * methods.
     */
    override suspend fun getById(warmupExecId: String): WarmupRecordReference  = __decorator.decorateApiCall {
		
        val _payload: JsonObject = jsonObjectNode {
            put("warmupExecId", warmupExecId)
        }
        // The result is read from the "value" field of the response. makeCallNotNull is used
        // because the declared return type is non-null.
        return@decorateApiCall (__service.makeCallNotNull("RdWarmupService", "getById", _payload, true) { value, context ->
            value.asObject()["value"]!!.parse_WarmupRecordReference(context)
        })
    }

    override suspend fun listDevfilesForWarmup(projectIdentifier: ProjectIdentifier, repositoryName: String, revision: String): List<DevfileForWarmup>  = __decorator.decorateApiCall {
		
        val _payload: JsonObject = jsonObjectNode {
            projectIdentifier.let {
                "projectIdentifier".putValue {
                    value {
                        if (it != null) it.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repositoryName", repositoryName)
            put("revision", revision)
        }
        return@decorateApiCall (__service.makeCallNotNull("RdWarmupService", "listDevfilesForWarmup", _payload, true) { value, context ->
            value.asObject()["value"]!!.parse_List_DevfileForWarmup(context)
        })
    }

    override suspend fun listWarmupExecutions(batchInfo: BatchInfo, projectIdentifier: ProjectIdentifier, repositoryName: String, branch: String?, ideTypeId: String?, statuses: List<WarmupExecutionStatus>?): Batch<Ref<Rd_WarmupExec>>  = __decorator.decorateApiCall {
		
        val _payload: JsonObject = jsonObjectNode {
            // Nested objects are serialized through jsonify_ helpers with __service.registry
            // rather than by put.
            batchInfo.let {
                "batchInfo".putValue {
                    value {
                        if (it != null) it.jsonify_BatchInfo(this, __service.registry)
                    }
                }
            }
            projectIdentifier.let {
                "projectIdentifier".putValue {
                    value {
                        if (it != null) it.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repositoryName", repositoryName)
            // A null branch leaves the "branch" key out of the payload entirely instead of sending
            // it as null, so the service sees it as absent.
            branch?.let { put("branch", it) }
            ideTypeId?.let { put("ideTypeId", it) }
            // A null statuses list omits the key, while an empty list still sends an empty
            // "statuses" array. Keep the two cases distinct, because the service receives
            // different payloads.
            statuses?.let {
                "statuses".putArray {
                    it.forEach { status ->
                        pushValue {
                            status.jsonify_WarmupExecutionStatus(this, __service.registry)
                        }
                    }
                }
            }
        }
        return@decorateApiCall (__service.makeCallNotNull("RdWarmupService", "listWarmupExecutions", _payload, true) { value, context ->
            value.asObject()["value"]!!.parse_Batch_Ref_Rd_WarmupExec(context)
        })
    }

    override suspend fun run(projectIdentifier: ProjectIdentifier, repositoryName: String, branch: String, revision: String, devfile: String): Ref<Rd_WarmupExec>  = __decorator.decorateApiCall {
		
        val _payload: JsonObject = jsonObjectNode {
            projectIdentifier.let {
                "projectIdentifier".putValue {
                    value {
                        if (it != null) it.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repositoryName", repositoryName)
            put("branch", branch)
            put("revision", revision)
            put("devfile", devfile)
        }
        return@decorateApiCall (__service.makeCallNotNull("RdWarmupService", "run", _payload, true) { value, context ->
            value.asObject()["value"]!!.parse_Ref_Rd_WarmupExec(context)
        })
    }

    override suspend fun stopAndDelete(warmupExecId: String) : Unit = __decorator.decorateApiCall {
		
        val _payload: JsonObject = jsonObjectNode {
            put("warmupExecId", warmupExecId)
        }
        // Unlike the other methods, this uses makeCall, not makeCallNotNull, and reads nothing
        // from the response, because the result is Unit.
        __service.makeCall("RdWarmupService", "stopAndDelete", _payload, true)
    }

}

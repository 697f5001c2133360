package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedWorkerDetailsFullDTO
import circlet.pipelines.api.ManagedWorkerFullDTO
import circlet.pipelines.api.ManagedWorkerService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side ManagedWorkerService that packs each call's arguments into a JSON object and sends
 * it through ApiService.
 */
private class ManagedWorkerServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator) : ManagedWorkerService {
    /**
     * Registers the interface hash once per proxy instance, before any call.
     */
    init {
        __service.registerVersion("ManagedWorkerService", "c5f1da29098529ad8b43e30eda2e45c55e82cf00")
    }

    final override suspend fun findAll(batchInfo: BatchInfo, text: String?, archived: Boolean?, active: Boolean?): Batch<ManagedWorkerFullDTO> = __decorator.decorateApiCall {
        val flag = ManagedWorkerService.Flags.Initial
        // Runs before the payload is built, so a failing check sends nothing.
        check(flag, __service)
        val _contents = JsonNodeFactory(false)
        val _root = _contents.objectNode()
        val _builder = JsonBuilderContext(_root, _contents, jsonTreeParser)
        run {
            val _builder1 = _builder.putContext("batchInfo")
            val _o = _builder1.factory.objectNode()
            val _builder2 = JsonBuilderContext(_o, _builder1.factory, _builder1.mapper)
            // batchInfo is non-null by type, so "batchInfo" is always sent, as an object.
            if (batchInfo != null) batchInfo.jsonify_BatchInfo(_builder2, __service.registry)
            _builder1.nodeSetter(_o)
        }
        // Null filters are left out of the payload entirely rather than sent as JSON null.
        text?.let {
            _builder.put("text", it)
        }
        archived?.let {
            _builder.put("archived", it)
        }
        active?.let {
            _builder.put("active", it)
        }
        val _payload: JsonObject = JsonObjectWrapper(_root)
        // makeCallNotNull requires a result, while findWorker uses makeCall.
        __service.makeCallNotNull<Batch<ManagedWorkerFullDTO>>("ManagedWorkerService", "findAll", _payload,
                true) { json, context -> json.parse_Batch_ManagedWorkerFullDTO(context) }
    }

    final override suspend fun findWorker(workerId: String): ManagedWorkerDetailsFullDTO = __decorator.decorateApiCall {
        val flag = ManagedWorkerService.Flags.Initial
        check(flag, __service)
        val _contents = JsonNodeFactory(false)
        val _root = _contents.objectNode()
        val _builder = JsonBuilderContext(_root, _contents, jsonTreeParser)
        _builder.put("workerId", workerId)
        val _payload: JsonObject = JsonObjectWrapper(_root)
        __service.makeCallNotNull<ManagedWorkerDetailsFullDTO>("ManagedWorkerService", "findWorker", _payload,
                true) { json, context -> json.parse_ManagedWorkerDetailsFullDTO(context) }
    }
}

public fun ApiService.managedWorkerService(): ManagedWorkerService = ManagedWorkerServiceProxy(this,
        ManagedWorkerServiceApiDecorators)

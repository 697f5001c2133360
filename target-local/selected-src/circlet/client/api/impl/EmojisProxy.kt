package circlet.client.api.impl

import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import circlet.client.api.CustomEmojiInfo
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.Emojis
import circlet.client.api.EmojisMetaDTO
import circlet.platform.api.SyncBatchInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

/**
 * Each call returns a new proxy bound to this service and its decorators.
 */
fun ApiService.emojis(): Emojis {
    return EmojisProxy(this, EmojisApiDecorators)
}

/**
 * Client-side implementation of Emojis: every method serializes its arguments into a JSON object
 * and sends it as an "Emojis" call through the service, wrapped by the decorator. Field names
 * written here must match what the server expects for each method.
 */
internal class EmojisProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Emojis {

    init {
        // Registers this interface under the "Emojis" name with a fixed version hash; the hash
        // must change whenever the set of methods or their argument shapes change, otherwise
        // client and server can disagree on the call format.
        __service.registerVersion("Emojis", "dd7d784659eeaed1b0c18cab204e0d7cff44439e")
    }

    override suspend fun add(emoji: String, attachmentId: String) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder1 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder1.put("emoji", emoji)
            _builder1.put("attachmentId", attachmentId)
            val _data: JsonObject = JsonObjectWrapper(_node)
            // Unit-returning calls use makeCall with no parser; any response body is ignored.
            __service.makeCall("Emojis", "add", _data, true)
        }
    }

    override suspend fun customEmojisInfo(
        query: String,
        batchInfo: BatchInfo,
        sortBy: String?,
        order: ColumnSortOrder?
    ): Batch<CustomEmojiInfo> {
        return __decorator.decorateApiCall<Batch<CustomEmojiInfo>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder2 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder2.put("query", query)
            // The batchInfo object is built in a separate node and attached through nodeSetter
            // only after it is filled, so the key is present even when jsonify writes nothing into
            // it.
            val _builder3 = _builder2.putContext("batchInfo")
            val _node1 = _builder3.factory.objectNode()
            val _builder4 = JsonBuilderContext(_node1, _builder3.factory, _builder3.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(_builder4, __service.registry) }
            // Must run after jsonify_BatchInfo; the nested node is what the outer "batchInfo" key
            // points to.
            _builder3.nodeSetter(_node1)
            // Optional fields are left out entirely when null instead of being sent as JSON null.
            if (sortBy != null) {
                _builder2.put("sortBy", sortBy)
            }
            if (order != null) {
                val _builder5 = _builder2.putContext("order")
                order.jsonify_ColumnSortOrder(_builder5, __service.registry)
            }
            val _data: JsonObject = JsonObjectWrapper(_node)
            // makeCallNotNull requires a non-null response, which is parsed into a batch of custom
            // emoji info.
            return@decorateApiCall __service.makeCallNotNull("Emojis", "customEmojisInfo", _data, true) { _json, _registry ->
                _json.parse_Batch_CustomEmojiInfo(_registry)
            }
        }
    }

    override suspend fun delete(emoji: String) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder6 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder6.put("emoji", emoji)
            val _data: JsonObject = JsonObjectWrapper(_node)
            __service.makeCall("Emojis", "delete", _data, true)
        }
    }

    override suspend fun editPicture(emoji: String, attachmentId: String) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder7 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder7.put("emoji", emoji)
            _builder7.put("attachmentId", attachmentId)
            val _data: JsonObject = JsonObjectWrapper(_node)
            __service.makeCall("Emojis", "editPicture", _data, true)
        }
    }

    override suspend fun emojiList(batchInfo: BatchInfo): Batch<String> {
        return __decorator.decorateApiCall<Batch<String>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder8 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            val _builder9 = _builder8.putContext("batchInfo")
            val _node1 = _builder9.factory.objectNode()
            val _builder10 = JsonBuilderContext(_node1, _builder9.factory, _builder9.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(_builder10, __service.registry) }
            _builder9.nodeSetter(_node1)
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "emojiList", _data, true) { _json, _registry ->
                _json.parse_Batch_String(_registry)
            }
        }
    }

    override suspend fun emojisMeta(): EmojisMetaDTO {
        return __decorator.decorateApiCall<EmojisMetaDTO> {
            // Fails before building the request if the server has not enabled EmojisMeta.
            check(Emojis.Flags.EmojisMeta, __service)
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            // No arguments: the builder is created but unused, so the request body is an empty
            // JSON object.
            JsonBuilderContext(_node, _factory, jsonTreeParser)
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "emojisMeta", _data, true) { _json, _registry ->
                _json.parse_EmojisMetaDTO(_registry)
            }
        }
    }

    override suspend fun exists(emoji: String): Boolean {
        return __decorator.decorateApiCall<Boolean> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder12 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder12.put("emoji", emoji)
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "exists", _data, true) { _json, _registry ->
                _json.parse_Boolean(_registry)
            }
        }
    }

    override suspend fun frequentlyUsed(): List<String> {
        return __decorator.decorateApiCall<List<String>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            // Sends an empty JSON object; the result list is parsed from the response.
            JsonBuilderContext(_node, _factory, jsonTreeParser)
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "frequentlyUsed", _data, true) { _json, _registry ->
                _json.parse_List_String(_registry)
            }
        }
    }

    override suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<CustomEmojiInfo> {
        return __decorator.decorateApiCall<SyncBatch<CustomEmojiInfo>> {
            // Sync batches need the SyncApi flag; the check runs first so no request is sent to a
            // server without it.
            check(Emojis.Flags.SyncApi, __service)
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder14 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            val _builder15 = _builder14.putContext("batchInfo")
            val _node1 = _builder15.factory.objectNode()
            val _builder16 = JsonBuilderContext(_node1, _builder15.factory, _builder15.mapper)
            batchInfo?.let { it.jsonify_SyncBatchInfo(_builder16, __service.registry) }
            _builder15.nodeSetter(_node1)
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "getSyncBatch", _data, true) { _json, _registry ->
                val batch = _json.asObject()
                SyncBatch(batch["etag"]!!.asValue().stringValue(), batch["data"]!!.parse_List_CustomEmojiInfo(_registry), batch["hasMore"]!!.asValue().boolValue())
            }
        }
    }

    override suspend fun reportUsage(emojis: List<String>) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder17 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            // The array node is attached to the request before it is filled; pushes go into the
            // same node, so order of emojis is kept and an empty list still sends an empty
            // "emojis" array.
            val _node1 = _builder17.__factory.arrayNode()
            _builder17.__node.set<JsonNode>("emojis", _node1)
            val _builder18 = JsonArrayBuilderContext(_node1, _builder17.__factory, _builder17.__mapper)
            for (it2 in emojis) {
                _builder18.push(it2)
            }
            val _data: JsonObject = JsonObjectWrapper(_node)
            __service.makeCall("Emojis", "reportUsage", _data, true)
        }
    }

    override suspend fun resolveByUnicode(unicodeSequence: String): String? {
        return __decorator.decorateApiCall<String?> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder19 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder19.put("unicodeSequence", unicodeSequence)
            val _data: JsonObject = JsonObjectWrapper(_node)
            // Uses makeCall rather than makeCallNotNull because the result is nullable: null means
            // no emoji was resolved for the unicode sequence.
            return@decorateApiCall __service.makeCall("Emojis", "resolveByUnicode", _data, true) { _json, _registry ->
                _json.parse_String(_registry)
            }
        }
    }

    override suspend fun returnNonExisting(emojis: List<String>): List<Int> {
        return __decorator.decorateApiCall<List<Int>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder20 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            // Same pattern as reportUsage: the server receives the list in the caller's order, and
            // the returned integers are read back as a List<Int> relative to that request.
            val _node1 = _builder20.__factory.arrayNode()
            _builder20.__node.set<JsonNode>("emojis", _node1)
            val _builder21 = JsonArrayBuilderContext(_node1, _builder20.__factory, _builder20.__mapper)
            for (it3 in emojis) {
                _builder21.push(it3)
            }
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "returnNonExisting", _data, true) { _json, _registry ->
                _json.parse_List_Int(_registry)
            }
        }
    }

    override suspend fun search(batchInfo: BatchInfo, query: String): Batch<String> {
        return __decorator.decorateApiCall<Batch<String>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder22 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            val _builder23 = _builder22.putContext("batchInfo")
            val _node1 = _builder23.factory.objectNode()
            val _builder24 = JsonBuilderContext(_node1, _builder23.factory, _builder23.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(_builder24, __service.registry) }
            _builder23.nodeSetter(_node1)
            // Key order in the request does not affect meaning; query is written after batchInfo
            // here but before it in customEmojisInfo.
            _builder22.put("query", query)
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "search", _data, true) { _json, _registry ->
                _json.parse_Batch_String(_registry)
            }
        }
    }

    override suspend fun search2(
        batchInfo: BatchInfo,
        query: String,
        version: String?
    ): Batch<EmojiSearchMatchData> {
        return __decorator.decorateApiCall<Batch<EmojiSearchMatchData>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder25 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            val _builder26 = _builder25.putContext("batchInfo")
            val _node1 = _builder26.factory.objectNode()
            val _builder27 = JsonBuilderContext(_node1, _builder26.factory, _builder26.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(_builder27, __service.registry) }
            _builder26.nodeSetter(_node1)
            _builder25.put("query", query)
            // Omitting the key when version is null, rather than writing null, keeps the request
            // identical to the pre-flag form.
            if (version != null) {
                // The feature flag is checked only when a version is sent, so callers that pass
                // null still work against servers without Search2; passing a version to such a
                // server fails here before any request is made.
                check(Emojis.Flags.Search2, __service)
                _builder25.put("version", version)
            }
            val _data: JsonObject = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull("Emojis", "search2", _data, true) { _json, _registry ->
                _json.parse_Batch_EmojiSearchMatchData(_registry)
            }
        }
    }

    override suspend fun validateEmojiName(emoji: String): String? {
        return __decorator.decorateApiCall<String?> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder28 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder28.put("emoji", emoji)
            val _data: JsonObject = JsonObjectWrapper(_node)
            // Nullable result; a null return from validation is passed straight to the caller
            // rather than treated as an error.
            return@decorateApiCall __service.makeCall("Emojis", "validateEmojiName", _data, true) { _json, _registry ->
                _json.parse_String(_registry)
            }
        }
    }

    override suspend fun validateEmojiPicture(attachmentId: String): String? {
        return __decorator.decorateApiCall<String?> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val _builder29 = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder29.put("attachmentId", attachmentId)
            val _data: JsonObject = JsonObjectWrapper(_node)
            // Nullable result, like validateEmojiName; null is returned unchanged.
            return@decorateApiCall __service.makeCall("Emojis", "validateEmojiPicture", _data, true) { _json, _registry ->
                _json.parse_String(_registry)
            }
        }
    }
}

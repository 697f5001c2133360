package circlet.client.api.impl

import runtime.json.asString
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectSecrets
import circlet.client.api.SecretParameterRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper

/**
 * Each method builds a JSON object of its arguments, sends it as the named call on the
 * "ProjectSecrets" service and parses the reply; every call goes through the decorator.
 */
@Suppress("DuplicatedCode")
internal class ProjectSecretsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ProjectSecrets {
    init {
        // Registers the "ProjectSecrets" service version with the ApiService once per proxy
        // instance, before any call can be made through it.
        __service.registerVersion("ProjectSecrets", "3ed8d7118d7c1237e50fc62972bac570297dfa4c")
    }


    override suspend fun create(
        bundleId: String,
        key: String,
        valueBase64: String,
        publicKeyId: String?,
        description: String?
    ): String = __decorator.decorateApiCall {
        // A JsonNodeFactory created with false does not force exact BigDecimal handling; only
        // strings and nested objects are written here, so this does not change the payload.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.put("bundleId", bundleId)
        builder.put("key", key)
        builder.put("valueBase64", valueBase64)
        // publicKeyId and description are optional; when null they are left out of the payload
        // rather than sent as JSON null.
        if (publicKeyId != null) {
            builder.put("publicKeyId", publicKeyId)
        }
        if (description != null) {
            builder.put("description", description)
        }
        val _payload = JsonObjectWrapper(rootNode)
        // makeCallNotNull expects a non-null result, and the reply is read as a plain JSON string.
        __service.makeCallNotNull<String>(
            "ProjectSecrets",
            "create",
            _payload,
            true
        ) { json, registry -> json.asString() }
    }

    override suspend fun createInDefaultBundle(
        project: ProjectIdentifier,
        key: String,
        valueBase64: String?,
        publicKeyId: String?,
        description: String?,
        secretReference: String?
    ): String = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        // Nested objects are built in a fresh node sharing the parent's factory and mapper, then
        // attached through nodeSetter; without that last call the "project" key would stay empty.
        builder.putContext("project").let { _pns_ ->
            val _node_ = _pns_.factory.objectNode()
            project.jsonify_ProjectIdentifier(JsonBuilderContext(_node_, _pns_.factory, _pns_.mapper),
                __service.registry
            )
            _pns_.nodeSetter(_node_)
        }
        builder.put("key", key)
        // Null arguments are left out of the payload entirely rather than written as JSON null, so
        // the server sees an absent field; with valueBase64 null, a secretReference can be sent in
        // its place.
        if (valueBase64 != null) {
            builder.put("valueBase64", valueBase64)
        }
        if (publicKeyId != null) {
            builder.put("publicKeyId", publicKeyId)
        }
        if (description != null) {
            builder.put("description", description)
        }
        // The flag check runs before the field is added, so a server without secret-reference
        // support fails here instead of receiving a field it does not know; a null reference never
        // triggers the check.
        if (secretReference != null) {
            // The server must support secret references before one is sent
            check(ProjectSecrets.Flags.ProjectSecretReferences, __service)
            builder.put("secretReference", secretReference)
        }
        val _payload = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull<String>(
            "ProjectSecrets",
            "createInDefaultBundle",
            _payload,
            true
        ) { json, registry -> json.asString() }
    }

    /**
     * Takes projectId as a plain string instead of a ProjectIdentifier object, and requires
     * valueBase64, unlike createInDefaultBundle.
     */
    override suspend fun createInDefaultBundleDeprecated(
        projectId: String,
        key: String,
        valueBase64: String,
        publicKeyId: String?
    ): String = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.put("projectId", projectId)
        builder.put("key", key)
        builder.put("valueBase64", valueBase64)
        if (publicKeyId != null) {
            builder.put("publicKeyId", publicKeyId)
        }
        val _payload = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull<String>(
            "ProjectSecrets",
            "createInDefaultBundleDeprecated",
            _payload,
            true
        ) { json, registry -> json.asString() }
    }

    override suspend fun delete(
        id: String
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.put("id", id)
        val _payload = JsonObjectWrapper(rootNode)
        // delete and update use makeCall with no parser, so nothing is read from the reply.
        __service.makeCall(
            "ProjectSecrets",
            "delete",
            _payload,
            true
        )
    }

    override suspend fun items(
        bundleId: String,
        batchInfo: BatchInfo
    ): Batch<Ref<SecretParameterRecord>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.put("bundleId", bundleId)
        // batchInfo is serialized as a nested object under "batchInfo", the same way as the
        // project identifier, so paging parameters travel alongside bundleId in one payload.
        builder.putContext("batchInfo").let { _pns_ ->
            val _node_ = _pns_.factory.objectNode()
            batchInfo.jsonify_BatchInfo(JsonBuilderContext(_node_, _pns_.factory, _pns_.mapper),
                __service.registry
            )
            _pns_.nodeSetter(_node_)
        }
        val _payload = JsonObjectWrapper(rootNode)
        // The reply is parsed into a batch of references to secret records, not the records
        // themselves.
        __service.makeCallNotNull<Batch<Ref<SecretParameterRecord>>>(
            "ProjectSecrets",
            "items",
            _payload,
            true
        ) { json, registry -> json.parse_Batch_Ref_SecretParameterRecord(registry) }
    }

    override suspend fun itemsInDefaultBundle(
        project: ProjectIdentifier,
        batchInfo: BatchInfo
    ): Batch<Ref<SecretParameterRecord>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.putContext("project").let { _pns_ ->
            val _node_ = _pns_.factory.objectNode()
            project.jsonify_ProjectIdentifier(JsonBuilderContext(_node_, _pns_.factory, _pns_.mapper),
                __service.registry
            )
            _pns_.nodeSetter(_node_)
        }
        builder.putContext("batchInfo").let { _pns_ ->
            val _node_ = _pns_.factory.objectNode()
            batchInfo.jsonify_BatchInfo(JsonBuilderContext(_node_, _pns_.factory, _pns_.mapper),
                __service.registry
            )
            _pns_.nodeSetter(_node_)
        }
        val _payload = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull<Batch<Ref<SecretParameterRecord>>>(
            "ProjectSecrets",
            "itemsInDefaultBundle",
            _payload,
            true
        ) { json, registry -> json.parse_Batch_Ref_SecretParameterRecord(registry) }
    }

    override suspend fun itemsInDefaultBundleDeprecated(
        projectId: String,
        batchInfo: BatchInfo
    ): Batch<Ref<SecretParameterRecord>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.put("projectId", projectId)
        builder.putContext("batchInfo").let { _pns_ ->
            val _node_ = _pns_.factory.objectNode()
            batchInfo.jsonify_BatchInfo(JsonBuilderContext(_node_, _pns_.factory, _pns_.mapper),
                __service.registry
            )
            _pns_.nodeSetter(_node_)
        }
        val _payload = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull<Batch<Ref<SecretParameterRecord>>>(
            "ProjectSecrets",
            "itemsInDefaultBundleDeprecated",
            _payload,
            true
        ) { json, registry -> json.parse_Batch_Ref_SecretParameterRecord(registry) }
    }

    override suspend fun update(
        id: String,
        valueBase64: String?,
        publicKeyId: String?,
        description: String?,
        secretReference: String?
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        builder.put("id", id)
        // In an update, every optional field that is null is omitted, so only the fields passed as
        // non-null are sent with the id.
        if (valueBase64 != null) {
            builder.put("valueBase64", valueBase64)
        }
        if (publicKeyId != null) {
            builder.put("publicKeyId", publicKeyId)
        }
        if (description != null) {
            builder.put("description", description)
        }
        // Same ordering as in createInDefaultBundle: the capability check only runs when a
        // reference is actually being sent, so plain value or description updates work against any
        // server.
        if (secretReference != null) {
            // The server must support secret references before one is sent
            check(ProjectSecrets.Flags.ProjectSecretReferences, __service)
            builder.put("secretReference", secretReference)
        }
        val _payload = JsonObjectWrapper(rootNode)
        __service.makeCall(
            "ProjectSecrets",
            "update",
            _payload,
            true
        )
    }

}

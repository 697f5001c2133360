package circlet.pipelines.api.impl

import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.longValue
import runtime.json.intValue
import runtime.json.boolValue
import runtime.json.asArray
import runtime.json.map
import circlet.pipelines.api.DockerRegistryConnectionService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.DockerRegistryConnectionDTO
import runtime.batch.Batch
import runtime.batch.BatchInfo


/**
 * Each call returns a fresh proxy bound to this ApiService and its decorators.
 */
fun ApiService.dockerRegistryConnectionService(): DockerRegistryConnectionService =
    DockerRegistryConnectionServiceProxy(this, DockerRegistryConnectionServiceApiDecorators)

internal class DockerRegistryConnectionServiceProxy(
        public val __service: ApiService,
        public val __decorator: circlet.platform.client.ApiDecorator
    ) :
        DockerRegistryConnectionService {
    init {
          // The version is registered once, at construction, so it is in place before any method
          // here makes a call.
          __service.registerVersion("DockerRegistryConnectionService", "95561ea9647e575b9f792524cf0330cbd2a33c1a")
    }

    
    override suspend public fun create(
        projectIdentifier: ProjectIdentifier,
        key: String,
        registryServer: String,
        username: String,
        password: String
    ): String {
        // Every method runs its whole body inside the decorator, so the flag check, payload
        // building and the call all share whatever it wraps around them.
        return  __decorator.decorateApiCall {
            // The flag check runs before any payload is built, so a failing check sends no
            // request.
            circlet.platform.client.circlet.platform.client.check(DockerRegistryConnectionService.Flags.Initial as platform.common.ApiFlag, __service)
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)) {
                putContext("projectIdentifier").let { objNode ->
                    with(runtime.json.JsonBuilderContext(objNode.factory.objectNode(), objNode.factory, objNode.mapper)) {
                        // The parameter type is non-null, so this block always runs; the nested
                        // object is built in its own context and attached under
                        // "projectIdentifier" by the setter below.
                        projectIdentifier?.let { projectIdentifier ->
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                        // The nested node is attached after it is filled, so the field exists in
                        // the payload even if the serializer writes nothing into it.
                        objNode.nodeSetter(__node)
                    }
                }
                 put("key", key)
                 put("registryServer", registryServer)
                 put("username", username)
                 put("password", password)
            }
            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            // The response is read as a plain string, which becomes the return value of create.
            __service.makeCallNotNull("DockerRegistryConnectionService", "create", _payload, true) { json, _ ->
                json.asValue().stringValue()
            }
        
        }
    }

    
    override suspend public fun delete(id: String) {
        return  __decorator.decorateApiCall {
            circlet.platform.client.circlet.platform.client.check(DockerRegistryConnectionService.Flags.Initial as platform.common.ApiFlag, __service)
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)) {
                 put("id", id)
            }
            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            // No result is parsed; delete returns Unit once the call completes.
            __service.makeCall("DockerRegistryConnectionService", "delete", _payload, true)
        
        }
    }

    
    override suspend public fun find(id: String): DockerRegistryConnectionDTO? {
        return  __decorator.decorateApiCall {
            circlet.platform.client.circlet.platform.client.check(DockerRegistryConnectionService.Flags.Initial as platform.common.ApiFlag, __service)
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)) {
                 put("id", id)
            }
            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            // This uses makeCall rather than makeCallNotNull, so a missing connection comes back
            // as null instead of failing the call.
            __service.makeCall("DockerRegistryConnectionService", "find", _payload, true) { json, registry ->
                json.parse_DockerRegistryConnectionDTO(registry)
            }
        
        }
    }

    
    override suspend public fun getAll(batchInfo: BatchInfo, projectIdentifier: ProjectIdentifier): Batch<DockerRegistryConnectionDTO> {
        return  __decorator.decorateApiCall {
            circlet.platform.client.circlet.platform.client.check(DockerRegistryConnectionService.Flags.Initial as platform.common.ApiFlag, __service)
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)) {
                putContext("batchInfo").let { objNode ->
                    with(runtime.json.JsonBuilderContext(objNode.factory.objectNode(), objNode.factory, objNode.mapper)) {
                        // As with projectIdentifier, batchInfo is non-null, so it is always
                        // serialized into its own nested object.
                        batchInfo?.let { batchInfo ->
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                        objNode.nodeSetter(__node)
                    }
                }
                putContext("projectIdentifier").let { objNode ->
                    with(runtime.json.JsonBuilderContext(objNode.factory.objectNode(), objNode.factory, objNode.mapper)) {
                        projectIdentifier?.let { projectIdentifier ->
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                        objNode.nodeSetter(__node)
                    }
                }
            }
            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            // The result must be present; the batch is parsed with the registry so nested entries
            // can be resolved.
            __service.makeCallNotNull("DockerRegistryConnectionService", "getAll", _payload, true) { json, registry ->
                json.parse_Batch_DockerRegistryConnectionDTO(registry)
            }
        
        }
    }

    
    /**
     * Only id is required; any mix of the other four may be null, and passing all four as null
     * sends a payload holding just the id.
     */
    override suspend public fun update(
        id: String,
        key: String?,
        registryServer: String?,
        username: String?,
        password: String?
    ) {
        return  __decorator.decorateApiCall {
            circlet.platform.client.circlet.platform.client.check(DockerRegistryConnectionService.Flags.Initial as platform.common.ApiFlag, __service)
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)) {
                 put("id", id)
                 // Each null argument is left out of the payload entirely rather than sent as a
                 // JSON null, so only the fields given a value appear in the update request.
                 key?.let {
                     put("key", it)
                 }
                 registryServer?.let {
                     put("registryServer", it)
                 }
                 username?.let {
                     put("username", it)
                 }
                 password?.let {
                     put("password", it)
                 }
            }
            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            __service.makeCall("DockerRegistryConnectionService", "update", _payload, true)
        
        }
    }

}

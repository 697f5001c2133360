package circlet.pipelines.api.impl

import circlet.pipelines.api.K8sComputeResourceDTO
import circlet.pipelines.api.K8sConfigurationService
import circlet.pipelines.api.K8sConnectionResultDTO
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.jsonObjectNode


/**
 * Each method wraps its call in decorateApiCall, so the decorator runs around every request to the
 * service.
 */
internal class K8sConfigurationServiceProxy(public val __service: ApiService, public val __decorator: ApiDecorator) : K8sConfigurationService {
    init {
        // Registers this service name with a fixed hash so the client and server can agree on
        // which API shape both use.
        __service.registerVersion("K8sConfigurationService", "6e10df6f20d38b8930375dcf5302e420802b07d6")
    }

    override suspend fun connectionResult(): List<K8sConnectionResultDTO> = __decorator.decorateApiCall {
        // An empty object is still sent as the payload because connectionResult takes no
        // arguments.
        val _payload = jsonObjectNode {
        }
        // makeCallNotNull parses the response into a list, while the Unit calls below use makeCall
        // and read no result.
        __service.makeCallNotNull("K8sConfigurationService", "connectionResult", _payload, true) { json, context ->
            json.parse_List_K8sConnectionResultDTO(context)
        }
    }

    override suspend fun createComputeResource(key: String, name: String, cpuMillis: Int, memoryBytes: Long, volumeSizeBytes: Long?, suitableForCompute: Boolean, suitableForRd: Boolean): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("key", key)
            put("name", name)
            put("cpuMillis", cpuMillis)
            put("memoryBytes", memoryBytes)
            // The key is left out when volumeSizeBytes is null, so the payload carries no volume
            // entry rather than a JSON null.
            if (volumeSizeBytes != null) put("volumeSizeBytes", volumeSizeBytes)
            put("suitableForCompute", suitableForCompute)
            put("suitableForRd", suitableForRd)
        }
        __service.makeCall("K8sConfigurationService", "createComputeResource", _payload, true)
    }

    override suspend fun deleteComputeResource(id: String): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("id", id)
        }
        __service.makeCall("K8sConfigurationService", "deleteComputeResource", _payload, true)
    }

    override suspend fun getComputeResources(): List<K8sComputeResourceDTO> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        __service.makeCallNotNull("K8sConfigurationService", "getComputeResources", _payload, true) { json, context ->
            json.parse_List_K8sComputeResourceDTO(context)
        }
    }
}

/**
 * Each call builds a new proxy over this ApiService, using the shared
 * K8sConfigurationServiceApiDecorators to wrap its calls.
 */
public fun ApiService.k8sConfigurationService(): K8sConfigurationService = K8sConfigurationServiceProxy(this,
        K8sConfigurationServiceApiDecorators)

package circlet.platform.api.services.impl

import circlet.platform.api.services.FluxService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side FluxService that packs arguments into a JSON object and sends it through the
 * ApiService, each call wrapped by the decorator.
 */
internal class FluxServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : FluxService {
    init {
      // Records the version hash for "FluxService" once per proxy, when it is built and before any
      // call.
      __service.registerVersion("FluxService", "447c1be548f2e116f6c164fd500b86dd9787efa4")
    }
        
    @Suppress("UNCHECKED_CAST")
    override suspend fun terminateFlux(fluxId : String) : Unit = __decorator.decorateApiCall {
        val __json : JsonObject = jsonObjectNode { 
            put("fluxId", fluxId)
        }
                
        __service.makeCall("FluxService", "terminateFlux", __json)
    }
    
    @Suppress("UNCHECKED_CAST")
    override suspend fun terminateFluxes(fluxIds : List<String>) : Unit = __decorator.decorateApiCall {
        // An empty fluxIds list still sends an empty "fluxIds" array, not a missing field.
        val __json : JsonObject = jsonObjectNode { 
            "fluxIds".putArray {
                for (i in fluxIds) push(i) 
            }
        }
                
        // The service and method names must match the server's names exactly.
        __service.makeCall("FluxService", "terminateFluxes", __json)
    }
    
}

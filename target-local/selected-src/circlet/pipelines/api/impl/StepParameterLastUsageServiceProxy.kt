package circlet.pipelines.api.impl

import circlet.pipelines.api.ParameterLastUsageDTO
import circlet.pipelines.api.StepParameterLastUsageService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.jsonObjectNode

internal class StepParameterLastUsageServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : StepParameterLastUsageService {

    /**
     * The registered hash identifies this service's API shape to the ApiService, so it must change
     * whenever any method signature here changes.
     */
    init { __service.registerVersion("StepParameterLastUsageService", "3aacb627ba30c3d633a425cca36e913a7960abb3") }

    /**
     * The parameter travels as a JSON object keyed "parameterId"; renaming that key breaks the
     * call even though the Kotlin signature stays the same.
     */
    override suspend fun getParameterLastUsage(parameterId: String): List<ParameterLastUsageDTO> = __decorator.decorateApiCall { 
        val s = parameterId
        val _payload = jsonObjectNode { put("parameterId", s) }

        // the fifth argument keeps its default value
        __service.makeCallNotNull("StepParameterLastUsageService", "getParameterLastUsage", _payload, true) { json, parser ->
            json.parse_List_ParameterLastUsageDTO(parser)
        }
    }


    /**
     * Same call shape as getParameterLastUsage, but keyed "secretId"; both return lists of
     * ParameterLastUsageDTO.
     */
    override suspend fun getSecretLastUsage(secretId: String): List<ParameterLastUsageDTO> = __decorator.decorateApiCall { 
        val s = secretId
        val _payload = jsonObjectNode { put("secretId", s) }

        // the fifth argument keeps its default value
        __service.makeCallNotNull("StepParameterLastUsageService", "getSecretLastUsage", _payload, true) { json, parser ->
            json.parse_List_ParameterLastUsageDTO(parser)
        }
    }


}

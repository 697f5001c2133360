package circlet.pipelines.api.impl

import circlet.pipelines.api.Ec2ConfigurationDTO
import circlet.pipelines.api.Ec2ConfigurationService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Every call runs inside the decorator's decorateApiCall, so whatever the decorator adds wraps
 * each request made through this proxy.
 */
internal class Ec2ConfigurationServiceProxy(val __service : ApiService, val __decorator : ApiDecorator) : Ec2ConfigurationService {
    override suspend fun get(): Ec2ConfigurationDTO {
return __decorator.decorateApiCall {
    val _payload: JsonObject = jsonObjectNode {

    }
    // The result is parsed with parse_Ec2ConfigurationDTO; the empty payload means get
    // takes no arguments.
    __service.makeCallNotNull("Ec2ConfigurationService", "get", _payload, true) { json, context ->
        json.parse_Ec2ConfigurationDTO(context)
    }
}
}

    override suspend fun remove(): Unit {
return __decorator.decorateApiCall {
    val _payload: JsonObject = jsonObjectNode {

    }
    // No result handler is passed, so nothing from the response is returned beyond Unit.
    __service.makeCall("Ec2ConfigurationService", "remove", _payload, true)
}
}

    override suspend fun setup(roleArn: String, region: String?): Unit {
return __decorator.decorateApiCall {
    val _payload: JsonObject = jsonObjectNode {
        put("roleArn", roleArn)
        // A null region leaves the key out of the payload rather than sending an explicit null.
        region?.let { put("region", it) }
    }
    __service.makeCall("Ec2ConfigurationService", "setup", _payload, true)
}
}

    init {
// Runs on construction, so the version hash is registered before any call is made.
__service.registerVersion("Ec2ConfigurationService", "d822648b3050877ebd06504f6fcf80c5842c7f85")
}
}

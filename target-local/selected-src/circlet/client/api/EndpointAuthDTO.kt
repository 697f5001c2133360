package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** How a webhook's endpoint authenticates the server's calls: the SSL keystore it presents, if any. */
@ApiSerializable
data class EndpointAuthDTO(val sslKeystore: String?)

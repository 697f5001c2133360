package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A keystore added with SSLKeystoreService.addSslKeystore, its content as Base64. */
@ApiSerializable
data class SSLKeystore(val name: String, val dataBase64: String)

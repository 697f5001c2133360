package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A keystore by name with the certificates it holds (SSLKeystoreService.sslKeystoresInfo). */
@ApiSerializable
data class SSLKeystoreInfo(val name: String, val certificates: List<CertificateInfo>)

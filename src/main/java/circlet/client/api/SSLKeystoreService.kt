/*
 * Declares the remote API to list, add and remove SSL keystores by name, to update a certificate
 * in one and to get a certificate sign request. addSslKeystore takes an optional password.
 */
package circlet.client.api

import circlet.platform.api.Api

interface SSLKeystoreService : Api {
    suspend fun sslKeystoresInfo(): List<SSLKeystoreInfo>

    suspend fun updateCertificateInKeystore(name: String, certificate: String)

    suspend fun sslKeystores(): List<SSLKeystore>

    suspend fun addSslKeystore(name: String, dataBase64: String, password: kotlin.String?)

    suspend fun removeSslKeystore(name: String)

    suspend fun certificateSignRequest(name: String): String
}

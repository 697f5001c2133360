/*
 * Manages trusted certificates by id: add, list, update and remove them. getInfo returns the
 * CertificateInfo for the given certificate data.
 */
package circlet.client.api

import circlet.platform.api.Api

interface TrustedCertificates : Api {
    suspend fun addCertificate(alias: String, data: String, archived: Boolean): TrustedCertificate

    suspend fun getInfo(data: String): CertificateInfo

    suspend fun removeCertificate(id: String)

    suspend fun trustedCertificates(): List<TrustedCertificate>

    suspend fun updateCertificate(id: String, alias: String?, data: String?, archived: Boolean?)
}

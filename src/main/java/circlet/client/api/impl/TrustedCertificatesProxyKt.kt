/*
 * Extension that returns a TrustedCertificates client built from this ApiService and
 * TrustedCertificatesApiDecorators.
 */
@file:JvmName("TrustedCertificatesProxyKt")

package circlet.client.api.impl

import circlet.client.api.TrustedCertificates
import circlet.platform.client.ApiService

fun ApiService.trustedCertificates(): TrustedCertificates = TrustedCertificatesProxy(
    this,
    TrustedCertificatesApiDecorators
)

/*
 * Builds a new OAuthConsentService proxy on this ApiService, using
 * OAuthConsentServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.OAuthConsentService
import circlet.platform.client.ApiService

fun ApiService.oAuthConsentService(): OAuthConsentService = OAuthConsentServiceProxy(this, OAuthConsentServiceApiDecorators)

package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.platform.client.ApiService

/**
 * Returns a fresh proxy per call, wired with the permanent token decorators.
 */
fun ApiService.applicationPermanentTokens() : ApplicationPermanentTokens = ApplicationPermanentTokensProxy(this, ApplicationPermanentTokensApiDecorators)

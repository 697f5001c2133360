@file:JvmName("PersonalPermanentTokensProxyKt")

package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.PersonalPermanentTokens
import circlet.platform.client.ApiService

/**
 * Each call creates a proxy; constructing it may register its version with the service.
 */
fun ApiService.personalPermanentTokens(): PersonalPermanentTokens {
    return PersonalPermanentTokensProxy(this, PersonalPermanentTokensApiDecorators)
}

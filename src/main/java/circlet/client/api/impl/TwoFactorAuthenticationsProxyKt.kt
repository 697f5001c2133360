/*
 * ApiService extension that builds a new TwoFactorAuthentications proxy with its own decorator
 * set.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthentications
import circlet.platform.client.ApiService

fun ApiService.twoFactorAuthentications(): TwoFactorAuthentications {
    return TwoFactorAuthenticationsProxy(this, TwoFactorAuthenticationsApiDecorators)
}

@file:JvmName("ThrottledLoginsProxyKt")

package circlet.client.api.impl

import circlet.client.api.auth.login.ThrottledLogins
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy, which registers its version again in init.
 */
fun ApiService.throttledLogins(): ThrottledLogins = ThrottledLoginsProxy(
    this,
    ThrottledLoginsApiDecorators
)

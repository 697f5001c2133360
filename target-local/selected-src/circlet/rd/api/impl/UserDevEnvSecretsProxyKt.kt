@file:JvmName("UserDevEnvSecretsProxyKt")

package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.UserDevEnvSecrets

/**
 * Each call builds a new proxy, with UserDevEnvSecretsApiDecorators wrapping every call.
 */
fun ApiService.userDevEnvSecrets(): UserDevEnvSecrets = UserDevEnvSecretsProxy(this, UserDevEnvSecretsApiDecorators)

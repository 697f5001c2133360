package circlet.client.api.impl

import circlet.client.api.auth.twoFA.ApplicationPasswords
import circlet.platform.client.ApiService

/**
 * Returns a fresh proxy per call, wired with the passwords decorators.
 */
fun ApiService.applicationPasswords() : ApplicationPasswords = ApplicationPasswordsProxy(this, ApplicationPasswordsApiDecorators)

package circlet.client.api.impl

import circlet.client.api.AuthenticationSessions
import circlet.platform.client.ApiService

/**
 * Every proxy built here shares the same AuthenticationSessionsApiDecorators instance.
 */
fun ApiService.authenticationSessions() : AuthenticationSessions = AuthenticationSessionsProxy(this, AuthenticationSessionsApiDecorators)

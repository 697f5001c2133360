package circlet.client.api.impl

import circlet.client.api.apps.ApplicationContexts
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service and its decorators.
 */
fun ApiService.applicationContexts() : ApplicationContexts = ApplicationContextsProxy(this, ApplicationContextsApiDecorators)

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationParameters
import circlet.platform.client.ApiService

/**
 * Returns a fresh proxy per call, wired with the parameters decorators.
 */
fun ApiService.applicationParameters() : ApplicationParameters = ApplicationParametersProxy(this, ApplicationParametersApiDecorators)

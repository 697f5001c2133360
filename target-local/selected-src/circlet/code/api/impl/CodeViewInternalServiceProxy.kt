package circlet.code.api.impl

import circlet.code.api.CodeViewInternalService
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, wired with the CodeViewInternalService decorators.
 */
fun ApiService.codeViewInternalService(): CodeViewInternalService = CodeViewInternalServiceProxy(this, CodeViewInternalServiceApiDecorators)

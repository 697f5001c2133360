package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the CodeViewService decorators.
 */
public fun ApiService.codeViewService(): CodeViewService = CodeViewServiceProxy(this, CodeViewServiceApiDecorators)

package circlet.code.api.impl

import circlet.code.api.CodeIssuesService
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, wired with the CodeIssuesService decorators.
 */
fun ApiService.codeIssuesService(): CodeIssuesService = CodeIssuesServiceProxy(this, CodeIssuesServiceApiDecorators)

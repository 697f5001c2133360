package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, wired with the CodeReviewService decorators.
 */
fun ApiService.codeReviewService(): CodeReviewService = CodeReviewServiceProxy(this, CodeReviewServiceApiDecorators)

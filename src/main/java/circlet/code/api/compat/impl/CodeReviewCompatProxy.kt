package circlet.code.api.compat.impl

import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiService

@Suppress("unused")
public fun ApiService.codeReviewCompat(): CodeReviewCompat {
    // Each call wraps this service in a new proxy using CodeReviewServiceApiDecorators.
    return CodeReviewCompatProxy(this, CodeReviewServiceApiDecorators)
}

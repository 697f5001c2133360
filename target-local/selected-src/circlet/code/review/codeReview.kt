package circlet.code.review

import circlet.code.api.CodeReviewService
import circlet.code.api.impl.codeReviewService
import circlet.platform.client.KCircletClient

fun KCircletClient.codeReview(): CodeReviewService = api.codeReviewService()

/*
 * Declares the suspend API for sending free-text feedback with attachments, CSAT ratings, NPS
 * scores and first-impression ratings, each returning a nullable status.
 */
package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface FeedbackService : Api {
    object Flags : ApiFlags("FeedbackService") {
        /**
         * Flag with id 1 in the FeedbackService flag set; submitFirstImpressions is tied to it
         * through its annotation.
         */
        object FirstImpressions : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun send(referrer: String, text: String, contactMe: Boolean, attachments: List<FeedbackAttachment>): FeedbackStatus?
    suspend fun submitCsatRating(rating: String, feedback: String): FeedbackStatus?
    suspend fun submitNpsScore(score: Int, feedback: String): FeedbackStatus?

    @ApiFlagAnnotation(cls = Flags.FirstImpressions::class)
    suspend fun submitFirstImpressions(rating: String, feedback: String): FeedbackStatus?

}

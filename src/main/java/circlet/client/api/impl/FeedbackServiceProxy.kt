/*
 * Sends user feedback, satisfaction ratings, first-impression ratings and NPS scores through a
 * shared ApiService. Each of the four suspend methods runs inside the decorator's decorateApiCall.
 * It builds a JSON object from its arguments and passes it to makeCallNotNull under the
 * "FeedbackService" name and its own operation name. The reply is parsed into a FeedbackStatus
 * using the service's registry. Construction registers a version identifier for the service.
 */
package circlet.client.api.impl

import circlet.client.api.FeedbackAttachment
import circlet.client.api.FeedbackService
import circlet.client.api.FeedbackStatus
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.json.jsonObjectNode

internal class FeedbackServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : FeedbackService {
    init {
        // Done in init, so the registration happens before any method on the proxy can be called.
        __service.registerVersion("FeedbackService", "a73ae3183c315fe0774e3aa156e4b51bcc6a46df")
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun send(
        referrer: String,
        text: String,
        contactMe: Boolean,
        attachments: List<FeedbackAttachment>,
    ): FeedbackStatus {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("referrer", referrer)
                put("text", text)
                put("contactMe", contactMe)
                // Attachments are written in list order, one array element each, and an empty list
                // yields an empty array.
                putArray("attachments") {
                    attachments.forEach {
                        pushValue {
                            value {
                                // Each attachment serializes itself with the service's registry,
                                // the same registry later used to parse the reply.
                                it.jsonify_FeedbackAttachment(this, __service.registry)
                            }
                        }
                    }
                }
            }

            // The reply lambda gets the response JSON and the registry and turns them into a
            // FeedbackStatus.
            __service.makeCallNotNull("FeedbackService", "send", _payload, true) { json, registry ->
                json.parse_FeedbackStatus(registry)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun submitCsatRating(
        rating: String,
        feedback: String,
    ): FeedbackStatus {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                // Payload keys match the parameter names, and both values go out as strings.
                put("rating", rating)
                put("feedback", feedback)
            }

            __service.makeCallNotNull("FeedbackService", "submitCsatRating", _payload, true) { json, registry ->
                json.parse_FeedbackStatus(registry)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun submitFirstImpressions(
        rating: String,
        feedback: String,
    ): FeedbackStatus {
        return __decorator.decorateApiCall {
            // Only callable when the FirstImpressions flag passes the check
            check(FeedbackService.Flags.FirstImpressions, __service)

            val _payload = jsonObjectNode {
                put("rating", rating)
                put("feedback", feedback)
            }

            __service.makeCallNotNull("FeedbackService", "submitFirstImpressions", _payload, true) { json, registry ->
                json.parse_FeedbackStatus(registry)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun submitNpsScore(
        score: Int,
        feedback: String,
    ): FeedbackStatus {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                // Unlike the rating methods, the score goes out as a JSON number rather than a
                // string.
                put("score", score)
                put("feedback", feedback)
            }

            __service.makeCallNotNull("FeedbackService", "submitNpsScore", _payload, true) { json, registry ->
                json.parse_FeedbackStatus(registry)
            }
        }
    }
}

/*
 * Extension that creates a new FeedbackServiceProxy with FeedbackServiceApiDecorators on every
 * call.
 */
package circlet.client.api.impl

import circlet.client.api.FeedbackService
import circlet.platform.client.ApiService

fun ApiService.feedbackService(): FeedbackService = FeedbackServiceProxy(this, FeedbackServiceApiDecorators)

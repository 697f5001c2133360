@file:JvmName("TopicsProxyKt")

package circlet.client.api.impl

import circlet.client.api.Topics
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service with the topics decorators.
 */
fun ApiService.topics(): Topics = TopicsProxy(
    this,
    TopicsApiDecorators
)

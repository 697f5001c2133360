@file:JvmName("PollsProxyKt")

package circlet.client.api.impl

import circlet.client.api.Polls
import circlet.platform.client.ApiService

/**
 * Each call returns a fresh proxy with the polls decorators.
 */
fun ApiService.polls(): Polls {
    return PollsProxy(this, PollsApiDecorators)
}

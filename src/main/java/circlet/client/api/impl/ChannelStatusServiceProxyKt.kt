/*
 * Extension factory that builds a ChannelStatusService proxy over this ApiService with its
 * decorators.
 */
@file:JvmName("ChannelStatusServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.platform.client.ApiService

fun ApiService.channelStatusService() : ChannelStatusService = ChannelStatusServiceProxy(this, ChannelStatusServiceApiDecorators)

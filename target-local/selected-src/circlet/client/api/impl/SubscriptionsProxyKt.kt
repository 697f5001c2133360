@file:JvmName("SubscriptionsProxyKt")

package circlet.client.api.impl

import circlet.client.api.Subscriptions
import circlet.platform.client.ApiService

/**
 * Every call builds a new SubscriptionsProxy over this service, using SubscriptionsApiDecorators.
 */
public fun ApiService.subscriptions(): Subscriptions = SubscriptionsProxy(this, SubscriptionsApiDecorators)

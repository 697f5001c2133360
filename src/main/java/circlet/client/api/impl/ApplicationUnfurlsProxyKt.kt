/*
 * Adds an ApiService extension returning an ApplicationUnfurls proxy bound to this service and
 * ApplicationUnfurlsApiDecorators.
 */
@file:JvmName("ApplicationUnfurlsProxyKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurls
import circlet.platform.client.ApiService

fun ApiService.applicationUnfurls(): ApplicationUnfurls = ApplicationUnfurlsProxy(this, ApplicationUnfurlsApiDecorators)

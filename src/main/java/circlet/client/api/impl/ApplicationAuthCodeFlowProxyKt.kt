/*
 * Builds the ApplicationAuthCodeFlow client for this ApiService, using
 * ApplicationAuthCodeFlowApiDecorators as its decorator.
 */
@file:JvmName("ApplicationAuthCodeFlowProxyKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthCodeFlow
import circlet.platform.client.ApiService

fun ApiService.applicationAuthCodeFlow(): ApplicationAuthCodeFlow = ApplicationAuthCodeFlowProxy(this, ApplicationAuthCodeFlowApiDecorators)

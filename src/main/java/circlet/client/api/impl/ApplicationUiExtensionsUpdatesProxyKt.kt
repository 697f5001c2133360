/*
 * Adds an ApiService extension that builds a new ApplicationUiExtensionsUpdates proxy on each
 * call, so its version registration repeats.
 */
@file:JvmName("ApplicationUiExtensionsUpdatesProxyKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.platform.client.ApiService

fun ApiService.applicationUiExtensionsUpdates(): ApplicationUiExtensionsUpdates = ApplicationUiExtensionsUpdatesProxy(this, ApplicationUiExtensionsUpdatesApiDecorators)

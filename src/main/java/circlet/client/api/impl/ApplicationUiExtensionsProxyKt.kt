/*
 * Adds an ApiService accessor that builds a new ApplicationUiExtensions proxy with its decorators.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUiExtensions
import circlet.platform.client.ApiService

fun ApiService.applicationUiExtensions() : ApplicationUiExtensions = ApplicationUiExtensionsProxy(this, ApplicationUiExtensionsApiDecorators)

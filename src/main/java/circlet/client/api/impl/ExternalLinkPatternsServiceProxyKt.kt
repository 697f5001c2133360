/*
 * Extension that builds a new ExternalLinkPatternsServiceProxy on every call, using
 * ExternalLinkPatternsServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalLinkPatternsService
import circlet.platform.client.ApiService

fun ApiService.externalLinkPatternsService(): ExternalLinkPatternsService = ExternalLinkPatternsServiceProxy(this, ExternalLinkPatternsServiceApiDecorators)

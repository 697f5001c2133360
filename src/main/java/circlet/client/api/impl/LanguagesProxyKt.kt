/*
 * Wraps this ApiService in a Languages proxy with its matching decorators.
 */
package circlet.client.api.impl

import circlet.client.api.td.Languages
import circlet.platform.client.ApiService

fun ApiService.languages(): Languages = LanguagesProxy(this, LanguagesApiDecorators)

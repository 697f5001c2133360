/*
 * Extension building a SupportService proxy over ApiService with SupportServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.support.SupportService
import circlet.platform.client.ApiService

fun ApiService.supportService(): SupportService = SupportServiceProxy(this, SupportServiceApiDecorators)

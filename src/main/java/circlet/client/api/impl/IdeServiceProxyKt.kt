/*
 * Wraps this ApiService in an IdeService proxy with its matching decorators.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeService
import circlet.platform.client.ApiService

fun ApiService.ideService(): IdeService = IdeServiceProxy(this, IdeServiceApiDecorators)

package circlet.client.api.impl

import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service, using the shared decorator collection for
 * every call.
 */
fun ApiService.workingDays(): circlet.client.api.td.WorkingDays = WorkingDaysProxy(this, WorkingDaysApiDecorators)

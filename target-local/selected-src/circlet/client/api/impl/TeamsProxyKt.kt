package circlet.client.api.impl

import circlet.client.api.td.Teams
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service, using the shared TeamsApiDecorators.
 */
fun ApiService.teams(): Teams = TeamsProxy(this, TeamsApiDecorators)

package circlet.client.api.impl

import circlet.client.api.TeamDirectory
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service, using the shared TeamDirectoryApiDecorators.
 */
fun ApiService.teamDirectory(): TeamDirectory = TeamDirectoryProxy(this, TeamDirectoryApiDecorators)

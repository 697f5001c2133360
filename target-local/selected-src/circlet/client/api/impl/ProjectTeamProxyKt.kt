@file:JvmName("ProjectTeamProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the ProjectTeam decorators.
 */
fun ApiService.projectTeam(): ProjectTeam = ProjectTeamProxy(this, ProjectTeamApiDecorators)

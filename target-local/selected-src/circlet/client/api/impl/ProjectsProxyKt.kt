@file:JvmName("ProjectsProxyKt")

package circlet.client.api.impl

import circlet.client.api.Projects
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the Projects decorators.
 */
fun ApiService.projects(): Projects = ProjectsProxy(this, ProjectsApiDecorators)

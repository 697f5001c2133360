@file:JvmName("ProjectParametersProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProjectParameters
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the ProjectParameters decorators.
 */
fun ApiService.projectParameters(): ProjectParameters = ProjectParametersProxy(this, ProjectParametersApiDecorators)

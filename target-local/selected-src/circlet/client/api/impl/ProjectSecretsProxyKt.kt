@file:JvmName("ProjectSecretsProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProjectSecrets
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the ProjectSecrets decorators.
 */
fun ApiService.projectSecrets(): ProjectSecrets = ProjectSecretsProxy(this, ProjectSecretsApiDecorators)

package circlet.pipelines.api.impl

import circlet.pipelines.api.DockerRegistryConnectionService
import circlet.platform.client.ApiService

/**
 * Each call returns a fresh proxy bound to this ApiService and its decorators.
 */
fun ApiService.dockerRegistryConnectionService(): DockerRegistryConnectionService =
    DockerRegistryConnectionServiceProxy(this, DockerRegistryConnectionServiceApiDecorators)

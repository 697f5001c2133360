package circlet.pipelines.api.impl

import circlet.pipelines.api.K8sConfigurationService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService, using the shared
 * K8sConfigurationServiceApiDecorators to wrap its calls.
 */
public fun ApiService.k8sConfigurationService(): K8sConfigurationService = K8sConfigurationServiceProxy(this,
        K8sConfigurationServiceApiDecorators)

@file:JvmName("StepParameterLastUsageServiceProxyKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.StepParameterLastUsageService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy, which registers its version again in init.
 */
fun ApiService.stepParameterLastUsageService() : StepParameterLastUsageService = StepParameterLastUsageServiceProxy(this, StepParameterLastUsageServiceApiDecorators)

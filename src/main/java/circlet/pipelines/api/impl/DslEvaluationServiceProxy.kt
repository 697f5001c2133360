package circlet.pipelines.api.impl

import circlet.pipelines.api.DslEvaluationService
import circlet.platform.client.ApiService

/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.dslEvaluationService(): DslEvaluationService =
DslEvaluationServiceProxy(this, DslEvaluationServiceApiDecorators)

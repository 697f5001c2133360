package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationInternalSchedulerStatsService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService, using the shared decorators object.
 */
fun ApiService.automationInternalSchedulerStatsService(): AutomationInternalSchedulerStatsService =
AutomationInternalSchedulerStatsServiceProxy(this, AutomationInternalSchedulerStatsServiceApiDecorators)

package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationProjectSettingsService
import circlet.platform.client.ApiService

/**
 * Each call returns a fresh proxy bound to this ApiService and its decorators.
 */
fun ApiService.automationProjectSettingsService(): AutomationProjectSettingsService =
    AutomationProjectSettingsServiceProxy(this, AutomationProjectSettingsServiceApiDecorators)

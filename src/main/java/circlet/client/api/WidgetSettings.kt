/*
 * API that reads and writes a dashboard widget's settings, keyed by WidgetSettingsIdentifier.
 * getWidgetSettings returns a Ref to a WidgetSettingsRecord or null, and updateSettings takes a
 * WidgetSettingsDTO. Flags.Initial is this API's flag.
 */
package circlet.client.api

import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface WidgetSettings : Api {
    object Flags : ApiFlags("widgetSettings") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun getWidgetSettings(widget: WidgetSettingsIdentifier): circlet.platform.api.Ref<circlet.client.api.dashboard.WidgetSettingsRecord>?

    suspend fun updateSettings(widget: WidgetSettingsIdentifier, settings: WidgetSettingsDTO)
}

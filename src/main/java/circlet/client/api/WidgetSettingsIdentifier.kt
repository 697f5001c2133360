package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Names a dashboard widget whose settings WidgetSettings reads and writes. */
@ApiSerializable
data class WidgetSettingsIdentifier(val widgetId: String)

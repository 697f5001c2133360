package circlet.client.api.dashboard

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Records are tied to a widget by widgetId, and a null data value stands for no saved settings.
 */
@ApiSerializable
data class WidgetSettingsRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val data: WidgetSettingsDTO?,
    val widgetId: String
) : ARecord

package circlet.client.api.dashboard

import platform.db.annotations.DbSerializable

@DbSerializable
sealed interface WidgetSettingsData {
    /**
     * This must stay the inverse of WidgetSettingsDTO.toData for every sealed subtype.
     */
    fun toDto(): WidgetSettingsDTO
}

package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed interface WidgetSettingsDTO {
    /**
     * Each API settings variant must map back to a storable data form.
     */
    fun toData(): WidgetSettingsData
}

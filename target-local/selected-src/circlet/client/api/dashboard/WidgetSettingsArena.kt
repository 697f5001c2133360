package circlet.client.api.dashboard

import circlet.platform.api.PersonalArena

object WidgetSettingsArena : PersonalArena<WidgetSettingsRecord> {
    /**
     * The prefix must stay equal to the constant, because stored records are keyed under it.
     */
    override val prefix: String = WIDGET_SETTINGS_ARENA_PREFIX
    override val single: Boolean = false

}

package circlet.client.api.dashboard

/**
 * Changing this value would separate the arena from records already stored under the old prefix.
 */
const val WIDGET_SETTINGS_ARENA_PREFIX = "widgets_settings"

package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.serialization.ApiSerializable
import runtime.DarkTheme

/**
 * A profile's personalization settings (see Settings.setSettings for what each one means).
 */
@ApiSerializable
data class SettingsValue(
    val darkTheme: DarkTheme?,
    val themeName: String?,
    val firstDayOfWeek: Weekday?,
    val draftType: DraftDocumentType?,
    val typographySettings: TypographySettings?,
    val todoFilters: Boolean?,
    val calendarView: String?,
    val emailNotificationsEnabled: Boolean?,
    val notificationEmail: String?,
    val preferredLanguage: String?,
    val defaultProject: Ref<PR_Project>?
)

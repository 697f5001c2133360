package circlet.client.api

import circlet.common.permissions.ViewMessages
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.CommonFlags
import platform.common.SpaceOnPremiseVersions

import runtime.DarkTheme

/**
 * An empty resource string leaves each Rest path below as written, so every endpoint starts at
 * team-directory rather than under a shared prefix.
 */
@HttpApi(resource = "")
interface Settings : Api {
    //region Profile
    @ApiFlagAnnotation(Flags.ProfileSettings::class)
    suspend fun updateProfileSetting(
        profile: ProfileIdentifier,
        setting: String,
        update: Setting
    )

    @ApiFlagAnnotation(Flags.ProfileSettings::class)
    suspend fun profileSettingsDefaults(): List<ProfileSettingDefault>

    suspend fun timezones(): Array<ATimeZoneWithOffset>

    /**
     * Shorthand for the current user's own settings; it goes through the same Rest endpoint as
     * getSettings.
     */
    suspend fun settings() = getSettings(ProfileIdentifier.Me)
    //endregion

    @Rest.Get("team-directory/profiles/{profile}/settings", "Get Space personalization data for a profile")
    @HttpApiDoc("This endpoint will return profile information and Space personalisation data such as projects in the navigation bar, etc.")
    @DefaultParameterValues
    suspend fun getSettings(profile: ProfileIdentifier): SettingsValue

    /**
     * Profile and notification settings share the team-directory/profiles/{profile} prefix; the
     * two deprecated email parameters below still live here alongside the notification-settings
     * endpoint, so either route can change them.
     */
    @Rest.Update("team-directory/profiles/{profile}/settings", "Set Space personalization data for a profile")
    @HttpApiDoc("")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "darkTheme", defaultValue = "_"),
            DefaultParameterValues.Param(name = "themeName", defaultValue = "_"),
            DefaultParameterValues.Param(name = "firstDayOfWeek", defaultValue = "null"),
            DefaultParameterValues.Param(name = "draftType", defaultValue = "null"),
            DefaultParameterValues.Param(name = "typographySettings", defaultValue = "null"),
            DefaultParameterValues.Param(name = "todoFilters", defaultValue = "null"),
            DefaultParameterValues.Param(name = "calendarView", defaultValue = "_"),
            DefaultParameterValues.Param(name = "emailNotificationsEnabled", defaultValue = "null"),
            DefaultParameterValues.Param(name = "notificationEmail", defaultValue = "_"),
            DefaultParameterValues.Param(name = "preferredLanguage", defaultValue = "_"),
            DefaultParameterValues.Param(name = "defaultProject", defaultValue = "_")
        ]
    )
    suspend fun setSettings(
        profile: ProfileIdentifier,
        darkTheme: KOption<DarkTheme> = KOption.None,
        themeName: KOption<String> = KOption.None,
        firstDayOfWeek: Weekday? = null,
        draftType: DraftDocumentType? = null,
        typographySettings: TypographySettings? = null,
        todoFilters: Boolean? = null,
        calendarView: KOption<String> = KOption.None,
        @HttpApiDeprecated("Use notification-settings", "24 Feb 2021", true)
        emailNotificationsEnabled: Boolean? = null,
        @HttpApiDeprecated("Use notification-settings", "24 Feb 2021", true)
        notificationEmail: KOption<String> = KOption.None,
        preferredLanguage: KOption<String> = KOption.None,
        defaultProject: KOption<ProjectIdentifier> = KOption.None
    )

    //region NotificationSettings
    suspend fun notificationSettings() = getNotificationSettings(ProfileIdentifier.Me)

    @Rest.Get("team-directory/profiles/{profile}/notification-settings", "Get Space global notification settings for a profile")
    @HttpApiDoc("")
    @DefaultParameterValues
    suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings

    @Rest.Update("team-directory/profiles/{profile}/notification-settings", "Set Space global notification settings for a profile")
    @HttpApiDoc("")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "emailNotificationsEnabled", defaultValue = "null"),
            DefaultParameterValues.Param(name = "notificationEmail", defaultValue = "_"),
            DefaultParameterValues.Param(name = "pushNotificationEnabled", defaultValue = "null"),
            DefaultParameterValues.Param(name = "desktopInactivityTimeout", defaultValue = "_")
        ]
    )
    /**
     * Same partial-update convention as setSettings: null or KOption.None leaves the field as is,
     * so a call that sets one field never resets the others.
     */
    suspend fun setNotificationSettings(
        profile: ProfileIdentifier,
        emailNotificationsEnabled: Boolean? = null,
        notificationEmail: KOption<String> = KOption.None,
        pushNotificationEnabled: Boolean? = null,
        desktopInactivityTimeout: KOption<Int> = KOption.None
    )
    //endregion

    //region NavBarMenuItems
    @Rest.Query("team-directory/profiles/{profile}/nav-bar-menu-items")
    @DefaultParameterValues
    suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem>

    /**
     * Each call flips one named item to the given state; no list is sent, so items not named keep
     * their current visibility.
     */
    @Rest.Update("team-directory/profiles/{profile}/nav-bar-menu-items")
    @HttpApiDoc("Toggle visibility for a given navigation bar item")
    @DefaultParameterValues
    suspend fun toggleNavBarMenuItem(
        profile: ProfileIdentifier,
        item: String,
        enabled: Boolean
    )
    //endregion

    //region NavBarProjects
    @Rest.Query("team-directory/profiles/{profile}/nav-bar-projects")
    @HttpApiDoc("Add a project to the navigation bar")
    @DefaultParameterValues
    suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>>

    /**
     * The project is created under the profile's nav-bar list; removal uses the same path plus the
     * project id, so both calls must name the same profile.
     */
    @Rest.Create("team-directory/profiles/{profile}/nav-bar-projects")
    @HttpApiDoc("Add a project to the navigation bar")
    @DefaultParameterValues
    suspend fun addNavBarProject(
        profile: ProfileIdentifier,
        project: ProjectIdentifier
    )

    @Rest.Delete("team-directory/profiles/{profile}/nav-bar-projects/{project}")
    @HttpApiDoc("Remove a project from the navigation bar")
    @DefaultParameterValues
    suspend fun removeNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier)
    //endregion

    //region Onboarding
    @Http.Post("team-directory/profiles/{profile}/onboarding")
    @HttpApiHidden
    @DefaultParameterValues
    suspend fun setOnboardingRequired(
        profile: ProfileIdentifier,
        required: Boolean
    )
    //endregion

    //region ProfileOld
    @Deprecated("Legacy profile method. Use setSettings(ProfileIdentifier.Me, ...) instead.")
    suspend fun updateNotificationSettings(
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String>
    ): SettingsValue {
        // Passes Me, and by name only the two deprecated notification fields; every other
        // setSettings parameter stays at its default, so this call changes nothing else in the
        // profile.
        setSettings(
            ProfileIdentifier.Me,
            emailNotificationsEnabled = emailNotificationsEnabled,
            notificationEmail = notificationEmail
        )
        // Reads the settings back after the write rather than building the result locally, so the
        // caller gets the stored state as the same endpoint would report it.
        return getSettings(ProfileIdentifier.Me)
    }
    //endregion

    @Rights(ViewMessages::class)
    suspend fun pushNotificationsSubscribe(
        platform: PushNotificationsPlatform,
        deviceId: String,
        appId: String?,
        osVersion: Int?,
        platformInfo: String?
    )

    /**
     * Matches subscribe by platform and deviceId, so both values must be the ones used when
     * subscribing.
     */
    @Rights(ViewMessages::class)
    suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String)

    @Rights(ViewMessages::class)
    suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice>

    @Rights(ViewMessages::class)
    suspend fun selfPushNotificationDevices(): List<DTO_PushNotificationDevice>

    @Rights(ViewMessages::class)
    suspend fun deleteDeviceToken(platform: PushNotificationsPlatform, deviceId: String)

    @Rights(ViewMessages::class)
    suspend fun triggerNotification(platform: PushNotificationsPlatform?)

    /**
     * Gated by PushNotificationsStatus, so this and the three calls after it may be absent where
     * that flag is off.
     */
    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun reportNotifications(pushId: String, receivedAt: KotlinXDateTime)

    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun appsInUse(withPushes: Boolean = false): List<ConnectedApp>

    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun lastPushEvents(platform: PushNotificationsPlatform, deviceId: String): List<MobilePushEvent>

    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String)

    /**
     * Takes the full ordered list for one type rather than a single item, unlike
     * toggleNavBarMenuItem.
     */
    suspend fun setToggledOrder(type: String, toggledOrderedItems: List<ToggleState>)

    /**
     * Available only where the v2023_2 common flag is enabled.
     */
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    suspend fun getOrgSettings(): OrgSettings

    /**
     * The server's version, whether it runs on premises, and the API flags it grants (for clients that
     * get no app settings with their page).
     */
    suspend fun getMobileAppSettings(): MobileAppSettings

    /**
     * The group name "settings" scopes the numeric ids below; changing it or reusing an id would
     * make the flags collide with ones already issued.
     */
    object Flags : ApiFlags("settings") {
        // flag ids are unique within the "settings" flag group
        object PushNotificationsStatus : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        /**
         * Id 2 must stay distinct from PushNotificationsStatus within this group; a new flag needs
         * the next unused number.
         */
        object ProfileSettings : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }
}

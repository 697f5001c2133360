package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.DraftDocumentType
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.MobilePushEvent
import circlet.client.api.NavBarMenuItem
import circlet.client.api.OrgSettings
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Setting
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.client.api.ToggleState
import circlet.client.api.TypographySettings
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
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.CommonFlags
import platform.common.SpaceOnPremiseVersions
import runtime.DarkTheme
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client proxy for Settings: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class SettingsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Settings {

    init {
        __service.registerVersion("Settings", "e064ace8454006bc920eea7d6e4509e85dfd125a")
    }

    override suspend fun updateProfileSetting(profile: ProfileIdentifier, setting: String, update: Setting): Unit = __decorator.decorateApiCall {
        check(Settings.Flags.ProfileSettings, __service)
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("setting", setting)
            put("update") { update.jsonify_Setting(this, __service.registry) }
        }
        __service.makeCall("Settings", "updateProfileSetting", payload, true)
    }

    override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = __decorator.decorateApiCall {
        check(Settings.Flags.ProfileSettings, __service)
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Settings", "profileSettingsDefaults", payload, true) { json, context -> json.parse_List_ProfileSettingDefault(context) }
    }

    override suspend fun timezones(): Array<ATimeZoneWithOffset> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Settings", "timezones", payload, true) { json, context -> json.parse_Array_ATimeZoneWithOffset(context) }
    }

    override suspend fun getSettings(profile: ProfileIdentifier): SettingsValue = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCallNotNull("Settings", "getSettings", payload, true) { json, context -> json.parse_SettingsValue(context) }
    }

    override suspend fun setSettings(profile: ProfileIdentifier, darkTheme: KOption<DarkTheme>, themeName: KOption<String>, firstDayOfWeek: Weekday?, draftType: DraftDocumentType?, typographySettings: TypographySettings?, todoFilters: Boolean?, calendarView: KOption<String>, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String>, preferredLanguage: KOption<String>, defaultProject: KOption<ProjectIdentifier>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("darkTheme") { darkTheme.jsonify_KOption_DarkTheme(this, __service.registry) }
            put("themeName") { themeName.jsonify_KOption_String(this, __service.registry) }
            firstDayOfWeek?.let { x -> put("firstDayOfWeek", x.name) }
            draftType?.let { x -> put("draftType", x.name) }
            typographySettings?.let { x -> put("typographySettings") { x.jsonify_TypographySettings(this, __service.registry) } }
            put("todoFilters", todoFilters)
            put("calendarView") { calendarView.jsonify_KOption_String(this, __service.registry) }
            put("emailNotificationsEnabled", emailNotificationsEnabled)
            put("notificationEmail") { notificationEmail.jsonify_KOption_String(this, __service.registry) }
            put("preferredLanguage") { preferredLanguage.jsonify_KOption_String(this, __service.registry) }
            put("defaultProject") { defaultProject.jsonify_KOption_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Settings", "setSettings", payload, true)
    }

    override suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCallNotNull("Settings", "getNotificationSettings", payload, true) { json, context -> json.parse_GlobalNotificationSettings(context) }
    }

    override suspend fun setNotificationSettings(profile: ProfileIdentifier, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String>, pushNotificationEnabled: Boolean?, desktopInactivityTimeout: KOption<Int>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("emailNotificationsEnabled", emailNotificationsEnabled)
            put("notificationEmail") { notificationEmail.jsonify_KOption_String(this, __service.registry) }
            put("pushNotificationEnabled", pushNotificationEnabled)
            put("desktopInactivityTimeout") { desktopInactivityTimeout.jsonify_KOption_Int(this, __service.registry) }
        }
        __service.makeCall("Settings", "setNotificationSettings", payload, true)
    }

    override suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCallNotNull("Settings", "navBarMenuItems", payload, true) { json, context -> json.parse_List_NavBarMenuItem(context) }
    }

    override suspend fun toggleNavBarMenuItem(profile: ProfileIdentifier, item: String, enabled: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("item", item)
            put("enabled", enabled)
        }
        __service.makeCall("Settings", "toggleNavBarMenuItem", payload, true)
    }

    override suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCallNotNull("Settings", "navBarProject", payload, true) { json, context -> json.parse_List_Ref_PR_Project(context) }
    }

    override suspend fun addNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Settings", "addNavBarProject", payload, true)
    }

    override suspend fun removeNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Settings", "removeNavBarProject", payload, true)
    }

    override suspend fun setOnboardingRequired(profile: ProfileIdentifier, required: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("required", required)
        }
        __service.makeCall("Settings", "setOnboardingRequired", payload, true)
    }

    override suspend fun pushNotificationsSubscribe(platform: PushNotificationsPlatform, deviceId: String, appId: String?, osVersion: Int?, platformInfo: String?): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("platform", platform.name)
            put("deviceId", deviceId)
            put("appId", appId)
            put("osVersion", osVersion)
            put("platformInfo", platformInfo)
        }
        __service.makeCall("Settings", "pushNotificationsSubscribe", payload, true)
    }

    override suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("platform", platform.name)
            put("deviceId", deviceId)
        }
        __service.makeCall("Settings", "pushNotificationsUnsubscribe", payload, true)
    }

    override suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Settings", "pushNotificationDevices", payload, true) { json, context -> json.parse_List_DTO_PushNotificationDevice(context) }
    }

    override suspend fun selfPushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Settings", "selfPushNotificationDevices", payload, true) { json, context -> json.parse_List_DTO_PushNotificationDevice(context) }
    }

    override suspend fun deleteDeviceToken(platform: PushNotificationsPlatform, deviceId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("platform", platform.name)
            put("deviceId", deviceId)
        }
        __service.makeCall("Settings", "deleteDeviceToken", payload, true)
    }

    override suspend fun triggerNotification(platform: PushNotificationsPlatform?): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            platform?.let { x -> put("platform", x.name) }
        }
        __service.makeCall("Settings", "triggerNotification", payload, true)
    }

    override suspend fun reportNotifications(pushId: String, receivedAt: KotlinXDateTime): Unit = __decorator.decorateApiCall {
        check(Settings.Flags.PushNotificationsStatus, __service)
        val payload: JsonObject = jsonObjectNode {
            put("pushId", pushId)
            put("receivedAt", receivedAt.millis)
        }
        __service.makeCall("Settings", "reportNotifications", payload, true)
    }

    override suspend fun appsInUse(withPushes: Boolean): List<ConnectedApp> = __decorator.decorateApiCall {
        check(Settings.Flags.PushNotificationsStatus, __service)
        val payload: JsonObject = jsonObjectNode {
            put("withPushes", withPushes)
        }
        __service.makeCallNotNull("Settings", "appsInUse", payload, true) { json, context -> json.parse_List_ConnectedApp(context) }
    }

    override suspend fun lastPushEvents(platform: PushNotificationsPlatform, deviceId: String): List<MobilePushEvent> = __decorator.decorateApiCall {
        check(Settings.Flags.PushNotificationsStatus, __service)
        val payload: JsonObject = jsonObjectNode {
            put("platform", platform.name)
            put("deviceId", deviceId)
        }
        __service.makeCallNotNull("Settings", "lastPushEvents", payload, true) { json, context -> json.parse_List_MobilePushEvent(context) }
    }

    override suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String): Unit = __decorator.decorateApiCall {
        check(Settings.Flags.PushNotificationsStatus, __service)
        val payload: JsonObject = jsonObjectNode {
            put("platform", platform.name)
            put("deviceId", deviceId)
        }
        __service.makeCall("Settings", "toggleDeviceToken", payload, true)
    }

    override suspend fun setToggledOrder(type: String, toggledOrderedItems: List<ToggleState>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("type", type)
            putArray("toggledOrderedItems") { toggledOrderedItems.forEach { item -> pushValue { value { item.jsonify_ToggleState(this, __service.registry) } } } }
        }
        __service.makeCall("Settings", "setToggledOrder", payload, true)
    }

    override suspend fun getOrgSettings(): OrgSettings = __decorator.decorateApiCall {
        check(CommonFlags.v2023_2, __service)
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Settings", "getOrgSettings", payload, true) { json, context -> json.parse_OrgSettings(context) }
    }
}

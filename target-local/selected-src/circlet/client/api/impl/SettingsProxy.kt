package circlet.client.api.impl

import runtime.json.arrayElements
import circlet.client.api.ConnectedApp
import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.DraftDocumentType
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.MobileAppSettings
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
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import platform.common.CommonFlags
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST", "LocalVariableName", "PropertyName", "PrivatePropertyName", "RedundantVisibilityModifier")
internal class SettingsProxy : Settings {
    val __service: ApiService
    val __decorator: ApiDecorator

    constructor(__service: ApiService, __decorator: ApiDecorator) {
        this.__service = __service;
        this.__decorator = __decorator;
        // Registers this API's version hash with the service once per proxy, before any call is
        // made.
        this.__service.registerVersion("Settings", "e064ace8454006bc920eea7d6e4509e85dfd125a")
    }

    override suspend fun addNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier): Unit =
        __decorator.decorateApiCall {
            val _profile = profile
            val _project = project
            // Both identifiers go into one object, each under its own key, as nested values.
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        _profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                    }
                }
                "project".putValue {
                    value {
                        _project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
            }
            __service.makeCall("Settings", "addNavBarProject", _payload, true)
        }

    override suspend fun appsInUse(withPushes: Boolean): List<ConnectedApp> =
        __decorator.decorateApiCall {
            val _withPushes = withPushes
            // Checks the PushNotificationsStatus flag against the service before the request is
            // built.
            check(Settings.Flags.PushNotificationsStatus, __service)
            val _payload = jsonObjectNode {
                put("withPushes", _withPushes)
            }
            // Uses makeCallNotNull, so the reply must be a JSON array; each element is parsed as a
            // ConnectedApp.
            __service.makeCallNotNull("Settings", "appsInUse", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_ConnectedApp(registry) }
            }
        }

    override suspend fun deleteDeviceToken(platform: PushNotificationsPlatform, deviceId: String): Unit =
        __decorator.decorateApiCall {
            val _platform = platform
            val _deviceId = deviceId
            val _payload = jsonObjectNode {
                "platform".putValue {
                    // The platform is written as a nested JSON value, unlike deviceId, which is a
                    // plain string field.
                    _platform?.let { value(it.name) }
                }
                put("deviceId", _deviceId)
            }
            __service.makeCall("Settings", "deleteDeviceToken", _payload, true)
        }

    /**
     * Sends the profile under the "profile" key of the request object and parses a non-null
     * SettingsValue; a null result would fail inside makeCallNotNull rather than reach the caller.
     */
    override suspend fun getSettings(profile: ProfileIdentifier): SettingsValue = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "Settings",
            "getSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root ->
                    JsonBuilderContext(_root, factory, jsonTreeParser).putContext("profile").let { ch ->
                        ch.factory.objectNode().also { node ->
                            JsonBuilderContext(node, ch.factory, ch.mapper).let { ctx -> if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry) }
                        }.let { ch.nodeSetter(it) }
                    }
                }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_SettingsValue(registry) }
    }

    /**
     * Same request shape as getSettings: a "profile" node filled by jsonify_ProfileIdentifier.
     * Only the method name and the parser differ.
     */
    override suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "Settings",
            "getNotificationSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root ->
                    JsonBuilderContext(_root, factory, jsonTreeParser).putContext("profile").let { ch ->
                        ch.factory.objectNode().also { node ->
                            JsonBuilderContext(node, ch.factory, ch.mapper).let { ctx -> if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry) }
                        }.let { ch.nodeSetter(it) }
                    }
                }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_GlobalNotificationSettings(registry) }
    }

    /**
     * Calls the parameterless "getOrgSettings" method; the request body is an empty JSON object,
     * because the builder context adds no fields to the root.
     */
    override suspend fun getOrgSettings(): OrgSettings = __decorator.decorateApiCall {
        // the server must support the v2023_2 API flag before this call is made
        check(CommonFlags.v2023_2, __service)
        // Runs only after the flag check above, so with an unsupported server no request goes out.
        __service.makeCallNotNull(
            "Settings",
            "getOrgSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root -> JsonBuilderContext(_root, factory, jsonTreeParser) }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_OrgSettings(registry) }
    }

    override suspend fun getMobileAppSettings(): MobileAppSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "Settings",
            "getMobileAppSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root -> JsonBuilderContext(_root, factory, jsonTreeParser) }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_MobileAppSettings(registry) }
    }

  override suspend fun lastPushEvents(
    platform: PushNotificationsPlatform,
    deviceId: String
  ): List<MobilePushEvent> {
    return __decorator.decorateApiCall {
            // The PushNotificationsStatus flag is checked before any payload is built, so a failed
            // check sends no request.
            check(Settings.Flags.PushNotificationsStatus, __service)
            val _payload: JsonObject = jsonObjectNode {
              putValue("platform") {
                // The parameter is non-null, so the let block always runs and "platform" is always
                // serialized.
                platform?.let { n ->
                  value(n.name)
                }
              }
              put("deviceId", deviceId)
            }
            // makeCallNotNull expects a non-null result, which lastPushEventsCallback decodes
            // using the registry passed in.
            __service.makeCallNotNull("Settings", "lastPushEvents", _payload, true) { json, registry ->
              json.parse_List_MobilePushEvent(registry)
            }
          }
  }

  override suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem> {
    return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
              putValue("profile") {
                // Unlike "platform", "profile" is put inside a value block before it is
                // serialized.
                value {
                  profile?.let { n ->
                    n.jsonify_ProfileIdentifier(this, __service.registry)
                  }
                }
              }
            }
            __service.makeCallNotNull("Settings", "navBarMenuItems", _payload, true) { json, registry ->
              json.parse_List_NavBarMenuItem(registry)
            }
          }
  }

  override suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>> {
    return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
              putValue("profile") {
                value {
                  profile?.let { n ->
                    n.jsonify_ProfileIdentifier(this, __service.registry)
                  }
                }
              }
            }
            __service.makeCallNotNull("Settings", "navBarProject", _payload, true) { json, registry ->
              json.parse_List_Ref_PR_Project(registry)
            }
          }
  }

	override suspend fun notificationSettings(): GlobalNotificationSettings = __decorator.decorateApiCall() {
		val _payload = jsonObject {
		}
		// The payload is an empty object since this call takes no arguments.
		__service.makeCallNotNull("Settings","notificationSettings",_payload,true) { json, registry -> json.parse_GlobalNotificationSettings(registry) }
	}

	override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = __decorator.decorateApiCall() {
		// The ProfileSettings flag check runs before the request is built, so a service without
		// that feature is rejected before any call is made.
		check(Settings.Flags.ProfileSettings, __service)

		val _payload = jsonObject {
		}
		__service.makeCallNotNull("Settings","profileSettingsDefaults",_payload,true) { json, registry -> json.parse_List_ProfileSettingDefault(registry) }
	}

	override suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall() {
		val _payload = jsonObject {
		}
		__service.makeCallNotNull("Settings","pushNotificationDevices",_payload,true) { json, registry -> json.parse_List_DTO_PushNotificationDevice(registry) }
	}

	override suspend fun pushNotificationsSubscribe(platform: PushNotificationsPlatform,deviceId: String,appId: String?,osVersion: Int?,platformInfo: String?): Unit = __decorator.decorateApiCall() {
		val _payload = runtime.json.jsonObject {
			"platform".putValue {
				// The platform parameter is non-nullable, so this check always passes and the
				// platform value is always written.
				if (platform != null) {
					value(platform.name)
				}
			}
			put("deviceId",deviceId)
			// Optional fields are added only when non-null, so an absent value is omitted from the
			// payload instead of being sent as null.
			if (appId != null) { put("appId",appId) }
			if (osVersion != null) { put("osVersion",osVersion) }
			if (platformInfo != null) { put("platformInfo",platformInfo) }
		}
		// Uses makeCall rather than makeCallNotNull because the subscription returns no result to
		// parse.
		__service.makeCall("Settings","pushNotificationsSubscribe",_payload,true)
	}

    /**
     * The payload carries the platform and deviceId pair passed in.
     */
    override suspend fun pushNotificationsUnsubscribe(platform: circlet.common.settings.PushNotificationsPlatform, deviceId: kotlin.String): kotlin.Unit = __decorator.decorateApiCall {
        val jsonRet = runtime.json.jsonObjectNode {
                "platform".putValue {
            value(platform.name)
        }

        put("deviceId", deviceId)
            
            }
        
        // Every call passes the service name, method name and wrapped JSON object, with the final
        // flag set to true.
        __service.makeCall("Settings", "pushNotificationsUnsubscribe", jsonRet, true)
        
    }
    override suspend fun removeNavBarProject(profile: circlet.client.api.ProfileIdentifier, project: circlet.client.api.ProjectIdentifier): kotlin.Unit = __decorator.decorateApiCall {
        val jsonRet = runtime.json.jsonObjectNode {
                "profile".putValue {
            // Each identifier is wrapped in value { } and serialized through the service registry,
            // unlike the platform enum, which is written directly.
            value {
                profile.jsonify_ProfileIdentifier(this, __service.registry)
            }
        }

        "project".putValue {
            value {
                project.jsonify_ProjectIdentifier(this, __service.registry)
            }
        }

            
            }
        
        __service.makeCall("Settings", "removeNavBarProject", jsonRet, true)
        
    }
    override suspend fun reportNotifications(pushId: kotlin.String, receivedAt: circlet.platform.api.KotlinXDateTime): Unit = __decorator.decorateApiCall {
        check(circlet.client.api.Settings.Flags.PushNotificationsStatus, __service)
        val jsonRet = runtime.json.jsonObjectNode {
                put("pushId", pushId)

        // receivedAt is sent as epoch milliseconds, not as a structured date object.
        put("receivedAt", receivedAt.millis)
            
            }
        
        __service.makeCall("Settings", "reportNotifications", jsonRet, true)
        
    }

    /**
     * The request carries an empty JSON object because this call takes no arguments;
     * makeCallNotNull expects a response body and parses it into the device list.
     */
    suspend override fun selfPushNotificationDevices() :List<DTO_PushNotificationDevice> {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given rather than normalizing them;
            // every call builds a fresh factory and root node, so no payload state is shared
            // between requests.
            val jsonFactory = JsonNodeFactory(false)
            val jsonElement = jsonFactory.objectNode()
            val jsonBuilder = JsonBuilderContext(jsonElement, jsonFactory, jsonTreeParser)
            // jsonBuilder is unused here, and the wrapped root node is sent as is.
            val json: JsonObject = JsonObjectWrapper(jsonElement)
            __service.makeCallNotNull(
                    "Settings",
                    "selfPushNotificationDevices",
                    json,
                    true
            ) { response, registry -> response.parse_List_DTO_PushNotificationDevice(registry) }
        }
    }
    /**
     * Nullable Booleans are written only when non-null, so a null leaves the key out of the
     * payload entirely; the KOption parameters always get a key, with whatever the jsonify helper
     * writes into their object node.
     */
    suspend override fun setNotificationSettings(profile: ProfileIdentifier, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String>, pushNotificationEnabled: Boolean?, desktopInactivityTimeout: KOption<Int>) {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)
            val jsonElement = jsonFactory.objectNode()
            val jsonBuilder = JsonBuilderContext(jsonElement, jsonFactory, jsonTreeParser)
            // Each nested value gets its own object node, filled and then attached to its key
            val profileContext = jsonBuilder.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            // profile is a non-null type, so this check always passes and the identifier is always
            // serialized.
            if(profile != null) {
                profile.jsonify_ProfileIdentifier(profileBuilder, __service.registry)
            }
            // The nested node is attached only after it has been filled; each key always gets an
            // object, which stays empty when nothing was written into it.
            profileContext.nodeSetter(profileNode)
            if(emailNotificationsEnabled != null) {
                jsonBuilder.put("emailNotificationsEnabled", emailNotificationsEnabled)
            }
            val notificationEmailContext = jsonBuilder.putContext("notificationEmail")
            val notificationEmailNode = notificationEmailContext.factory.objectNode()
            val notificationEmailBuilder = JsonBuilderContext(notificationEmailNode, notificationEmailContext.factory, notificationEmailContext.mapper)
            if(notificationEmail != null) {
                notificationEmail.jsonify_KOption_StringNullable(notificationEmailBuilder, __service.registry)
            }
            notificationEmailContext.nodeSetter(notificationEmailNode)
            if(pushNotificationEnabled != null) {
                jsonBuilder.put("pushNotificationEnabled", pushNotificationEnabled)
            }
            // desktopInactivityTimeout follows the same pattern as notificationEmail: an empty
            // KOption and a KOption holding null go through the same helper and may serialize
            // differently.
            val desktopInactivityTimeoutContext = jsonBuilder.putContext("desktopInactivityTimeout")
            val desktopInactivityTimeoutNode = desktopInactivityTimeoutContext.factory.objectNode()
            val desktopInactivityTimeoutBuilder = JsonBuilderContext(desktopInactivityTimeoutNode, desktopInactivityTimeoutContext.factory, desktopInactivityTimeoutContext.mapper)
            if(desktopInactivityTimeout != null) {
                desktopInactivityTimeout.jsonify_KOption_IntNullable(desktopInactivityTimeoutBuilder, __service.registry)
            }
            desktopInactivityTimeoutContext.nodeSetter(desktopInactivityTimeoutNode)
            val json: JsonObject = JsonObjectWrapper(jsonElement)
            // makeCall is used because this method returns Unit and no response body is parsed.
            __service.makeCall(
                    "Settings",
                    "setNotificationSettings",
                    json,
                    true
            )
        }
    }
    suspend override fun setOnboardingRequired(profile: ProfileIdentifier, required: Boolean) {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)
            val jsonElement = jsonFactory.objectNode()
            val jsonBuilder = JsonBuilderContext(jsonElement, jsonFactory, jsonTreeParser)
            val profileContext = jsonBuilder.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            if(profile != null) {
                profile.jsonify_ProfileIdentifier(profileBuilder, __service.registry)
            }
            profileContext.nodeSetter(profileNode)
            // required is a non-null Boolean and is always sent, unlike the optional flags in
            // setNotificationSettings.
            jsonBuilder.put("required", required)
            val json: JsonObject = JsonObjectWrapper(jsonElement)
            __service.makeCall(
                    "Settings",
                    "setOnboardingRequired",
                    json,
                    true
            )
        }
    }


    /**
     * Builds the settings payload from the arguments and sends it as a decorated API call.
     * Plain nullable arguments are left out of the payload when they are null.
     */
    override suspend fun setSettings(profile: ProfileIdentifier, darkTheme: KOption<DarkTheme>, themeName: KOption<String>, firstDayOfWeek: Weekday?, draftType: DraftDocumentType?, typographySettings: TypographySettings?, todoFilters: Boolean?, calendarView: KOption<String>, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String>, preferredLanguage: KOption<String>, defaultProject: KOption<ProjectIdentifier>): Unit =
        __decorator.decorateApiCall() {
            // JsonNodeFactory(false) keeps decimal values in normalized form; every node in the
            // payload comes from this one factory.
            val objectMapper = JsonNodeFactory(false)
            val json = objectMapper.objectNode()
            val jsonBuilder = JsonBuilderContext(json, objectMapper, jsonTreeParser)

            // Fields wrapped as KOption, and the non-null profile, are always written as an
            // object, empty when the argument is null, so the key is present on every call; only
            // the plain nullable fields are left out when null.
            jsonBuilder.putContext("profile").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                // profile is non-nullable, so this check always passes and the identifier is
                // always serialized into the object.
                if (profile != null)
                    profile.jsonify_ProfileIdentifier(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            // darkTheme is serialized into a fresh object node that nodeSetter attaches under its
            // key; the object stays empty if the option is null.
            jsonBuilder.putContext("darkTheme").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                if (darkTheme != null)
                    darkTheme.jsonify_KOption_DarkTheme(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            jsonBuilder.putContext("themeName").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                if (themeName != null)
                    themeName.jsonify_KOption_StringNullable(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            // Weekday and DraftDocumentType are written straight into the field context with no
            // wrapping object, unlike the object-valued fields.
            if (firstDayOfWeek != null)
                jsonBuilder.putContext("firstDayOfWeek").also {
                    it.value(firstDayOfWeek.name)
                }

            if (draftType != null)
                jsonBuilder.putContext("draftType").also {
                    it.value(draftType.name)
                }

            if (typographySettings != null)
                jsonBuilder.putContext("typographySettings").also {
                    val v = it.factory.objectNode()
                    val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                    typographySettings.jsonify_TypographySettings(vBuilder, __service.registry)
                    it.nodeSetter(v)
                }

            // Booleans go in as raw JSON values; a null argument leaves the key out, so a null is
            // never sent for it.
            if (todoFilters != null)
                jsonBuilder.put("todoFilters", todoFilters)

            jsonBuilder.putContext("calendarView").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                if (calendarView != null)
                    calendarView.jsonify_KOption_StringNullable(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            if (emailNotificationsEnabled != null)
                jsonBuilder.put("emailNotificationsEnabled", emailNotificationsEnabled)

            jsonBuilder.putContext("notificationEmail").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                if (notificationEmail != null)
                    notificationEmail.jsonify_KOption_StringNullable(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            jsonBuilder.putContext("preferredLanguage").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                if (preferredLanguage != null)
                    preferredLanguage.jsonify_KOption_StringNullable(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            jsonBuilder.putContext("defaultProject").also {
                val v = it.factory.objectNode()
                val vBuilder = JsonBuilderContext(v, it.factory, it.mapper)
                if (defaultProject != null)
                    defaultProject.jsonify_KOption_ProjectIdentifierNullable(vBuilder, __service.registry)
                it.nodeSetter(v)
            }

            // The tree is complete only after every field above is written; it is wrapped and sent
            // once.
            val jsonParam: JsonObject = JsonObjectWrapper(json)
            // The final true is passed to makeCall unchanged; its meaning depends on makeCall.
            __service.makeCall("Settings", "setSettings", jsonParam, true)
        }

    override suspend fun setToggledOrder(type: String, toggledOrderedItems: List<ToggleState>): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("type", type)
            "toggledOrderedItems".putArray {
                for (item in toggledOrderedItems) {
                    // Items are pushed in list order, so the array keeps the caller's order; an
                    // empty list still sends an empty array rather than omitting the field.
                    pushValue { value { item.jsonify_ToggleState(this, __service.registry) } }
                }
            }
        }
        __service.makeCall("Settings", "setToggledOrder", _payload, true)
    }

    override suspend fun settings(): SettingsValue = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        // No arguments are needed, so the payload stays an empty object; makeCallNotNull is used
        // because the result type is non-null.
        __service.makeCallNotNull("Settings", "settings", _payload, true) { json, registry -> json.parse_SettingsValue(registry) }
    }

    override suspend fun timezones(): Array<ATimeZoneWithOffset> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        // The array parser is used here because the call returns an Array of ATimeZoneWithOffset
        // rather than a single value.
        __service.makeCallNotNull("Settings", "timezones", _payload, true) { json, registry -> json.parse_Array_ATimeZoneWithOffset(registry) }
    }


    override suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String) {
        __decorator.decorateApiCall {
            // toggleDeviceToken runs only after the PushNotificationsStatus flag check against
            // this service; the other two calls skip that check.
            check(Settings.Flags.PushNotificationsStatus, this@SettingsProxy.__service)
            val _payload: JsonObject = jsonObjectNode {
                "platform".putValue {
                    // platform is non-nullable here, so this test always passes and "platform" is
                    // always written.
                    if (platform != null) {
                        value(platform.name)
                    }
                }
                put("deviceId", deviceId)
            }
            this@SettingsProxy.__service.makeCall("Settings", "toggleDeviceToken", _payload, true)
        }
    }

    override suspend fun toggleNavBarMenuItem(profile: ProfileIdentifier, item: String, enabled: Boolean) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    // Unlike "platform" in toggleDeviceToken, "profile" is serialized inside a
                    // value block.
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, this@SettingsProxy.__service.registry)
                        }
                    }
                }
                put("item", item)
                put("enabled", enabled)
            }
            this@SettingsProxy.__service.makeCall("Settings", "toggleNavBarMenuItem", _payload, true)
        }
    }

    override suspend fun triggerNotification(platform: PushNotificationsPlatform?) {
        this@SettingsProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                // A null platform leaves "platform" out of the payload entirely, so an empty
                // object is sent rather than an explicit null.
                platform?.let {
                    "platform".putValue { value(it.name) }
                }
            }
            this@SettingsProxy.__service.makeCall("Settings", "triggerNotification", _payload, true)
        }
    }

    /**
     * Only non-null arguments are written, so a null emailNotificationsEnabled leaves the field
     * out of the request entirely.
     */
    suspend override fun updateNotificationSettings(emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String>): SettingsValue = __decorator.decorateApiCall {
        val local_emailNotificationsEnabled = emailNotificationsEnabled
        val local_notificationEmail = notificationEmail
        val _f = JsonNodeFactory(false)
        val _o = _f.objectNode()
        val _ctx1 = JsonBuilderContext(_o, _f, jsonTreeParser)
        _ctx1.apply {
            run {
                val nullable1 = local_emailNotificationsEnabled
                if (null != nullable1) {
                    val local = nullable1
                    _ctx1.put("emailNotificationsEnabled", local)
                }
            }
            // The notificationEmail key is always written, holding an object node filled from the
            // KOption; the KOption serializer decides how an absent option and a null string are
            // told apart.
            _ctx1.putContext("notificationEmail").apply {
                val _objNode = this.factory.objectNode()
                val _ctx = JsonBuilderContext(_objNode, this.factory, this.mapper)
                _ctx.apply {
                    run {
                        val nullable1 = local_notificationEmail
                        if (null != nullable1) {
                            val local = nullable1
                            local.jsonify_KOption_StringNullable(_ctx, __service.registry)
                        }
                    }
                }
                // The nested object is attached to the parent only after it is fully built, so the
                // key maps to a complete node.
                this.nodeSetter(_objNode)
            }
        }
        val payload = JsonObjectWrapper(_o)
        // makeCallNotNull requires a response body and parses it into SettingsValue.
        __service.makeCallNotNull("Settings", "updateNotificationSettings", payload, true) { json, registry ->
            json.parse_SettingsValue(registry)
        }
    }

    suspend override fun updateProfileSetting(profile: ProfileIdentifier, setting: String, update: Setting): Unit = __decorator.decorateApiCall {
        run {
            // The ProfileSettings flag is checked before any payload is built, so this check runs
            // ahead of every request for this method.
            val flag = Settings.Flags.ProfileSettings
            check(flag, __service)
        }
        val local_setting = setting
        val local_profile = profile
        val local_update = update
        val _f = JsonNodeFactory(false)
        val _o = _f.objectNode()
        val _ctx1 = JsonBuilderContext(_o, _f, jsonTreeParser)
        _ctx1.apply {
            _ctx1.putContext("profile").apply {
                val _objNode = this.factory.objectNode()
                val _ctx = JsonBuilderContext(_objNode, this.factory, this.mapper)
                _ctx.apply {
                    run {
                        // The parameter is non-null, so this null test always passes and profile
                        // is always serialized.
                        val nullable1: ProfileIdentifier? = local_profile
                        if (null != nullable1) {
                            val local = nullable1
                            local.jsonify_ProfileIdentifier(_ctx, __service.registry)
                        }
                    }
                }
                this.nodeSetter(_objNode)
            }
            // setting is a plain string field placed between the two nested objects, matching the
            // order the keys are written.
            _ctx1.put("setting", local_setting)
            _ctx1.putContext("update").apply {
                val _objNode = this.factory.objectNode()
                val _ctx = JsonBuilderContext(_objNode, this.factory, this.mapper)
                _ctx.apply {
                    run {
                        val nullable1: Setting? = local_update
                        if (null != nullable1) {
                            val local = nullable1
                            local.jsonify_Setting(_ctx, __service.registry)
                        }
                    }
                }
                this.nodeSetter(_objNode)
            }
        }
        val payload = JsonObjectWrapper(_o)
        // This call parses no result, unlike updateNotificationSettings.
        __service.makeCall("Settings", "updateProfileSetting", payload, true)
    }
}

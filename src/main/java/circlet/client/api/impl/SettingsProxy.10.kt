package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.Setting
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {
    /**
     * Only non-null arguments are written, so a null emailNotificationsEnabled leaves the field
     * out of the request entirely.
     */
    suspend override fun updateNotificationSettings(emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String?>): SettingsValue = __decorator.decorateApiCall {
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

    suspend override fun updateProfileSetting(profile: ProfileIdentifier, setting: String, update: Setting) = __decorator.decorateApiCall {
        run {
            // The ProfileSettings flag is checked before any payload is built, so this check runs
            // ahead of every request for this method.
            val flag = Settings.Flags.ProfileSettings
            flag.check(__service)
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

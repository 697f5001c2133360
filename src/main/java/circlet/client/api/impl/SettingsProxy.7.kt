package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Settings
import circlet.client.api.TypographySettings
import circlet.platform.api.KOption
import circlet.platform.api.Weekday
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class SettingsProxy(
) : Settings {

    private val __decorator = __service.__decorator

    /**
     * Builds the settings payload from the arguments and sends it as a decorated API call.
     * Plain nullable arguments are left out of the payload when they are null.
     */
    override suspend fun setSettings(profile: ProfileIdentifier, darkTheme: KOption<DarkTheme?>, themeName: KOption<String?>, firstDayOfWeek: Weekday?, draftType: DraftDocumentType?, typographySettings: TypographySettings?, todoFilters: Boolean?, calendarView: KOption<String?>, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String?>, preferredLanguage: KOption<String?>, defaultProject: KOption<ProjectIdentifier?>) =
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
                    darkTheme.jsonify_KOption_DarkThemeNullable(vBuilder, __service.registry)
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
                    firstDayOfWeek.jsonify_Weekday(it, __service.registry)
                }

            if (draftType != null)
                jsonBuilder.putContext("draftType").also {
                    draftType.jsonify_DraftDocumentType(it, __service.registry)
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

}

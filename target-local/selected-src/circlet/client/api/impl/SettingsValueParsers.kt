@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SettingsValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing SettingsValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SettingsValue(context: CallContext): SettingsValue =
    SettingsValue(
        darkTheme = asObject()["darkTheme"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DarkTheme(context) },
        themeName = asObject()["themeName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        firstDayOfWeek = asObject()["firstDayOfWeek"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_Weekday(context) },
        draftType = asObject()["draftType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DraftDocumentType(context) },
        typographySettings = asObject()["typographySettings"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TypographySettings(context) },
        todoFilters = asObject()["todoFilters"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        calendarView = asObject()["calendarView"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        emailNotificationsEnabled = asObject()["emailNotificationsEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        notificationEmail = asObject()["notificationEmail"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        preferredLanguage = asObject()["preferredLanguage"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultProject = asObject()["defaultProject"]?.parse_RefNullable_PR_Project(context)
    )

@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MeInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MeInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MeInfo(context: CallContext): MeInfo =
    MeInfo(
        profile = asObject()["profile"]!!.parse_TD_MemberProfile(context),
        profilePicture = asObject()["profilePicture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        preferredLanguage = asObject()["preferredLanguage"]!!.asValue().stringValue(),
        englishLanguage = asObject()["englishLanguage"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_Language(context) },
        navBarMenuItems = asObject()["navBarMenuItems"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_NavBarMenuItem(context) },
        navBarProjects = asObject()["navBarProjects"]!!.parse_List_String(context),
        typographySettings = asObject()["typographySettings"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TypographySettings(context) },
        firstDayOfWeek = asObject()["firstDayOfWeek"]!!.asValue().intValue(),
        darkTheme = asObject()["darkTheme"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DarkTheme(context) },
        themeName = asObject()["themeName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        todoFilters = asObject()["todoFilters"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

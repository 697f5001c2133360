// Stand-in for the IDE platform's SettingsCategory
package com.intellij.openapi.components

enum class SettingsCategory { TOOLS, SYSTEM, CODE, UI, KEYMAP, PLUGINS, OTHER }

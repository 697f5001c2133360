package com.intellij.cwm.plugin.common.control.icons.coolIcon

/**
 * The ring around a user's avatar: none, following, or full sync.
 */
enum class CWMCoolUserWidgetStroke { None, Follow, FullSync }

package com.intellij.cwm.plugin.common.control.icons.coolIcon

/**
 * A user's state in a call, as the avatar's badge shows it.
 */
enum class TelephonyState { MicOff, MicOn, CamOn, ScreenSharingOn }

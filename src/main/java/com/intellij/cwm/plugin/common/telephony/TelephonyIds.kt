package com.intellij.cwm.plugin.common.telephony

/**
 * The conference a session's call runs in.
 */
data class TelephonyIds(val conferenceId: String, val serverUrl: String)

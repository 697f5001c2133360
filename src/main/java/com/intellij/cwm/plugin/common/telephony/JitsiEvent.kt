/*
 * Holds one event from the conference page: its type and a parameters object with a message.
 */
package com.intellij.cwm.plugin.common.telephony

/**
 * An event sent by the conference page; [parameters] carry its message.
 */
data class JitsiEvent(val type: String, val parameters: Parameters) {
  data class Parameters(val message: String)
}

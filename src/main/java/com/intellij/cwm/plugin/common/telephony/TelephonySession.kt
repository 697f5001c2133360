/*
 * Holds one call's state as reactive properties the UI can observe. joinConference only flips
 * these flags, while the companion's ids tells whether any call is set up at all and gates the key
 * and control lists it hands out.
 */
package com.intellij.cwm.plugin.common.telephony

import com.jetbrains.rd.util.reactive.Property

/**
 * The call of a project's session: its state as the conference page reports it.
 */
class TelephonySession(val conference: TelephonyIds) {
  val isCallInBrowser = Property(false)
  val conferenceJoined = Property(false)
  val joiningCall = Property(false)
  val connectionFailed = Property(false)
  val devToolsOpen = Property(false)

  /** Starts joining the conference, or leaves it. */
  fun joinConference(join: Boolean) {
    if (join) {
      // Joining only raises joiningCall; conferenceJoined keeps its value here.
      joiningCall.set(true)
    }
    else {
      // Leaving clears three flags; connectionFailed and devToolsOpen keep their values.
      joiningCall.set(false)
      conferenceJoined.set(false)
      isCallInBrowser.set(false)
    }
  }

  fun openDevTools() = devToolsOpen.set(true)

  /**
   * Both lists are null exactly while ids is null, and otherwise hold the same fixed values.
   */
  companion object {
    /** The conference of the running call setup; null while no call is set up. */
    @Volatile var ids: TelephonyIds? = null

    /** The state keys of the call window, present while a call is set up. */
    fun stateKeys(): List<String>? = ids?.let { listOf("conferenceJoined", "joiningCall", "isCallInBrowser", "connectionFailed") }

    /** The call controls offered, present while a call is set up. */
    fun controlFlags(): Set<String>? = ids?.let { setOf("microphone", "camera", "screen", "leave") }
  }
}

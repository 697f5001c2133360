package com.intellij.cwm.plugin.common.telephony

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run when the conference has been joined: marks the call as
 * running in the browser if the event says so, then flags the conference as
 * joined and the joining phase as finished.
 */
internal fun onConferenceJoinedHandler(
    parsedJitsiEvent: JitsiEvent,
    session: TelephonySession,
): suspend CoroutineScope.() -> Unit = {
    if (parsedJitsiEvent.parameters.message.toBoolean()) {
        session.isCallInBrowser.set(true)
    }
    session.conferenceJoined.set(true)
    session.joiningCall.set(false)
}

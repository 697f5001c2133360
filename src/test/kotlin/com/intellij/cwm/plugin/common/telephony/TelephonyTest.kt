/*
 * Tests per-project calls: a TelephonyManager starts and ends a session, actions read that
 * session's state flags in update, and a conference-joined event moves the session from joining to
 * joined. Events come from a data context holding only the project. endCall ends the session after
 * every test so that none carries over. The last test checks that shared state keys and control
 * flags survive while another project's call is still running.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import kotlinx.coroutines.runBlocking
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class TelephonyTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("demo", null)
  private val manager = TelephonyManager.getInstance(project)

  @AfterTest
  fun endCall() = manager.endSession()

  private fun event() =
    AnActionEvent.createEvent(SimpleDataContext.builder().add(CommonDataKeys.PROJECT, project).build(), null, "test", ActionUiKind.NONE, null)

  @Test
  fun `joining a conference in the browser, then leaving the call`() = runBlocking {
    // Opening the call window marks the session as joining before any conference event arrives.
    val session = manager.startSession(TelephonyIds("room-1", "https://meet.example"))
    OpenCallWindowAction.openCallWindow(project)
    assertTrue(session.joiningCall.value)

    // The handler builds a block that runs with the runBlocking scope as receiver; running it sets
    // joined and in-browser and clears joining.
    onConferenceJoinedHandler(JitsiEvent("conferenceJoined", JitsiEvent.Parameters("true")), session).invoke(this)
    assertTrue(session.conferenceJoined.value)
    assertTrue(session.isCallInBrowser.value)
    assertFalse(session.joiningCall.value)

    val leave = LeaveCallAction()
    val e = event()
    // LeaveCallAction shows while a conference is joined; after actionPerformed clears
    // conferenceJoined, the next update hides it.
    leave.update(e)
    assertTrue(e.presentation.isEnabledAndVisible)
    leave.actionPerformed(e)
    assertFalse(session.conferenceJoined.value)
    leave.update(e)
    assertFalse(e.presentation.isEnabledAndVisible)
  }

  @Test
  fun `telephony buttons show only for a joined call that did not fail, and hide when there is no call`() {
    val group = CWMTelephonyGroup()
    val e = event()
    // The group stays hidden with no session and with an unjoined session, shows once joined, and
    // hides again when connectionFailed is set.
    group.update(e)
    assertFalse(e.presentation.isEnabledAndVisible)
    val session = manager.startSession(TelephonyIds("room-2", "https://meet.example"))
    group.update(e)
    assertFalse(e.presentation.isEnabledAndVisible)

    session.conferenceJoined.set(true)
    group.update(e)
    assertTrue(e.presentation.isEnabledAndVisible)

    session.connectionFailed.set(true)
    group.update(e)
    assertFalse(e.presentation.isEnabledAndVisible)

    manager.endSession()
    // Setting TelephonySession.ids with no running session still leaves the group hidden, so ids
    // alone do not count as a call.
    TelephonySession.ids = TelephonyIds("room-3", "https://meet.example")
    group.update(e)
    assertFalse(e.presentation.isEnabledAndVisible)
  }

  @Test
  fun `the call label shows while a call session exists`() {
    val label = CallLabelAction()
    val e = event()
    label.update(e)
    assertFalse(e.presentation.isEnabledAndVisible)
    manager.startSession(TelephonyIds("room-4", "https://meet.example"))
    label.update(e)
    assertTrue(e.presentation.isEnabledAndVisible)
  }

  @Test
  fun `a project ending its call leaves another project's running call its state keys and controls`() {
    val other = TelephonyManager.getInstance(ProjectImpl("other", null))
    manager.startSession(TelephonyIds("room-5", "https://meet.example"))
    other.startSession(TelephonyIds("room-6", "https://meet.example"))
    manager.endSession()
    assertNotNull(TelephonySession.stateKeys())
    assertNotNull(TelephonySession.controlFlags())
    other.endSession()
  }
}

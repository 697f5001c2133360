/*
 * Covers the profiler session lifecycle, usage statistics and error reporting. Session state
 * changes reach listeners only after `startNotify`, and they are delivered on the executor the
 * session is given. Opening a snapshot logs one event, and importing a file that no parser
 * recognizes shows an error notification. `AttachProfilerTest` covers attaching by pid. A pid
 * stays registered while its session is alive, a second attach to the same pid is refused, a
 * failed attach frees the pid, and a terminated session frees it again. The shared
 * `Notifications.Bus.shown` and `StatisticsEventLog.events` lists are cleared at the start of each
 * test that reads them.
 */
package com.intellij.profiler

import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.notification.Notifications
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.profiler.actions.ImportProfilerResultAction
import com.intellij.profiler.api.Attached
import com.intellij.profiler.api.attachIfNotAlreadyAttached
import com.intellij.profiler.api.Inactive
import com.intellij.profiler.api.ProfilerState
import com.intellij.profiler.api.ProfilerTargetProcess
import com.intellij.profiler.api.Terminated
import com.intellij.profiler.api.configurations.ProfilerConfigurationState
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.SnapshotImportEventData
import com.intellij.profiler.statistics.SnapshotImportOrigin
import com.intellij.profiler.statistics.SnapshotImportSource
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ProfilerSessionTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  private class Target : ProfilerTargetProcess {
    override val shortName = "app"
    override val fullName = "app (pid 1)"
  }

  /**
   * `profilerConfiguration` throws if it is read, so these tests only exercise state changes and
   * never touch it.
   */
  private class Session(project: Project) : ProfilerProcessBase<Target>(project, Target()) {
    override val LOG: Logger = Logger.getInstance(Session::class.java)
    override val profilerConfiguration: ProfilerConfigurationState get() = error("not used")
    override val attachedTimestamp: Long = 0
    override fun onTargetProcessTerminated() {}
  }

  @Test
  fun `a session tells its state changes once notifications start`() {
    val session = Session(host.project)
    val executor = Executors.newSingleThreadExecutor()
    // Listeners are called on this single thread, which keeps them in order; the executor is shut
    // down and awaited before asserting, so every queued call has run.
    session.setEventsBroadcastingExecutorService(executor)
    val seen = CopyOnWriteArrayList<Pair<ProfilerState, ProfilerState>>()
    session.addStateChangedListener { old, new -> seen.add(old to new) }
    // Adding a listener alone delivers nothing.
    assertTrue(seen.isEmpty())
    // `startNotify` moves Inactive to Attached. The first `terminate` returns true and moves
    // Attached to Terminated, while the second returns false and adds no event.
    session.startNotify()
    assertTrue(session.terminate())
    assertFalse(session.terminate())
    executor.shutdown()
    executor.awaitTermination(5, TimeUnit.SECONDS)
    assertEquals(listOf<Pair<ProfilerState, ProfilerState>>(Inactive to Attached, Attached to Terminated), seen.toList())
    session.dispose()
  }

  @Test
  fun `opening a snapshot is recorded in the event log`() {
    StatisticsEventLog.events.clear()
    // A size of 1000 bytes is recorded as 1024 in `snapshot_size_bytes`, and the load time of 12
    // is recorded unchanged.
    ProfilerUsageTriggerCollector.logSnapshotOpened(host.project, "collapsed", 1000, 12, SnapshotImportEventData(SnapshotImportOrigin.OPEN_FILE, SnapshotImportSource.External))
    val event = StatisticsEventLog.events.single()
    assertEquals("profiler.usage" to "snapshot.open", event.group to event.eventId)
    assertEquals(mapOf("snapshot_type" to "collapsed", "snapshot_size_bytes" to 1024L, "load_time_ms" to 12L, "snapshot_import_origin" to "OPEN_FILE",
                       "snapshot_import_source" to "External"), event.data)
  }

  @Test
  fun `a file no parser knows gives the plug-in's error message`() {
    Notifications.Bus.shown.clear()
    // The content "??" matches no parser.
    val file = File.createTempFile("unknown", ".bin").apply { writeText("??"); deleteOnExit() }
    // The import runs on the Swing event thread, and `invokeAndWait` blocks until it has shown its
    // notification.
    SwingUtilities.invokeAndWait { ImportProfilerResultAction.importProfilerDump(host.project, file) }
    assertEquals(listOf(profilerMessage("profiler.action.import.cant.find.parser")), Notifications.Bus.shown.map { it.content })
  }
}

class AttachProfilerTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  private class Target(override val pid: Int) : com.intellij.profiler.api.AttachableTargetProcess {
    override val shortName = "app"
    override val fullName = "app (pid $pid)"
  }

  private class FakeConfiguration : ProfilerConfigurationState("fake") {
    init {
      displayName = "Fake sampling"
    }
  }

  private class AttachedSession(project: Project, target: Target) : ProfilerProcessBase<Target>(project, target) {
    override val LOG: Logger = Logger.getInstance(AttachedSession::class.java)
    override val profilerConfiguration: ProfilerConfigurationState = FakeConfiguration()
    override val attachedTimestamp: Long = System.currentTimeMillis()
    override fun onTargetProcessTerminated() {}
  }

  /**
   * Attaching resolves at once with a new `AttachedSession` for the same target.
   */
  private inner class FakeProfiler(pid: Int) : com.intellij.profiler.api.XLocalAttachProfiler {
    override val profilerDisplayName = "Fake"
    override val targetProcess = Target(pid)
    override fun attachProfiler(project: Project): org.jetbrains.concurrency.Promise<out com.intellij.profiler.api.ProfilerProcess<out com.intellij.profiler.api.AttachableTargetProcess>> =
      org.jetbrains.concurrency.Promises.resolvedPromise(AttachedSession(project, targetProcess))
  }

  @Test
  fun `an attached session gets a tab, a second attach to the same pid is refused`() {
    Notifications.Bus.shown.clear()
    val profiler = FakeProfiler(4242)
    val tabs = java.util.concurrent.CountDownLatch(1)
    // The callback adds the tab on the event thread and then releases the latch.
    profiler.attachProfilerSession(host.project) { process ->
      SwingUtilities.invokeAndWait { ProfilerToolWindowManager.getInstance(host.project).addProfilerProcessTab(process, true) }
      tabs.countDown()
    }
    assertTrue(tabs.await(10, TimeUnit.SECONDS))
    // An empty `invokeAndWait` returns only after all events queued before it have run, so the tab
    // list is complete when it is read.
    SwingUtilities.invokeAndWait {}
    SwingUtilities.invokeAndWait {
      assertEquals(listOf("app"), ProfilerToolWindowManager.getInstance(host.project).getAllTabs().map { it.displayName.substringBefore(' ') })
    }
    // The pid stays registered while its session is alive, so a second attach returns a rejected
    // promise.
    assertTrue(com.intellij.profiler.api.isProfilerAttached(4242))
    val second = profiler.attachIfNotAlreadyAttached(host.project)
    assertEquals(org.jetbrains.concurrency.Promise.State.REJECTED, second.state)
  }

  private inner class FailingProfiler(pid: Int, private val error: Throwable) : com.intellij.profiler.api.XLocalAttachProfiler {
    override val profilerDisplayName = "Failing"
    override val targetProcess = Target(pid)
    /**
     * The rejected promise carries the given error, and the error decides which notification is
     * shown.
     */
    override fun attachProfiler(project: Project) = org.jetbrains.concurrency.Promises.rejectedPromise<AttachedSession>(error)
  }

  @Test
  fun `a failed attach is reported by its kind and frees the pid, a misconfiguration offers its fix`() {
    Notifications.Bus.shown.clear()
    val fixed = ArrayList<Project>()
    // A `MisConfiguredException` with a fix; `fixAction` records the project so the test can check
    // that it ran.
    val misconfigured = object : MisConfiguredException("wrong setting") {
      override val fixActionName = "Fix it"
      override fun fixAction(project: Project) { fixed += project }
    }
    // Each error gets its own pid, 4300 to 4303, and every pid must be free again after the
    // failure.
    val errors = listOf(com.intellij.profiler.api.AttachFailedException("cannot attach"), misconfigured, com.intellij.profiler.api.AttachCanceledException(), IllegalStateException())
    for ((i, error) in errors.withIndex()) {
      FailingProfiler(4300 + i, error).attachIfNotAlreadyAttached(host.project).installErrorHandlers(host.project)
      assertFalse(com.intellij.profiler.api.isProfilerAttached(4300 + i))
    }
    // Three error notifications are shown: two carry the exception messages, and the
    // `IllegalStateException` gets the generic attach-failed text, while a cancelled attach shows
    // none.
    assertEquals(listOf("cannot attach", "wrong setting", profilerMessage("profiler.exceptions.attach.failed")), Notifications.Bus.shown.map { it.content })
    assertTrue(Notifications.Bus.shown.all { it.type == com.intellij.notification.NotificationType.ERROR })
    // Only the misconfiguration notification, which is the second, has an action; running it calls
    // `fixAction` with the project.
    val fix = Notifications.Bus.shown[1].actions.single()
    assertEquals("Fix it", fix.templatePresentation.text)
    fix.actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent.createFromDataContext("test", null, com.intellij.openapi.actionSystem.DataContext.EMPTY_CONTEXT))
    assertEquals(listOf<Project>(host.project), fixed)
  }

  @Test
  fun `a pid attached twice gets an info, once its session ends it can be attached again`() {
    Notifications.Bus.shown.clear()
    val profiler = FakeProfiler(4400)
    // `blockingGet` waits up to 5 seconds for the attached session.
    val session = profiler.attachIfNotAlreadyAttached(host.project).installErrorHandlers(host.project).blockingGet(5, TimeUnit.SECONDS)!!
    // A second attach to the live pid gives an INFORMATION notification that names the target's
    // full name.
    profiler.attachIfNotAlreadyAttached(host.project).installErrorHandlers(host.project)
    assertEquals(listOf(com.intellij.notification.NotificationType.INFORMATION to profilerMessage("profiler.already.attached", "app (pid 4400)")),
                 Notifications.Bus.shown.map { it.type to it.content })
    val ended = java.util.concurrent.CountDownLatch(1)
    // The listener is added before `startNotify`, so the move to Terminated releases the latch;
    // after that the pid is free, and a new attach succeeds at once.
    session.addStateChangedListener { _, new -> if (new == Terminated) ended.countDown() }
    session.startNotify()
    session.terminate()
    assertTrue(ended.await(5, TimeUnit.SECONDS))
    assertFalse(com.intellij.profiler.api.isProfilerAttached(4400))
    assertEquals(org.jetbrains.concurrency.Promise.State.SUCCEEDED, profiler.attachIfNotAlreadyAttached(host.project).state)
  }
}

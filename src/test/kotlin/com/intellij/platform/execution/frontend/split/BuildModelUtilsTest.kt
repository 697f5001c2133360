/*
 * Exercises fromProtocolModel, which turns build events received over the protocol into platform
 * build events for a project and its thinClientBuildModel. Start events yield a descriptor whose
 * flags are copied or defaulted, plus a console bound to a backend text control and supplied on
 * demand. Message events keep their kind and parent, and positioned ones navigate by firing on the
 * model. Finish events map their result kinds, and any other model subclass is wrapped as
 * UnknownBuildEvent.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.events.MessageEvent
import com.intellij.build.events.impl.FailureResultImpl
import com.intellij.build.events.impl.FinishBuildEventImpl
import com.intellij.build.events.impl.MessageEventImpl
import com.intellij.build.events.impl.SkippedResultImpl
import com.intellij.build.events.impl.StartBuildEventImpl
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.thinClientBuildModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class BuildModelUtilsTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("demo", null)
  /**
   * Taken from the project's frontend session, this is the same model that converted events fire
   * navigation on, so tests can listen on it.
   */
  private val buildModel = project.frontendProjectSession.protocolModel.thinClientBuildModel

  @Test
  fun `a build start gets the descriptor's flags and a console over the backend's text control`() {
    // isAutoFocusContent is passed as null and comes out false. isActivateToolWindowWhenFailed,
    // never given, comes out true.
    val descriptor = BuildDescriptorModel("build-1", "Build demo", "/work/demo", 1000, isActivateToolWindowWhenAdded = true, isAutoFocusContent = null)
    val event = assertIs<StartBuildEventImpl>(
      StartBuildEventModel(descriptor, "Build started", TextControlId("console-1")).fromProtocolModel(project, buildModel))
    assertEquals("build-1", event.buildDescriptor.id)
    assertTrue(event.buildDescriptor.isActivateToolWindowWhenAdded)
    assertTrue(event.buildDescriptor.isActivateToolWindowWhenFailed)
    assertFalse(event.buildDescriptor.isAutoFocusContent)

    // The content descriptor is built through the supplier only when asked, and its console shares
    // its text with the backend control console-1.
    val content = event.buildDescriptor.contentDescriptorSupplier!!.get()
    assertTrue(content.isActivateToolWindowWhenAdded)
    val console = content.executionConsole as com.intellij.execution.ui.ConsoleView
    // Text set on the backend control and text printed locally both count toward contentSize: 10
    // characters of compiling plus newline and 5 of done plus newline give 15.
    project.frontendProjectSession.protocolModel.textControls[TextControlId("console-1")]!!.text.set("compiling\n")
    console.print("done\n", ConsoleViewContentType.NORMAL_OUTPUT)
    assertEquals("compiling\ndone\n".length, console.contentSize)
  }

  @Test
  fun `messages keep their kind and parent (none for the build's own), and with a file position navigate through the backend`() {
    val positioned = MessageEventModel("m1", "build-1", 5, "unused variable", MessageEventKind.Warning, "Kotlin", null, FilePositionModel("/work/demo/A.kt", 3, 7))
    val event = assertIs<MessageEventWithPosition>(positioned.fromProtocolModel(project, buildModel))
    assertEquals(MessageEvent.Kind.WARNING, event.kind)
    assertEquals(File("/work/demo/A.kt"), event.filePosition.file)
    val opened = mutableListOf<FilePositionModel>()
    // The listener stays for the whole run. navigate() must fire the same position model, file
    // with 3 and 7, unchanged.
    buildModel.navigate.advise(Lifetime.Eternal) { opened += it }
    event.navigate()
    assertEquals(listOf(FilePositionModel("/work/demo/A.kt", 3, 7)), opened)

    val plain = MessageEventModel("m2", "build-1", 5, "done", MessageEventKind.Statistics, "Kotlin", "details", null)
    assertEquals(MessageEvent.Kind.STATISTICS, assertIs<MessageEventImpl>(plain.fromProtocolModel(project, buildModel)).kind)

    // A null parent id in the model stays null rather than being filled with a build id.
    val orphan = MessageEventModel("m3", null, 5, "lost", MessageEventKind.Error, "Kotlin", null, null)
    assertEquals(null, assertIs<MessageEventImpl>(orphan.fromProtocolModel(project, buildModel)).parentId)
  }

  @Test
  fun `results map to the platform's, and unknown events are wrapped`() {
    fun finish(kind: BuildResultKindModel) = assertIs<FinishBuildEventImpl>(FinishBuildEventModel("build-1", null, 9, "finished", kind).fromProtocolModel(project, buildModel)).result
    assertIs<FailureResultImpl>(finish(BuildResultKindModel.Failure))
    assertIs<SkippedResultImpl>(finish(BuildResultKindModel.Skipped))

    // An anonymous subclass matches none of the known event kinds, so it falls through to the
    // UnknownBuildEvent wrapper, which keeps its message.
    val custom = object : BuildEventModel("x", "build-1", 1, "custom") {}
    assertEquals("custom", assertIs<UnknownBuildEvent>(custom.fromProtocolModel(project, buildModel)).message)
  }
}

/*
 * Turns build events, results, message kinds and build descriptors received as protocol models
 * into the platform's build event objects. The event converter picks a branch from the model's
 * concrete type. Finish events pass their result through the result converter, and messages go
 * through createMessageEvent. A start-build event also gets a descriptor whose content descriptor
 * wraps a console opened from the event's text control id. A model of any type the converter does
 * not list is wrapped in UnknownBuildEvent instead of failing.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FilePosition
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.impl.FailureResultImpl
import com.intellij.build.events.impl.FinishBuildEventImpl
import com.intellij.build.events.impl.FinishEventImpl
import com.intellij.build.events.impl.MessageEventImpl
import com.intellij.build.events.impl.OutputBuildEventImpl
import com.intellij.build.events.impl.ProgressBuildEventImpl
import com.intellij.build.events.impl.SkippedResultImpl
import com.intellij.build.events.impl.StartBuildEventImpl
import com.intellij.build.events.impl.StartEventImpl
import com.intellij.build.events.impl.SuccessResultImpl
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunContentHost
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel
import java.io.File

/**
 * Id, parent id, time and message are copied field for field, and only kinds and results need
 * their own converters.
 */
internal fun BuildEventModel.fromProtocolModel(project: Project, buildModel: ThinClientBuildModel): BuildEvent = when (this) {
  is StartBuildEventModel -> StartBuildEventImpl(buildDescriptor.fromProtocolModelEx(project, this), message)
  is FinishBuildEventModel -> FinishBuildEventImpl(id, parentId, eventTime, message, buildResult.fromProtocolModel())
  is MessageEventModel -> createMessageEvent(this, buildModel)
  is OutputBuildEventModel -> OutputBuildEventImpl(id, parentId, message, stdOut)
  is ProgressBuildEventModel -> ProgressBuildEventImpl(id, parentId, eventTime, message, total, progress, unit)
  is FinishEventModel -> FinishEventImpl(id, parentId, eventTime, message, buildResult.fromProtocolModel())
  is StartEventModel -> StartEventImpl(id, parentId, eventTime, message)
  else -> UnknownBuildEvent(this)
}

/**
 * A message without a parentId is a message of the build itself.
 */
private fun createMessageEvent(model: MessageEventModel, buildModel: ThinClientBuildModel): MessageEvent  {
  val filePosition = model.filePosition

  // A message with a file position keeps both the build model and the raw position model, and also
  // gets a platform FilePosition built from the path string, line and column.
  if (filePosition != null) {
    return MessageEventWithPosition(buildModel, filePosition,
                                    model.parentId, model.kind.fromProtocolModel(), model.group, model.message, model.detailedMessage,
                                    FilePosition(File(filePosition.filePath), filePosition.line, filePosition.column))
  } else {
    // Without a position, the build model is not passed on, and the event carries only parent id,
    // kind, group and texts.
    return MessageEventImpl(model.parentId, model.kind.fromProtocolModel(), model.group, model.message, model.detailedMessage)
  }
}

/**
 * The when has no else branch, so it must name every kind to compile as an expression.
 */
internal fun MessageEventKind.fromProtocolModel(): MessageEvent.Kind = when (this) {
  MessageEventKind.Error -> MessageEvent.Kind.ERROR
  MessageEventKind.Info -> MessageEvent.Kind.INFO
  MessageEventKind.Simple -> MessageEvent.Kind.SIMPLE
  MessageEventKind.Statistics -> MessageEvent.Kind.STATISTICS
  MessageEventKind.Warning -> MessageEvent.Kind.WARNING
}

internal fun BuildResultKindModel.fromProtocolModel(): EventResult = when (this) {
  BuildResultKindModel.Failure -> FailureResultImpl()
  // Other has no platform counterpart, so each call returns a new anonymous EventResult that is
  // neither success, failure nor skipped.
  BuildResultKindModel.Other -> object : EventResult {}
  BuildResultKindModel.Skipped -> SkippedResultImpl()
  BuildResultKindModel.Success -> SuccessResultImpl()
}

internal fun BuildDescriptorModel.fromProtocolModel(): DefaultBuildDescriptor = DefaultBuildDescriptor(id, title, workingDir, startTime).apply {
  // Each nullable flag is applied only when set, so a null leaves the descriptor's own default in
  // place.
  this@fromProtocolModel.isActivateToolWindowWhenAdded?.let(this::setActivateToolWindowWhenAdded)
  this@fromProtocolModel.isActivateToolWindowWhenFailed?.let(this::setActivateToolWindowWhenFailed)
  this@fromProtocolModel.isAutoFocusContent?.let(this::setAutoFocusContent)
}

internal fun BuildDescriptorModel.fromProtocolModelEx(project: Project, eventModel: StartBuildEventModel): DefaultBuildDescriptor = fromProtocolModel().withContentDescriptor {
  // The console is created inside the lambda handed to withContentDescriptor, from the text
  // control id carried by the start event.
  val console = ThinClientRunContentHost.createTextControlConsole(project, eventModel.consoleTextControlId)
  // The run content descriptor gets no process handler and an empty display name, and it shows the
  // console's own component.
  RunContentDescriptor(
    console,
    null,
    console.component,
    ""
  ).also {
    // Only the activate-when-added and auto-focus flags are copied here; activate-when-failed
    // stays on the build descriptor alone.
    isActivateToolWindowWhenAdded?.let(it::setActivateToolWindowWhenAdded)
    isAutoFocusContent?.let(it::setAutoFocusContent)
  }
}

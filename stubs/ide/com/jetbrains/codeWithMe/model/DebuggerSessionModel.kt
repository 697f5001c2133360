// Stand-in for code-with-me's generated debugger session model (com.jetbrains.codeWithMe, not available): a backend debug session as the client sees it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Signal

class DebuggerSessionModel(
  val sessionName: String,
  val uniqueID: String? = null,
  val startCommandId: Int? = null,
  val sessionIcon: IconModel? = null,
  val executionId: Long = 0,
  val processId: String = sessionName,
  val consoleInfo: ConsoleInfo = ConsoleInfo(null, ExecutionConsoleKind.Default, null),
  val testFramework: String = "",
  val idBased: Boolean = false,
  val contentToolWindowId: String? = null,
  val portForwarding: SessionPortForwarding? = null,
  val runnerLayoutUiModel: RunnerLayoutUiModel? = null,
  val externalSystemInfo: ExternalSystemInfo? = null,
  val extraActions: List<ActionRegistrationModel> = emptyList(),
  val additionalActions: AdditionalActionsModel = AdditionalActionsModel(emptyList(), emptyList(), emptyList()),
  val allowFramesViewCustomization: Boolean = false,
  val defaultFramesViewKey: String? = null,
) {
  val additionalSessionTabs = AdditionalSessionTabsModel()
  val selectedTab = RdProperty<String?>(null)
  val suspendContext = RdProperty<CodeWithMeSuspendContextModel?>(null)
  val changeFrame = Signal<Int>()
  val currentFrame = RdProperty<Int?>(null)
  val breakpointPresentationUpdated = Signal<BreakpointPresentationModel>()
  val selectedLocals = RdProperty<List<List<String>>>(emptyList())
  val isPauseSupported = RdProperty(false)
  val settingsChanged = Signal<Unit>()
  val debuggerAction = Signal<DebuggerActionModel>()
}

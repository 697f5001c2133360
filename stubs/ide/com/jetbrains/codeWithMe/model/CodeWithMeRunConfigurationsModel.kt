// Stand-in for code-with-me's generated run configurations model (com.jetbrains.codeWithMe, not available): the host's configurations, types, targets and run state as both sides see them in-process.
package com.jetbrains.codeWithMe.model

import com.intellij.platform.execution.frontend.split.configurations.ConfigurationUpdateRequest
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

class CodeWithMeRunConfigurationsModel {
  val configurationTypes = ViewableMap<String, CodeWithMeConfigurationTypeModel>()
  val configurationFactories = ViewableMap<String, List<CodeWithMeConfigurationFactoryModel>>()
  val runConfigurations = ViewableMap<String, CodeWithMeRunConfigurationModel>()
  val updateRunConfiguration = RdCall<ConfigurationUpdateRequest, Boolean>()
  val activeExecutionTarget = RdOptionalProperty<ExecutionTargetModel>()
  val executingConfigurations = ViewableMap<String, Int>()
  val startHistoryState = RdOptionalProperty<StartHistoryStateModel>()
  val togglePin = Signal<String>()
  val registerStartedConfiguration = Signal<String>()
  val clientCurrentConfiguration = RdProperty<String?>(null)
  val configurationIsChanging = RdOptionalProperty<Boolean>()
  val isExecutionTargetListEmpty = RdOptionalProperty<Boolean>()
  val getExecutionTargets = RdCall<String, List<ExecutionTargetModel>>()
}

/*
 * Lists the execution targets a run configuration can use. A target held by the project's
 * ThinClientContextExecutionTargetHolder takes priority. Otherwise the backend is asked over RPC,
 * unless its published flag says the list is empty, and each returned model is converted into a
 * target.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.DefaultExecutionTarget
import com.intellij.execution.ExecutionTarget
import com.intellij.execution.ExecutionTargetProvider
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.codeWithMe.model.ExecutionTargetModel
import com.jetbrains.rd.framework.impl.RpcTimeouts
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import javax.swing.Icon

class ThinClientExecutionTargetProvider : ExecutionTargetProvider() {
  override fun getTargets(project: Project, configuration: RunConfiguration): List<ExecutionTarget> {
    val currentTarget = project.service<ThinClientContextExecutionTargetHolder>().currentTarget
    // A held target returns a one-item list without looking up settings or calling the backend.
    if (currentTarget != null) {
      return listOf(currentTarget)
    }
    val runManager = RunManager.getInstance(project)
    // The settings supply the unique ID the backend call is keyed by. A configuration unknown to
    // RunManager gets no targets.
    val settings = runManager.findSettings(configuration) ?: return emptyList()
    val model = project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel
    // This defaults to true while the property has no value, so an unknown state skips the RPC and
    // yields an empty list.
    val isExecutionTargetListEmpty = model.isExecutionTargetListEmpty.valueOrDefault(true)
    if (isExecutionTargetListEmpty) {
      logger.trace("Execution target list is empty on backend, skipping rpc call")
      return emptyList()
    }
    logger.trace("Execution target list is not empty on backend, starting an rpc call")
    // Blocks until the backend answers, using the default RPC timeouts.
    val suspendedTargetModels = model.getExecutionTargets.sync(settings.uniqueID, RpcTimeouts.default)
    return suspendedTargetModels.map { convertModelToTarget(it) }
  }

  private class ThinClientExecutionTarget(val target: ExecutionTargetModel) : ExecutionTarget() {
    override fun getId(): String = target.id

    override fun getDisplayName(): String = target.displayName

    override fun getIcon(): Icon? = null

    /**
     * Always reports that it can run, so the target applies no local check to the configuration.
     */
    override fun canRun(configuration: RunConfiguration): Boolean = true
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientExecutionTargetProvider::class.java)

    /**
     * A model whose id equals the default target's id maps to the shared DefaultExecutionTarget
     * instance instead of a new wrapper.
     */
    fun convertModelToTarget(model: ExecutionTargetModel): ExecutionTarget {
      if (model.id == DefaultExecutionTarget.INSTANCE.id) {
        return DefaultExecutionTarget.INSTANCE
      }
      return ThinClientExecutionTarget(model)
    }
  }
}

/*
 * Keeps a project's local RunManager, execution targets and start history in step with a remote
 * run-configurations model, in both directions. When the model extension appears, bindWithModel
 * registers each remote configuration type and run configuration locally and subscribes to local
 * message-bus topics that send edits, pins and target changes back. Each remote run configuration
 * becomes a local settings object, and modelKeyToUniqueId records which model key it came from;
 * every other method uses that map to translate between the two sides. Echoes are suppressed by
 * checking isLocalChange on model properties and by a shared flag for pin toggles, and
 * subscriptions are scoped to the service lifetime.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.ExecutionTargetListener
import com.intellij.execution.ExecutionTargetManager
import com.intellij.execution.RunManager
import com.intellij.execution.RunManagerListener
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.execution.impl.RunnerAndConfigurationSettingsImpl
import com.intellij.execution.ui.RunConfigurationStartHistory
import com.intellij.execution.ui.VOID_EXECUTION_TOPIC
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.platform.execution.frontend.split.ThinClientExternalSystemManager
import com.intellij.util.containers.BidirectionalMap
import com.intellij.util.messages.MessageBusConnection
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationTypeModel
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationsModel
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.jetbrains.codeWithMe.model.ExecutionTargetModel
import com.jetbrains.codeWithMe.model.StartHistoryStateModel
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdclient.services.IdeBackend
import kotlin.jvm.internal.Ref

@Service(Service.Level.PROJECT)
internal class ThinClientRunConfigurationsHost(val project: Project) : LifetimedService() {
  companion object {
    val logger: Logger = Logger.getInstance(ThinClientRunConfigurationsHost::class.java)

    fun getInstance(project: Project) = project.service<ThinClientRunConfigurationsHost>()
  }

  /**
   * Model key to local settings uniqueID, filled while a run configuration's lifetime is alive and
   * cleared when it ends; getKeysByValue gives the reverse lookup from a local settings object to
   * its model key.
   */
  internal val modelKeyToUniqueId = BidirectionalMap<String, String>()

  /**
   * Entry point: when the run-configurations model extension is created for a client session,
   * hands it to that project's service to bind.
   */
  internal class Listener : SolutionExtListener<CodeWithMeRunConfigurationsModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CodeWithMeRunConfigurationsModel) {
      session.project.service<ThinClientRunConfigurationsHost>().bindWithModel(model)
    }
  }

  private fun bindWithModel(model: CodeWithMeRunConfigurationsModel) {
    // view runs the callback for every existing and future entry and terminates the per-entry
    // lifetime when the entry is removed, so local registrations follow the model.
    model.configurationTypes.view(serviceLifetime) { configurationTypeLifetime, _, configurationTypeModel ->
      bindConfigurationType(configurationTypeLifetime, configurationTypeModel)
    }
    // The map key passed here is the model unique id that later goes into modelKeyToUniqueId.
    model.runConfigurations.view(serviceLifetime) { lt, modelUniqueId, configuration ->
      bindRunConfiguration(model, lt, modelUniqueId, configuration)
    }
    adviseOnCurrentConfiguration(model)
    val connection = project.messageBus.connect(serviceLifetime.createNestedDisposable())
    connection.subscribe(RunManagerListener.TOPIC, object : RunManagerListener {
      override fun runConfigurationChanged(settings: RunnerAndConfigurationSettings) {
        // Only configurations whose type and factory the model knows are propagated; purely local
        // ones return here.
        model.configurationFactories[settings.type.id]?.firstOrNull { it.id == settings.factory.id } ?: return
        // Returns when the settings have no model key or more than one.
        val remoteUniqueId = modelKeyToUniqueId.getKeysByValue(settings.uniqueID)?.singleOrNull() ?: return

        // propagate host-local configuration changes to remote

        val updateRequest = ConfigurationUpdateRequest()
        // sync blocks until the remote side answers whether the configuration needs a restart; the
        // request sent carries the remote id, and updateRequest only holds the answer.
        updateRequest.needRestart = model.updateRunConfiguration.sync(ConfigurationUpdateRequest(remoteUniqueId))
        val runManager = RunManager.getInstance(project)
        // Example: the edited configuration is the selected one and the remote answers true, so
        // the selection is cleared; any other combination leaves it alone.
        val restart = runManager.selectedConfiguration?.uniqueID == settings.uniqueID && updateRequest.needRestart
        if (restart) {
          runManager.selectedConfiguration = null
        }
      }
    })
    connection.subscribe(RunManagerListener.TOPIC, RunConfigurationsModelListener(this, model))
    syncRunHistoryAndPinned(model, connection)
    // Local target switches are pushed as id plus display name; bindActiveTarget skips the
    // resulting local change instead of applying it back.
    connection.subscribe(ExecutionTargetManager.TOPIC, ExecutionTargetListener { newTarget ->
      model.activeExecutionTarget.set(ExecutionTargetModel(newTarget.id, newTarget.displayName))
    })
    model.activeExecutionTarget.advise(serviceLifetime) { activeTarget ->
      bindActiveTarget(model, activeTarget)
    }

    // Any addition or removal of an executing configuration publishes on VOID_EXECUTION_TOPIC; the
    // key and count themselves are ignored here.
    model.executingConfigurations.adviseAddRemove(serviceLifetime) { _, _, _ ->
      project.messageBus.syncPublisher(VOID_EXECUTION_TOPIC).run()
    }
  }

  /**
   * Registers one extension per remote type id, disposed with that type's lifetime; if a type with
   * the same id is already registered, the existing one is kept and nothing is registered.
   */
  private fun bindConfigurationType(configurationTypeLifetime: Lifetime, configurationTypeModel: CodeWithMeConfigurationTypeModel) {
    val ep = ConfigurationType.CONFIGURATION_TYPE_EP.point
    val extensionIsAlreadyRegistered = ep.extensionList.any { it.id == configurationTypeModel.id }
    if (extensionIsAlreadyRegistered) return

    ep.registerExtension(ThinClientConfigurationType(configurationTypeModel), configurationTypeLifetime.createNestedDisposable())
  }

  private fun bindRunConfiguration(model: CodeWithMeRunConfigurationsModel, runConfigurationLifetime: Lifetime, modelUniqueId: String,
                                   configurationModel: CodeWithMeRunConfigurationModel) {
    // A configuration whose type or factory is missing is logged and skipped, so it gets no local
    // settings and no map entry.
    val type = model.configurationTypes[configurationModel.typeId]
    if (type == null) {
      logger.error("ConfigurationType with id = ${configurationModel.typeId} was not found " +
                   "(run configuration: ${configurationModel.name}, factory: ${configurationModel.factoryId})")
      return
    }

    val factoryModel = model.configurationFactories.get(configurationModel.typeId)
                         ?.firstOrNull { configurationModel.factoryId == it.id }
                       ?: run {
        logger.error("ConfigurationFactory with id = ${configurationModel.factoryId} was not found " +
                     "(run configuration: ${configurationModel.name}, type: ${configurationModel.typeId})")
        return
      }

    val thinClientConfigurationType = ThinClientConfigurationType(type)
    val configurationFactory = ThinClientConfigurationFactory(thinClientConfigurationType, factoryModel)

    val runManager = RunManagerImpl.getInstanceImpl(project)
    // External-system configurations get the external wrapper with the thin client system id, name
    // and the type's icon; all others get the plain wrapper.
    val realConfiguration = if (configurationModel.isExternalSystem) {
      ThinClientExternalRunConfiguration(
        runConfigurationLifetime, ThinClientExternalSystemManager.SYSTEM_ID, project, configurationFactory,
        configurationModel.name, thinClientConfigurationType.icon, configurationModel)
    }
    else {
      ThinClientRunConfiguration(runConfigurationLifetime, project, configurationFactory, configurationModel)
    }

    RunnerAndConfigurationSettingsImpl(runManager, realConfiguration, false).also { impl ->

      // this sets the intermediate-level group for the run configuration (e.g. in the list of configurations in the left subpanel of
      // the Run/Debug configurations dialog)
      impl.folderName = configurationModel.folderName
      impl.isActivateToolWindowBeforeRun = configurationModel.isActivateToolWindowBeforeRun
      impl.isFocusToolWindowBeforeRun = configurationModel.isFocusToolWindowBeforeRun

      // The first block runs only if the lifetime is still alive, the second when it terminates.
      // The map entry is written before addConfiguration so code reacting to the addition can
      // already resolve the model key.
      runConfigurationLifetime.bracketIfAlive({
        modelKeyToUniqueId[modelUniqueId] = impl.uniqueID

        runManager.addConfiguration(impl)

        // If the current selection is a stub created for this same model key, the real settings
        // replace it.
        val id = with(ThinClientConfigurationStubs) { runManager.selectedConfiguration.stubOriginalId }
        if (id == modelUniqueId) {
          runManager.selectedConfiguration = impl
        }
      }, {
        // Skipped during service shutdown, when the whole service lifetime is ending.
        if (serviceLifetime.isAlive) {
          modelKeyToUniqueId.remove(modelUniqueId)
          runManager.removeConfiguration(impl)

          // While the remote reports a configuration change in progress, a stub for the same key
          // is selected so the selection survives removal; the re-added configuration then takes
          // over at the check above.
          if (model.configurationIsChanging.valueOrNull == true) {
            val settings = ThinClientConfigurationStubs.createAndAddStubSettings(runManager, project, modelUniqueId)
            runManager.selectedConfiguration = settings
          }
        }
      })
    }
  }

  private fun bindActiveTarget(model: CodeWithMeRunConfigurationsModel, activeTarget: ExecutionTargetModel) {
    // Is not set locally - set locally from remote
    if ((model.activeExecutionTarget as RdReactiveBase).isLocalChange) {
      return
    }
    val targetManager = ExecutionTargetManager.getInstance(project)
    val correspondingLocalTarget = ThinClientExecutionTargetProvider.convertModelToTarget(activeTarget)
    val holder = project.service<ThinClientContextExecutionTargetHolder>()
    // the holder exposes the target only while it is being activated
    val previousTarget = holder.contextTarget
    // contextTarget is restored in finally, so it stays set only while activeTarget is being
    // assigned, even if that assignment throws.
    try {
      holder.contextTarget = correspondingLocalTarget
      targetManager.activeTarget = correspondingLocalTarget
    }
    finally {
      holder.contextTarget = previousTarget
    }
  }

  private fun syncRunHistoryAndPinned(model: CodeWithMeRunConfigurationsModel, connection: MessageBusConnection) {
    model.startHistoryState.advise(serviceLifetime) { stateModel ->
      syncStartHistory(stateModel)
    }
    // Shared by both pin handlers: a local toggle fires model.togglePin, and if that comes back
    // synchronously the model handler sees the flag and skips; a remote toggle applied locally
    // republishes on the topic, and the topic listener skips as well.
    val localStateChange = Ref.BooleanRef()
    connection.subscribe(RunConfigurationStartHistory.TOPIC, object : RunConfigurationStartHistory.Listener {
      override fun togglePin(setting: RunnerAndConfigurationSettings) {
        withLocalChange(localStateChange) {
          val uniqueID = setting.uniqueID
          // Zero or several model keys for one local id are logged as an error and nothing is
          // sent.
          val modelKey = modelKeyToUniqueId.getKeysByValue(uniqueID)?.singleOrNull()
          if (modelKey == null) {
            logger.error("Failed to get a unique id from a run configuration, uniqueID = '$uniqueID'")
          }
          else {
            model.togglePin.fire(modelKey)
          }
        }
      }
    })
    model.togglePin.advise(serviceLifetime) { uniqueID ->
      withLocalChange(localStateChange) {
        // An unknown model key or settings no longer present in RunManager are dropped silently.
        val id = modelKeyToUniqueId[uniqueID] ?: return@withLocalChange
        val settings = RunManager.getInstance(project).allSettings.find { it.uniqueID == id } ?: return@withLocalChange
        RunConfigurationStartHistory.getInstance(project).togglePin(settings)
      }
    }
    // Not guarded by the flag; when several settings share the id, the last match is registered.
    model.registerStartedConfiguration.advise(serviceLifetime) { uniqueID ->
      val id = modelKeyToUniqueId[uniqueID] ?: return@advise
      val settings = RunManager.getInstance(project).allSettings.findLast { it.uniqueID == id } ?: return@advise
      RunConfigurationStartHistory.getInstance(project).register(settings)
    }
  }

  /**
   * Replaces the whole local history and pinned state with the remote lists; duplicate ids
   * collapse because both are stored as sets.
   */
  private fun syncStartHistory(stateModel: StartHistoryStateModel) {
    RunConfigurationStartHistory.State().also { state ->
      state.history = stateModel.history.map { RunConfigurationStartHistory.Element(it) }.toMutableSet()
      state.pinned = stateModel.pinned.map { RunConfigurationStartHistory.Element(it) }.toMutableSet()
      RunConfigurationStartHistory.getInstance(project).loadState(state)
    }
  }

  /**
   * Non-reentrant guard: while the flag is set, nested calls do nothing, and finally resets it
   * even when block throws.
   */
  private fun withLocalChange(localStateChange: Ref.BooleanRef, block: () -> Unit) {
    if (localStateChange.element) {
      return
    }
    localStateChange.element = true
    try {
      block()
    }
    finally {
      localStateChange.element = false
    }
  }

  fun adviseOnCurrentConfiguration(model: CodeWithMeRunConfigurationsModel) {
    // When RunManager is not yet initialized, subscription is deferred to the UI thread, where
    // getInstance forces initialization before the current configuration is applied.
    if (project.getUserData(RunManager.IS_RUN_MANAGER_INITIALIZED) != true) {
      // RunManager is initialized on the UI thread before the current configuration is tracked
      serviceLifetime.launchOnUi {
        RunManager.getInstance(project)
        model.clientCurrentConfiguration.advise(serviceLifetime) { modelConfigurationId ->
          adviseCurrentConfigurationChange(model, modelConfigurationId)
        }
      }
      return
    }
    model.clientCurrentConfiguration.advise(serviceLifetime) { modelConfigurationId ->
      adviseCurrentConfigurationChange(model, modelConfigurationId)
    }
  }

  /**
   * null clears the selection. A known key selects its mapped settings. An unknown key creates and
   * selects a stub that bindRunConfiguration later replaces. A mapped id missing from RunManager
   * is logged and the selection is left unchanged.
   */
  private fun adviseCurrentConfigurationChange(model: CodeWithMeRunConfigurationsModel, modelConfigurationId: String?) {
    // Is not set locally - set locally from remote
    if ((model.clientCurrentConfiguration as? RdProperty<*>)?.isLocalChange == true) {
      return
    }
    val runManager = RunManagerImpl.getInstanceImpl(project)
    if (modelConfigurationId == null) {
      runManager.selectedConfiguration = null
    }
    else {
      val uniqueId = modelKeyToUniqueId[modelConfigurationId]
      val settings = if (uniqueId == null) {
        logger.info("Settings for modelConfigurationId='$modelConfigurationId' are not found in unique id map, creating stub")
        ThinClientConfigurationStubs.createAndAddStubSettings(runManager, project, modelConfigurationId)
      }
      else {
        logger.info("Settings found for modelConfigurationId='$modelConfigurationId'")
        runManager.allSettings.find { it.uniqueID == uniqueId } ?: run {
          logger.error("Can't set new selected configuration: configuration with id = $uniqueId was not found")
          return
        }
      }
      runManager.selectedConfiguration = settings
    }
  }

  /**
   * Returns null for settings with no model key and throws if more than one key maps to the same
   * local uniqueID.
   */
  fun getRemoteUniqueId(settings: RunnerAndConfigurationSettings): String? {
    val candidates = modelKeyToUniqueId.getKeysByValue(settings.uniqueID) ?: return null
    if (candidates.size > 1) throw IllegalStateException("More than one remote unique id correspond to $settings (${settings.uniqueID}): [${candidates.joinToString()}]")
    return candidates.singleOrNull()
  }

  /**
   * Example: an execution count of 2 gives true; a count of 0, an absent entry or settings with no
   * model key give false. The model is fetched through IdeBackend for this project, not taken from
   * a bound instance.
   */
  fun isRunningOnHost(settings: RunnerAndConfigurationSettings): Boolean {
    val runConfigurationID = getRemoteUniqueId(settings) ?: return false
    val model = IdeBackend.getInstance(project).solution.codeWithMeRunConfigurationsModel
    val count = model.executingConfigurations[runConfigurationID]
    return count != null && count > 0
  }
}

// The host example's part for the IDE plug-ins II (space, cwm, platform/execution, platform/vcs, jupyter, ml, codeInsight):
// what their plug-in descriptors declare (services, actions, extensions, notification groups, registry keys, protocol
// listeners, project activities), registered in the IDE stand-in as the platform reads them from the descriptors. Classes are
// named as a descriptor names them and created when the platform would create them, so one that cannot load (the cwm classes
// whose hidden-string tables are empty) fails there and is logged, as the platform logs it; the others go on.
// vcs, ml and codeInsight declare nothing the host creates: their parts are called by the IDE's diff, completion and editors;
// -Dvcs.diff=FILE1,FILE2 opens a diff as the IDE's diff would, -Djupyter.notebook=FILE a notebook editor as the IDE would.
// Space: given -Dspace.server=URL and -Dspace.token=TOKEN, the user signs in to that team server as the project opens;
// -Dspace.deeplink=LINK opens a deep link as the gateway would (its connection window), with JetBrains Clients from -Dspace.clients=DIR.
// -Dthin.client=RUN[,RUN...] [-Dthin.client.tests=TEST[,TEST...]]: a guest connects to the host (its session's protocol models, in-process).
// Settings pages (<applicationConfigurable instance=...>): -Djupyter.settings and -Dcwm.settings open Jupyter's and code with me's
// as the project opens; a page shows until the project closes.
package ide.host

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.options.CodeWithMeHostConfigurable
import com.intellij.cwm.plugin.options.CodeWithMeProvisionerState
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfigCollector
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.diff.editor.DiffEditorViewerFileEditor
import com.intellij.diff.editor.SimpleDiffVirtualFile
import com.intellij.diff.requests.DiffRequest
import com.intellij.diff.tools.util.side.TwosideTextDiffViewer
import com.intellij.diff.util.Side
import com.intellij.indexing.shared.download.sharedIndexSuggesterEP
import com.intellij.jupyter.core.core.impl.file.singleFile.JupyterFileModelCache
import com.intellij.jupyter.core.core.impl.file.singleFile.JupyterFileSaveChangeListener
import com.intellij.jupyter.core.core.impl.file.singleFile.JupyterTextPresentationTransformer
import com.intellij.jupyter.core.jupyter.helper.getNotebookFile
import com.intellij.jupyter.core.jupyter.settings.ui.JupyterDSSettingsConfigurable
import com.intellij.notification.NotificationGroupManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.transformer.TextPresentationTransformers
import com.intellij.platform.execution.frontend.split.configurations.PortForwardingPanelControl
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunConfigurationsHost
import com.intellij.platform.execution.frontend.split.configurations.ThinClientTestRunContentHost
import com.intellij.platform.execution.frontend.split.debugger.ThinClientDebuggerHost
import com.intellij.openapi.util.Disposer
import com.intellij.platform.vcs.backend.split.diff.BackendDiffFileEditorNavigatable
import com.intellij.platform.vcs.backend.split.diff.canExtractRequestChain
import com.intellij.platform.vcs.backend.split.diff.createDiffNavigatable
import com.intellij.platform.vcs.backend.split.diff.extractRequestChain
import com.intellij.platform.vcs.backend.split.diff.getDiffEditorTabName
import com.intellij.serviceContainer.ComponentManagerImpl
import com.intellij.space.components.SpaceWorkspaceComponent
import com.intellij.space.index.SpaceSharedIndexSuggester
import com.intellij.space.utils.LifetimedDisposable
import com.jetbrains.codeWithMe.model.BePortForwardingPanel
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.ui.bindable.ViewBinders
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.URLDecoder
import java.nio.file.Path
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.space.gateway.web.flow.neww.SpaceOpenInIdeConnectionProvider
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.intellij.execution.RunManager
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.testframework.sm.SMTestRunnerConnectionUtil
import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.intellij.execution.testframework.sm.runner.ui.SMTRunnerConsoleView
import com.intellij.platform.execution.frontend.split.tests.ThinClientTestConsoleProperties
import com.jetbrains.codeWithMe.model.*
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.ThinClientFakeProcessHandler
import javax.swing.SwingUtilities
import kotlinx.coroutines.withContext
import runtime.ui

/**
 * Registration runs in two calls, and their order matters: register runs once for the application,
 * and projectOpened runs after the project is open. Neither call throws when a class cannot be
 * created or a step fails. Each such failure is logged as a warning and returned in a map keyed by
 * class name (or by the option's value), so every later class and step still runs and the caller
 * can print what failed.
 */
object PluginsIIHost {
  private val LOG = Logger.getInstance(PluginsIIHost::class.java)

  /** <action id=... class=...>: an action's id is its class's simple name, as when a descriptor gives none. */
  val actionClasses = listOf(
    "com.intellij.jupyter.core.core.impl.actions.run.NotebookRunCellInsertBelowAction",
    "com.intellij.jupyter.core.core.impl.actions.run.NotebookRunCellSelectBelowAction",
    "com.intellij.cwm.plugin.common.toolbar.ForceOthersToFollowAction",
    "com.intellij.cwm.plugin.common.toolbar.CurrentLeadUnfollowAction",
    "com.intellij.cwm.plugin.common.toolbar.EscUnfollowUserAction",
    "com.intellij.cwm.plugin.common.toolbar.CWMLearnMoreAction",
    "com.intellij.cwm.plugin.common.telephony.CWMTelephonyGroup",
    "com.intellij.cwm.plugin.common.telephony.CallLabelAction",
    "com.intellij.cwm.plugin.common.telephony.LeaveCallAction",
    "com.intellij.cwm.plugin.common.telephony.OpenCallWindowAction",
    "com.intellij.cwm.plugin.common.telephony.OpenDevToolsAction",
  )

  /** <projectService serviceInterface=... serviceImplementation=...>; the other services are their own implementation. */
  val projectServices = listOf(
    "com.intellij.cwm.plugin.common.users.UserManager" to "com.intellij.cwm.frontend.users.ThinClientUserManager",
    "com.intellij.cwm.plugin.following.FollowMeManager" to HostFollowMeManager::class.java.name,
  )

  /** Project services created when the project opens (preloaded). */
  val preloadedProjectServices = listOf("com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker")

  /** <postStartupActivity implementation=...>, in descriptor order. */
  val projectActivities = listOf(
    "com.intellij.space.index.SpaceSharedIndexStartupActivity",
    "com.intellij.cwm.plugin.common.toolbar.CodeWithMeToolbarUpdaterProjectActivity",
    "com.intellij.cwm.plugin.internal.RdServerOnProjectOpen",
  )

  /** The protocol's per-project extension listeners, by the model they listen for. */
  private val protocolListeners: List<SolutionExtListener<*>> = listOf(
    ThinClientRunConfigurationsHost.Listener(), ThinClientTestRunContentHost.Listener(), ThinClientDebuggerHost.ProtocolListener())

  /** What the application gets from the descriptors. Returns the actions that could not be created, by class name. */
  fun register(application: ApplicationImpl): Map<String, Throwable> {
    // jupyter
    TextPresentationTransformers.register("ipynb", JupyterTextPresentationTransformer())
    // The two groups are only looked up, and the results are dropped; the calls match the
    // descriptor's notification group entries.
    NotificationGroupManager.getInstance().run { getNotificationGroup("Jupyter"); getNotificationGroup("Jupyter Event Log") }
    // Registry keys are registered with the descriptor's default, "false" here, so code that reads
    // the key finds it declared.
    Registry.register("jupyter.vcs.commit.without.output.enabled", "false")
    // cwm
    NotificationGroupManager.getInstance().getNotificationGroup(UserNotifications.group.displayId)
    // Declared with its default of "false", like the other registry keys in this method.
    Registry.register("remotedev.run.in.docker", "false")
    // the provisioner's state goes to the lobby server settings: with no enterprise server configured, the public lobby
    kotlinx.coroutines.runBlocking { LobbyServerConfigCollector(service<CodeWithMeSystemSettings>()).emit(CodeWithMeProvisionerState.Public) }
    // platform/execution
    Registry.register("rdct.lux.debugger.toolwindow", "false")
    // Binds the port-forwarding panel model class to its Swing control, so a BePortForwardingPanel
    // reaching the view layer is shown through PortForwardingPanelControl.
    ViewBinders.register(BePortForwardingPanel::class.java, PortForwardingPanelControl())
    // space
    sharedIndexSuggesterEP.point.registerExtension(SpaceSharedIndexSuggester(), application)
    // Two sets of deserializers and arenas go into the one global serialization registry: first
    // the client API's, then the ones of the same names under circlet.rd.api.impl. They are added
    // here, in register, so they are in place before projectOpened's sign-in runs.
    ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    registerArenas(ExtendableSerializationRegistry.global.arenasRegistry)
    circlet.rd.api.impl.ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    circlet.rd.api.impl.registerArenas(ExtendableSerializationRegistry.global.arenasRegistry)
    // openDeepLink looks for its provider on this extension point; without this registration every
    // deep link ends in its "no connection provider accepts" error.
    GatewayConnectionProvider.EP_NAME.point.registerExtension(SpaceOpenInIdeConnectionProvider(), application)

    // Insertion order is kept, so the returned failures follow the order of actionClasses.
    val failed = LinkedHashMap<String, Throwable>()
    for (name in actionClasses) {
      try {
        // The id is the text after the last dot, so
        // "com.intellij.cwm.plugin.common.toolbar.CWMLearnMoreAction" is registered as
        // "CWMLearnMoreAction". A class that fails to load or initialize, or that is not an
        // AnAction, throws here and is caught below.
        ActionManager.getInstance().registerAction(name.substringAfterLast('.'), create(name, application) as AnAction)
      }
      catch (e: Throwable) {
        // Throwable rather than Exception, because a class whose static initializer fails throws
        // an Error, and one such class must not keep the remaining actions from being registered.
        LOG.warn("cannot create action $name", e)
        failed[name] = e
      }
    }
    // An empty map means every action was registered.
    return failed
  }

  /**
   * The project opens: the user signs in to the team server given (-Dspace.server, -Dspace.token), then its services as declared,
   * the preloaded ones, then the project activities. Returns what could not be created or failed to run, by class name.
   */
  suspend fun projectOpened(project: ProjectImpl): Map<String, Throwable> {
    // Interface-to-implementation pairs are registered before anything asks for them, so
    // FollowMeManager resolves to HostFollowMeManager, which guestConnected casts to. classOf
    // loads without initializing, so no code of these classes runs yet. This loop is outside any
    // try, so a name that does not resolve ends projectOpened with its exception instead of being
    // collected.
    for ((service, implementation) in projectServices) project.registerService(classOf(service), classOf(implementation))
    val failed = LinkedHashMap<String, Throwable>()
    // Sign-in happens only when -Dspace.server is given; when -Dspace.token is absent, an empty
    // token is passed.
    System.getProperty("space.server")?.let { server ->
      val lifetime = LifetimedDisposable().also { Disposer.register(ApplicationManager.getApplication(), it) }.lifetime
      try {
        val workspace = SpaceWorkspaceComponent.getInstance()
        // signIn runs in the ui coroutine context. projectOpened suspends until it completes, and
        // main blocks on that through runBlocking.
        withContext(ui) { workspace.signIn(lifetime, server, System.getProperty("space.token", "")) }
        // Either value is printed as "null" when the workspace holds no server or no user.
        println("Space: signed in to ${workspace.workspace.value?.server} as ${workspace.workspace.value?.me?.value?.username}")
      }
      catch (e: Throwable) {
        LOG.warn("cannot sign in to $server", e)
        // Keyed by the workspace component's class name, not by the server URL.
        failed[SpaceWorkspaceComponent::class.java.name] = e
      }
    }
    for (name in preloadedProjectServices) {
      try {
        // The service is asked for and dropped, which creates it. A failure in its construction is
        // recorded under its class name.
        project.getService(classOf(name))
      }
      catch (e: Throwable) {
        LOG.warn("cannot create service $name", e)
        failed[name] = e
      }
    }
    // Activities are created in the project's container and run in descriptor order. Each execute
    // is awaited before the next starts, and one that throws is recorded while the rest still run.
    for (name in projectActivities) {
      try {
        (create(name, project) as ProjectActivity).execute(project)
      }
      catch (e: Throwable) {
        LOG.warn("project activity $name failed", e)
        failed[name] = e
      }
    }
    // Only the presence of each property counts, not its value, and both pages may be opened.
    if (System.getProperty("jupyter.settings") != null) PluginsIHost.showPage(project, JupyterDSSettingsConfigurable())
    if (System.getProperty("cwm.settings") != null) PluginsIHost.showPage(project, CodeWithMeHostConfigurable())
    // The runs are split on commas, so "A,B" gives two run configurations. Without
    // -Dthin.client.tests the test list is empty and guestConnected stops before the test console.
    // Any failure is recorded under "thin.client".
    System.getProperty("thin.client")?.let { runs ->
      runCatching { guestConnected(project, runs.split(','), System.getProperty("thin.client.tests")?.split(',').orEmpty()) }
        .onFailure { LOG.warn("guest session failed", it); failed["thin.client"] = it }
    }
    // A failed deep link is recorded under the link text itself.
    System.getProperty("space.deeplink")?.let { link ->
      runCatching { openDeepLink(link) }.onFailure { LOG.warn("cannot open $link", it); failed[link] = it }
    }
    // Recorded under the given path when the file has no document or the notebook cannot be read.
    System.getProperty("jupyter.notebook")?.let { path ->
      runCatching { openNotebook(project, VirtualFile(Path.of(path))) }.onFailure { LOG.warn("cannot open notebook $path", it); failed[path] = it }
    }
    // "a.txt,b.txt" gives two files, and openDiff uses only the first two. A single path fails on
    // the missing second file and is recorded under the whole unsplit value.
    System.getProperty("vcs.diff")?.let { paths ->
      runCatching { openDiff(project, paths.split(',').map { VirtualFile(Path.of(it)) }) }.onFailure { LOG.warn("cannot open diff $paths", it); failed[paths] = it }
    }
    // Failures appear in the order the steps ran: sign-in, preloaded services, activities, then
    // the option-driven steps.
    return failed
  }

  /**
   * The gateway opens a deep link: its parameters go to the registered connection provider that accepts them, whose connection
   * window shows. The JetBrains Client a connection downloads comes from -Dspace.clients (DIR/<build>/...).
   */
  private suspend fun openDeepLink(link: String) {
    // Set before connect, so a client download made during the connection looks under this
    // directory.
    System.getProperty("space.clients")?.let { CodeWithMeClientDownloader.distributionsDir = Path.of(it) }
    // Parameters come from the part after '#', split on '&' and decoded as UTF-8, so
    // "...#type=a&name=x%20y" gives type to "a" and name to "x y". With no '#' the whole link is
    // parsed. A piece without '=' maps its whole text to an empty value, and a repeated key keeps
    // its last value.
    val parameters = link.substringAfter('#').split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
    // The first provider in extension order whose isApplicable accepts the map is used. The error
    // thrown when none does reaches projectOpened's runCatching.
    val provider = GatewayConnectionProvider.EP_NAME.extensionList.firstOrNull { it.isApplicable(parameters) } ?: error("no connection provider accepts $link")
    // A null handle means the provider opened nothing; it is turned into an error so the link is
    // recorded as failed.
    val handle = provider.connect(parameters, ConnectionRequestor.Web) ?: error("$link was not opened")
    println("gateway: connecting to ${handle.title}")
    // The connection window is opened later on the event thread; openDeepLink returns without
    // waiting for it.
    SwingUtilities.invokeLater { handle.customConnectionFrame() }
  }

  /**
   * The IDE opens a notebook file in an editor: the file's document, the editor, the notebook loaded for it and the save listener
   * set up on each new notebook editor. A cell added through the notebook marks the document unsaved; the editor closes with the
   * project, which saves the notebook into the file.
   */
  private fun openNotebook(project: ProjectImpl, file: VirtualFile) {
    // The editor is registered with the editor factory and tied to project disposal. It then gets
    // the model cache and the save listener, both before the notebook is read through
    // getNotebookFile.
    val editor = editor(project, file)
    EditorFactory.getInstance().register(editor)
    // The project's disposal, which main triggers when the frame closes, releases the editor.
    Disposer.register(project) { editor.release() }
    JupyterFileModelCache.registryForEditor(editor)
    JupyterFileSaveChangeListener.setup(editor)
    val notebook = editor.getNotebookFile().getNotebook()
    // An empty cell is appended, so a notebook of 3 cells prints 4. The unsaved flag shows whether
    // the change reached the file's document.
    notebook.addCell { source = "" }
    println("Jupyter: ${file.name}: a cell added (${notebook.cells.size} cells), document unsaved: " +
            FileDocumentManager.getInstance().isDocumentUnsaved(editor.document))
  }

  /** An editor of [file]'s document, as the IDE creates one for a file it opens. */
  private fun editor(project: ProjectImpl, file: VirtualFile) =
    EditorImpl(FileDocumentManager.getInstance().getDocument(file) ?: error("no file $file"), project, file)

  /**
   * The IDE's diff opens the first file against the second in a tab (one change, side by side, the right side current) and asks the
   * backend's diff functions for the tab's name, its request chain and a navigatable back to the tab.
   */
  private fun openDiff(project: ProjectImpl, files: List<VirtualFile>) {
    // The request's title names both files, for example "a.txt vs b.txt", and the virtual file
    // wraps that single request.
    val file = SimpleDiffVirtualFile(DiffRequest("${files[0].name} vs ${files[1].name}"))
    // The processor has exactly one change, the request itself, which is also its current change.
    val viewer = object : ChangeViewDiffRequestProcessor() {
      override fun iterateAllChanges() = listOf<Any>(file.request)
      override val currentChange: Any = file.request
    }
    // The left side edits the first file and the right side the second, each an EditorImpl over
    // its own file's document.
    viewer.activeViewer = TwosideTextDiffViewer(mapOf(Side.LEFT to editor(project, files[0]), Side.RIGHT to editor(project, files[1])))
    // When the chain cannot be extracted it stays null, and the requests print as "null".
    val chain = if (canExtractRequestChain(file)) extractRequestChain(file) else null
    // A navigatable of another type gives null, and its index and state then print as "null".
    val navigatable = createDiffNavigatable(project, file, DiffEditorViewerFileEditor(file, viewer)) as? BackendDiffFileEditorNavigatable
    println("diff: tab '${getDiffEditorTabName(file.name)}', requests ${chain?.requests?.map { it.name }}, " +
            "navigatable to change ${navigatable?.index} at ${navigatable?.navigationState}")
  }

  /**
   * A guest connects: the IDE creates the session's protocol models and tells their listeners, and the host user joins the
   * following. The backend shares the run configurations named; the guest selects the first and, given more, removes the last,
   * which the backend hears through the model. The first runs the tests named (a name ending in ! fails): the backend's test
   * events reach the guest's test console through its converter, which builds the test tree.
   */
  private fun guestConnected(project: ProjectImpl, runs: List<String>, tests: List<String>) {
    // The backend fills the run configurations model before any listener sees it. The type
    // "Application" and its factory "app-factory" go in first, because every run configuration
    // below names both.
    val session = project.frontendProjectSession
    val runsModel = session.protocolModel.codeWithMeRunConfigurationsModel
    runsModel.configurationTypes["Application"] = CodeWithMeConfigurationTypeModel("Application", "Application", "Application", null, "app", null, true)
    runsModel.configurationFactories["Application"] = listOf(CodeWithMeConfigurationFactoryModel("app-factory", "Application"))
    runs.forEachIndexed { i, name ->
      runsModel.runConfigurations["run$i"] = CodeWithMeRunConfigurationModel(name, "Application", "app-factory").apply {
        // When the guest fires remove on a configuration, the backend prints it and drops that key
        // from the map. The advice lasts as long as the project.
        remove.advise(project.lifetime) { println("backend: the guest removed $name"); runsModel.runConfigurations.remove("run$i") }
      }
    }
    // A null selection is ignored. Otherwise the key is looked up to print its name, which prints
    // "null" if the key is already gone.
    runsModel.clientCurrentConfiguration.advise(project.lifetime) { key -> key?.let { println("backend: the guest selected ${runsModel.runConfigurations[it]?.name}") } }
    val runManager = RunManager.getInstance(project)
    // Each model goes to every listener whose declared model type it is. This happens after the
    // backend's entries are in place and before the run manager is queried below.
    for (model in listOf(runsModel, session.protocolModel.testsRunContentModel, session.protocolModel.debuggerModel)) protocolModelCreated(project.lifetime, session, model)
    // Runs on the event thread, where HostFollowMeManager's dispatch-thread assertion holds. The
    // cast holds because projectOpened registered HostFollowMeManager for FollowMeManager.
    SwingUtilities.invokeAndWait {
      val following = FollowMeManager.getInstance(project) as HostFollowMeManager
      following.sessionStarted()
      // The host user joins first through sessionStarted, then a guest with ClientId "guest" and
      // name "guest".
      following.registerUser(project.lifetime, ClientId("guest"), "guest")
      println("following: users ${following.users.values.map { it.name }}")
    }
    // This list is taken before the removal below, so first and last still refer to the original
    // run configurations.
    val settings = runManager.allSettings
    println("guest: run configurations ${settings.map { it.name }}")
    runManager.selectedConfiguration = settings.first()
    // With runs A, B and C, the guest selects A and removes C, leaving A and B with A selected.
    // The removal reaches the backend through the remove advice above. With one run, nothing is
    // removed.
    if (settings.size > 1) runManager.removeConfiguration(settings.last())
    println("guest: run configurations ${runManager.allSettings.map { it.name }}, selected ${runManager.selectedConfiguration?.name}")
    // Without test names, the session ends after the run configuration steps.
    if (tests.isEmpty()) return

    // The console belongs to the first run configuration and runs under the debug executor.
    val console = SMTestRunnerConnectionUtil.createConsole("JUnit", ThinClientTestConsoleProperties(
      settings.first().configuration, DefaultDebugExecutor.getDebugExecutorInstance(), 1, "JUnit", null)) as SMTRunnerConsoleView
    val suite = settings.first().name
    val events = session.protocolModel.testsRunContentModel.testEvent
    // Events come in the order a test run reports them. First the tree is built: suite "0", then
    // one node per test with ids "1" to n under it. Then the run starts, each test starts and then
    // finishes or fails, and the suite and the run finish. Tests "t1" and "t2!" give nodes t1 (id
    // "1") and t2 (id "2"), and t2 fails with the message "failed".
    events.fire(SuiteTreeStarted(1, suite, null, "0", null))
    tests.forEachIndexed { i, test -> events.fire(SuiteTreeNodeAdded(1, false, test.removeSuffix("!"), null, "${i + 1}", "0")) }
    listOf(BuildTreeEnded(1), Started(1), SuiteStarted(1, suite, "0", null, null)).forEach(events::fire)
    tests.forEachIndexed { i, test ->
      events.fire(TestStarted(1, test.removeSuffix("!"), "${i + 1}", "0", null))
      // Only the failure branch strips the "!"; a name without it reaches TestFinished unchanged.
      events.fire(if (test.endsWith("!")) TestFailure(1, test.removeSuffix("!"), "${i + 1}", "failed", "", false, null, null)
                  else TestFinished(1, test, "${i + 1}", 1))
    }
    listOf(SuiteFinished(1, suite, "0"), Finished(1)).forEach(events::fire)
    // The console is attached only after every event above has been fired.
    console.attachToProcess(ThinClientFakeProcessHandler(project))
    val root = console.resultsProcessor.root
    // The tree is polled every 20 ms for up to 10 s, until the root leaves NOT_RUN and RUNNING.
    // After the deadline, the tree is printed in whatever state it has.
    val deadline = System.currentTimeMillis() + 10_000
    while (root.state in setOf(SMTestProxy.State.NOT_RUN, SMTestProxy.State.RUNNING) && System.currentTimeMillis() < deadline) Thread.sleep(20)
    // Prints a node and its subtree depth first, two spaces deeper per level, with the error
    // message in parentheses when there is one.
    fun print(node: SMTestProxy, indent: String) {
      println("$indent${node.name}: ${node.state}${node.errorMessage?.let { " ($it)" }.orEmpty()}")
      node.children.forEach { print(it, "$indent  ") }
    }
    println("guest: test tree of $suite")
    root.children.forEach { print(it, "  ") }
  }

  /** The backend created a per-project extension model: the listeners for its type get it, as the protocol would tell them. */
  fun protocolModelCreated(lifetime: Lifetime, session: ClientProjectSession, model: Any) {
    // Every listener is checked, so a model matching the types of several listeners reaches each
    // of them.
    for (listener in protocolListeners) {
      // The model type is SolutionExtListener's type argument among the interfaces the listener's
      // own class declares. A listener that gets SolutionExtListener only through a superclass
      // makes first throw, and a type argument that is not a plain class fails the cast.
      val modelType = listener.javaClass.genericInterfaces.filterIsInstance<java.lang.reflect.ParameterizedType>()
        .first { it.rawType == SolutionExtListener::class.java }.actualTypeArguments[0] as Class<*>
      // The cast is unchecked; isInstance has already matched the model against the listener's
      // type.
      @Suppress("UNCHECKED_CAST")
      if (modelType.isInstance(model)) (listener as SolutionExtListener<Any>).extensionCreated(lifetime, session, model)
    }
  }

  /** A class by name, not yet initialized (as a descriptor's class is loaded before it is created). */
  private fun classOf(className: String): Class<*> = Class.forName(className, false, PluginsIIHost::class.java.classLoader)

  /**
   * The class is instantiated by the given container: the application for actions, the project for
   * activities.
   */
  private fun create(className: String, container: ComponentManagerImpl): Any = container.instantiate(classOf(className))
}

/**
 * The host's side of following (the backend's FollowMeManager): the host user joins when a session starts; a following that
 * went on to another user is told to the user whose following moved.
 */
class HostFollowMeManager(private val project: Project) : FollowMeManager(project.lifetime) {
  /**
   * Called by guestConnected on the event thread; the host user lives as long as the project.
   */
  fun sessionStarted() = initializeHostUser(project.lifetime)

  /**
   * The dispatch-thread check goes to the application's assertion.
   */
  override fun assertIsDispatchThread() = ApplicationManager.getApplication().assertIsDispatchThread()

  /**
   * The notification goes to the project and names both the user now followed and the user behind
   * transitiveFollowId.
   */
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) =
    UserNotifications.showFollowingRetargetNotification(project, whomUser, getUser(transitiveFollowId))
}

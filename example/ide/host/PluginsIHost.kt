// The host example's part for the IDE plug-ins I (indexing, ssh, platform/ijent, station): what their plug-in descriptors
// declare (services, registry keys, configurables, actions, the checkSharedIndices command, the shared-index suggester, the
// application listener), registered in the IDE stand-in as the platform reads them, and the host's JDK in its JDK table and
// the project's module. Then the jobs the options ask for:
// --shared-indexes=URL (index server; with --shared-indexes-token=TOKEN its permanent token, --shared-indexes-consent=ALLOWED|DENIED
// the JDK consent) suggests the project JDK's shared indexes and downloads them when allowed (else the consent balloon asks);
// --show-shared-indexes performs ShowAttachedSharedIndexesAction; --check-shared-indices runs the command;
// --shared-indexes-settings and --ssh-settings open those settings pages; --ijent=DIR works in DIR through the IJent file
// system (the agent stand-in on a loopback port); --station asks the station's REST service (-Dide.station.port) who it is.
// --ssh=USER@HOST[:PORT] (an SSH server; --ssh-password=PASSWORD) with --rsync=LOCAL_DIR:REMOTE_DIR uploads through rsync,
// with --sftp=REMOTE_DIR shows the SFTP browser expanded there and lists it, with --ssh-tunnel=LOCAL_PORT:HOST:PORT forwards
// the local port to HOST:PORT through the server while the host runs.
package ide.host

import com.intellij.ide.AppLifecycleListener
import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.SharedIndexAuthHolder
import com.intellij.indexing.shared.download.SharedIndexAuthParams
import com.intellij.indexing.shared.download.SharedIndexConfigurable
import com.intellij.indexing.shared.download.SharedIndexDownloadConsentStore
import com.intellij.indexing.shared.download.SharedIndexDownloadExecutor
import com.intellij.indexing.shared.download.SharedIndexDownloadService
import com.intellij.indexing.shared.download.SharedIndexSuggesterConfigurable
import com.intellij.indexing.shared.download.permanentToken.PermanentAuthExtensionProvider
import com.intellij.indexing.shared.download.sharedIndexSuggesterEP
import com.intellij.indexing.shared.java.jdk.JdkIndexLookupRequest
import com.intellij.indexing.shared.java.jdk.JdkSharedIndexSuggesterConfigurable
import com.intellij.indexing.shared.java.jdk.JdkSupport
import com.intellij.indexing.shared.java.jdk.SharedJdkIndexChunkLocator
import com.intellij.indexing.shared.performanceTesting.CheckSharedIndices
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfiguration
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfigurationImpl
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.projectRoots.JavaSdk
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.JdkOrderEntry
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.ijent.IjentId
import com.intellij.platform.ijent.agent.LocalIjentAgent
import com.intellij.platform.ijent.fs.IjentFileSystemApi
import com.intellij.platform.ijent.fs.IjentFsResult
import com.intellij.platform.ijent.fs.IjentPath
import com.intellij.platform.ijent.fs.IjentPathResult
import com.intellij.platform.ijent.impl.GrpcIjentFileSystemApiDelegate
import com.intellij.platform.ijent.impl.proto.IjentGrpcGrpcKt
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.ConnectionBuilder
import com.intellij.ssh.RSyncUtil
import com.intellij.ssh.SshTunnelListener
import com.intellij.ssh.impl.sshj.tunnels.singleTunnelBroker
import com.intellij.ssh.interaction.PlatformSshPasswordProvider
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowser
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserTreeModel
import com.intellij.ssh.ui.sftpBrowser.SftpRemoteBrowserProvider
import com.intellij.station.core.services.IdeStationServerService
import com.intellij.station.core.services.IdeStationServiceAppListener
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexImpl
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtension
import com.intellij.util.indexing.ID
import com.intellij.indexing.shared.platform.impl.SharedIndexInfrastructure
import com.intellij.indexing.shared.platform.hash.SharedIndexHashProviders
import com.intellij.indexing.shared.platform.hash.SharedIndexMainContentHashProvider
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import javax.swing.JDialog
import javax.swing.JOptionPane
import javax.swing.JScrollPane
import javax.swing.SwingUtilities

/**
 * start registers the services, registry keys, extensions, action and listeners, and sets up the
 * project's JDK. Only then does it run the jobs that the options ask for, each after the
 * registrations it depends on.
 */
object PluginsIHost {
  /** The registry keys the descriptors declare, with their defaults. */
  val registryKeys = mapOf(
    "shared.indexes.download" to "true", "shared.indexes.jdk.download" to "true", "shared.indexes.url" to "https://index.localhost/",
    "shared.indexes.use.cdn.list" to "false", "shared.indexes.download.chunk.size" to "8388608",
    "shared.indexes.download.chunk.threads" to "2", "shared.indexes.wait" to "true",
    "ide.remote.interpreters.use.rsync" to "true", "ide.remote.interpreters.rsync.enabled.on.windows" to "false")

  /** What the descriptors register, then the options' jobs (see the top of this file). */
  fun start(application: ApplicationImpl, project: ProjectImpl, options: Map<String, String>) {
    // indexing
    application.registerService(SharedIndexChunkConfiguration::class.java, SharedIndexChunkConfigurationImpl::class.java)
    // The cast back to FileBasedIndexImpl further down holds because this is the implementation
    // registered here.
    application.registerService(FileBasedIndex::class.java, FileBasedIndexImpl::class.java)
    // A fixed ApplicationInfo instance replaces any lookup of the running product's build.
    application.registerServiceInstance(ApplicationInfo::class.java, ApplicationInfo(BuildNumber("IC", listOf(242, 1)), "2024.2"))
    // Every key is registered with its default before the option below overrides the URL.
    registryKeys.forEach { (key, value) -> Registry.register(key, value) }
    // With --shared-indexes=URL the index URL key takes that value; every other key keeps its
    // default.
    options["--shared-indexes"]?.let { Registry.get("shared.indexes.url").setValue(it) }
    // the index engine's: the shared-index infrastructure and main content hash, and a content index of the platform's
    FileBasedIndexInfrastructureExtension.EP_NAME.point.registerExtension(SharedIndexInfrastructure(), application)
    SharedIndexHashProviders.EP_NAME.point.registerExtension(SharedIndexMainContentHashProvider(), application)
    SharedIndexHashProviders.EP_NAME.point.registerExtension(com.intellij.indexing.shared.platform.hash.SharedIndexCrcArchiveHashProvider(), application)
    application.messageBus.connect(application).subscribe(com.intellij.util.indexing.diagnostic.ProjectIndexingActivityHistoryListener.TOPIC,
      com.intellij.indexing.shared.platform.impl.SharedIndexProjectIndexingHistoryListener())
    // A content index named "IdIndex" at version 1; the initialisation call that follows sees it
    // among the registered indexes.
    FileBasedIndexExtension.EXTENSION_POINT_NAME.point.registerExtension(object : FileBasedIndexExtension<String, Int>() {
      override fun getName(): ID<String, Int> = ID.create("IdIndex")
      override fun getVersion() = 1
    }, application)
    (service<FileBasedIndex>() as FileBasedIndexImpl).indicesInitialized()
    // The suggester registered here is separate from the locator created again later just to print
    // suggestions.
    sharedIndexSuggesterEP.point.registerExtension(SharedJdkIndexChunkLocator(), application)
    SharedIndexSuggesterConfigurable.EP_NAME.point.registerExtension(JdkSharedIndexSuggesterConfigurable(), application)
    // The action class is created by name through the application container and registered under
    // the id that --show-shared-indexes looks up.
    ActionManager.getInstance().registerAction("ShowAttachedSharedIndexes", create("com.intellij.indexing.shared.platform.impl.ShowAttachedSharedIndexesAction", application) as AnAction)
    // station: the application listener, told once the application has started
    application.messageBus.connect(application).subscribe(AppLifecycleListener.TOPIC, IdeStationServiceAppListener())
    // On disposal of the application the station server is stopped, but only if it was ever
    // created.
    Disposer.register(application) { IdeStationServerService.getInstanceIfCreated()?.stop() }

    // The host's JDK (the one it runs on) in the JDK table, the project's SDK, inherited by the project's module.
    val jdk = object : Sdk {
      // Named after the running feature version: on a JVM with feature version 21 this gives
      // "jdk-21".
      override val name = "jdk-" + Runtime.version().feature()
      override val homePath: String = System.getProperty("java.home")
      override val versionString: String = Runtime.version().toString()
      override val sdkType = JavaSdk.getInstance()
    }
    // The JDK enters the table first and then becomes the project SDK.
    ProjectJdkTable.getInstance().addJdk(jdk)
    ProjectRootManager.getInstance(project).projectSdk = jdk
    // The module's JDK entry reads the project SDK on every access, so a later change of the
    // project SDK shows through it.
    ModuleManager.getInstance(project).newModule(project.name).orderEntries += object : JdkOrderEntry {
      override val jdk get() = ProjectRootManager.getInstance(project).projectSdk
    }
    // Runs this project activity to completion before going on.
    runBlocking { (create("com.intellij.indexing.shared.java.jdk.RunConfigurationsUnknownJdkContributorRefresher", project) as ProjectActivity).execute(project) }
    // the station's server binds -Dide.station.port as the application starts: a port already taken ends the host
    runCatching { application.messageBus.syncPublisher(AppLifecycleListener.TOPIC).appStarted() }.onFailure {
      // Walks the cause chain to its last link and reports that root cause's message with the port
      // property's value.
      fail("station: -D${IdeStationServerService.PORT_PROPERTY}=${System.getProperty(IdeStationServerService.PORT_PROPERTY)}: ${generateSequence(it) { it.cause }.last().message}")
    }

    // The token and consent options take effect only together with --shared-indexes.
    options["--shared-indexes"]?.let { url ->
      options["--shared-indexes-token"]?.let { token ->
        service<SharedIndexAuthHolder>().register(url, PermanentAuthExtensionProvider().newAuthExtension(SharedIndexAuthParams(url, mapOf("insecureToken" to token))))
      }
      options["--shared-indexes-consent"]?.let {
        // valueOf accepts only the enum names ALLOWED and DENIED; anything else throws
        // IllegalArgumentException.
        service<SharedIndexDownloadConsentStore>().setDecisionFor(JdkIndexLookupRequest.decisionKey, IndexDownloadConsentDecision.valueOf(it))
      }
      println("JDK ${jdk.name} fingerprint: ${JdkSupport.computeJdkFingerprint(jdk)}")
      println("suggested: " + SharedJdkIndexChunkLocator().suggestIndexes(project).joinToString { it.sharedIndexId.toString() })
      // The rescan submits download tasks; awaitDownloads waits three rounds so that tasks
      // submitted by those tasks finish too, before the attached chunks are printed.
      service<SharedIndexDownloadService>().rescanNow(project)
      awaitDownloads()
      println("attached chunks: ${SharedIndexChunkConfiguration.getInstance().getAttachedChunks(project)}")
    }
    // The action registered above is invoked on the event thread, and the call waits for it.
    if ("--show-shared-indexes" in options) ActionManager.getInstance().getAction("ShowAttachedSharedIndexes").let {
      SwingUtilities.invokeAndWait { it.actionPerformed(AnActionEvent.createFromAnAction(it, null, "PluginsIHost", com.intellij.ide.DataManager.getInstance().getDataContext(null))) }
    }
    if ("--check-shared-indices" in options) {
      // the engine indexes the project's files, as its scanning does once chunks are attached
      (service<FileBasedIndex>() as FileBasedIndexImpl).indexProjectFiles(project)
      // The check may take up to 60 seconds; any failure, including the timeout, prints its
      // message, and success prints "done".
      val answer = runCatching { CheckSharedIndices(CheckSharedIndices.PREFIX, 1).execute(PlaybackContext(project)).blockingGet(60, TimeUnit.SECONDS) }
      println("checkSharedIndices: " + answer.fold({ "done" }, { it.message }))
    }
    if ("--shared-indexes-settings" in options) showPage(project, SharedIndexConfigurable(project))
    // ssh: the SSH configurations page (<projectConfigurable instance=...>)
    if ("--ssh-settings" in options) showPage(project, create("com.intellij.ssh.ui.unified.SshConfigsMasterComponent\$MainSshConfigsMasterComponent", project) as Configurable)
    // Any exception thrown in ssh ends the remaining ssh jobs and is printed; start itself goes
    // on.
    options["--ssh"]?.let { server -> runCatching { ssh(application, project, server, options) }.onFailure { println("ssh: $server: $it") } }
    options["--ijent"]?.let { ijent(File(it)) }
    // With no station instance, the disabled reason is printed, or "headless" when none is given.
    if ("--station" in options) IdeStationServerService.getInstanceIfCreated().let { station ->
      if (station == null) println("station: not started (${IdeStationServerService.getDisabledReason() ?: "headless"})")
      else println("station: /api/ide -> " + HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI("http://127.0.0.1:${station.port}/api/ide")).build(), HttpResponse.BodyHandlers.ofString()).body())
    }
  }

  /** Waits for the download tasks submitted so far, and for those they submit. */
  private fun awaitDownloads() = repeat(3) { service<SharedIndexDownloadExecutor>().submitPreProgressSync(null) {}.get() }

  /** Shows a settings page (waiting until it shows); it is cancelled when the project closes. */
  internal fun showPage(project: ProjectImpl, page: Configurable) {
    // Collects every option pane inside a window that is currently showing.
    fun shown(): List<JOptionPane> =
      java.awt.Window.getWindows().filter { it.isShowing }.flatMap { com.intellij.util.ui.UIUtil.findComponentsOfType(it, JOptionPane::class.java) }
    // The wait ends once the count of showing panes changes, or after ten seconds, checking every
    // 100 ms.
    val before = shown().size
    SwingUtilities.invokeLater { println("${page.displayName} applied: ${ShowSettingsUtil.getInstance().editConfigurable(project, page)}") }
    val deadline = System.currentTimeMillis() + 10_000
    while (shown().size == before && System.currentTimeMillis() < deadline) Thread.sleep(100)
    // When the project is disposed, every showing pane is set to CANCEL_OPTION on the event
    // thread.
    Disposer.register(project) { SwingUtilities.invokeLater { shown().forEach { it.value = JOptionPane.CANCEL_OPTION } } }
  }

  /** The IJent file system over a gRPC channel to the agent: lists [dir], writes, appends to and reads ijent.txt, stats a missing path. */
  private fun ijent(dir: File) = runBlocking {
    val agent = LocalIjentAgent()
    // agent.start() returns the port that the plaintext channel to the loopback address connects
    // to.
    val channel = NettyChannelBuilder.forAddress("127.0.0.1", agent.start()).usePlaintext().build()
    try {
      // UNIX paths are used, and the runBlocking scope is the file system's coroutine scope.
      val fs = GrpcIjentFileSystemApiDelegate(IjentId("host"), this, IjentGrpcGrpcKt.IjentGrpcCoroutineStub(channel), IjentPath.Absolute.OS.UNIX)
      // The cast assumes that parsing the absolute path succeeds.
      fun path(f: File) = (IjentPath.Absolute.parse(f.absolutePath, IjentPath.Absolute.OS.UNIX) as IjentPathResult.Ok).path
      val file = path(File(dir, "ijent.txt"))
      // The first pass truncates or creates the file and the second appends, so it ends up holding
      // "written appended".
      for ((text, append) in listOf("written" to false, " appended" to true)) {
        when (val writer = fs.fileWriter(file, append, truncateExisting = !append, IjentFileSystemApi.FileWriterCreationMode.ALLOW_CREATE)) {
          is IjentFsResult.Ok -> writer.value.run { write(ByteBuffer.wrap(text.toByteArray())); close() }
          is IjentFsResult.Error -> println("ijent: cannot write $file: ${writer.error}")
        }
      }
      // as? yields null on an error result, so a failed listing prints null.
      println("ijent: ls $dir -> ${(fs.listDirectory(path(dir)) as? IjentFsResult.Ok)?.value}")
      when (val reader = fs.fileReader(file)) {
        is IjentFsResult.Ok -> {
          // A single read of at most 256 bytes. Only the bytes up to the buffer's position are
          // decoded, and the count returned by read is printed beside them.
          val bytes = ByteBuffer.allocate(256)
          val read = reader.value.read(bytes)
          reader.value.close()
          println("ijent: $file -> ${String(bytes.array(), 0, bytes.position())} ($read)")
        }
        is IjentFsResult.Error -> println("ijent: cannot read $file: ${reader.error}")
      }
      // Stats a path named "missing" in dir and prints the error value carried by its result.
      println("ijent: stat ${dir}/missing -> ${fs.stat(path(File(dir, "missing")), true).error.error}")
    }
    finally {
      // The channel closes before the agent stops, on every path out of the try.
      channel.shutdownNow()
      agent.stop()
    }
  }

  /**
   * The ssh plug-in's jobs against [server] (USER@HOST[:PORT]), logging in with --ssh-password (a new host key is accepted, as
   * rsync's prompt is answered): --rsync=LOCAL_DIR:REMOTE_DIR uploads, --sftp=REMOTE_DIR shows the SFTP browser there and lists
   * it, --ssh-tunnel=LOCAL_PORT:HOST:PORT forwards the local port through the server until the project closes.
   */
  private fun ssh(application: ApplicationImpl, project: ProjectImpl, server: String, options: Map<String, String>) {
    // "me@box:2222" gives user "me", host "box" and port 2222, while "me@box" falls back to port
    // 22. With no '@', the whole string serves as both user and host.
    val user = server.substringBefore('@')
    val host = server.substringAfter('@').substringBeforeLast(':')
    val port = server.substringAfter('@').substringAfterLast(':', "22").toInt()
    val password = options["--ssh-password"]
    // Only a builder is made here; each job below that needs a session opens its own client with
    // connect().
    val connection = ConnectionBuilder(host)
      .withSshPasswordProvider(PlatformSshPasswordProvider(host, port, user, { password }, { null }, { null }, true))
      .withSshConnectionConfig { it.copy(port = port, user = user, acceptNewHostKeys = true) }
    // LOCAL_DIR:REMOTE_DIR is split at the first colon, so REMOTE_DIR may contain colons but
    // LOCAL_DIR may not.
    options["--rsync"]?.let { paths ->
      val credentials = object : RemoteCredentials {
        override fun getHost() = host
        override fun getPort() = port
        override fun getUserName() = user
        override fun getPassword() = password
        override fun getPassphrase(): String? = null
        override fun getPrivateKeyFile(): String? = null
      }
      // The upload runs only when rsync is found; otherwise the job just prints that it is
      // missing.
      if (!RSyncUtil.canUseRSync()) println("rsync: not installed")
      else runCatching {
        RSyncUtil.uploadWithRSync(paths.substringBefore(':'), paths.substringAfter(':'), credentials, object : RSyncUtil.IndicatorWrapper {
          // The indicator never cancels, prints rsync's output as it arrives, and reports the exit
          // code at the end.
          override fun isCanceled() = false
          override fun checkCanceled() {}
          override fun addText(text: String, key: Key<*>) = print(text)
          override fun finished(exitCode: Int) = println("rsync: exit code $exitCode")
        })
      }.onFailure { println("rsync: ${it.message}") }
    }
    options["--sftp"]?.let { dir ->
      val client = connection.connect()
      // The SSH client stays open until the project is disposed.
      Disposer.register(project) { client.close() }
      val sftp = client.newSFTPClient()
      // The browser and its dialog are built on the event thread, and the browser comes back to
      // this thread.
      val browser = onEdt {
        RemoteBrowser(SftpRemoteBrowserProvider(sftp), foldersOnly = false, parentDisposable = project, pathToExpand = dir).also { browser ->
          val dialog = JDialog(null as java.awt.Frame?, "SFTP: $server")
          dialog.contentPane.add(JScrollPane(browser))
          dialog.setBounds(920, 0, 300, 400)
          dialog.isVisible = true
          Disposer.register(project) { SwingUtilities.invokeLater { dialog.dispose() } }
        }
      }
      // the browser expands to the folder as it loads; then its entries are printed
      val names = dir.split('/').filter { it.isNotEmpty() }
      // Finds an expanded row whose node names below the root equal those names.
      fun expanded() = (0 until browser.rowCount).map { browser.getPathForRow(it) }.firstOrNull { path ->
        browser.isExpanded(path) && path.path.drop(1).map { (it as RemoteBrowserTreeModel.Companion.Node).state.name } == names
      }
      val deadline = System.currentTimeMillis() + 10_000
      // Polls every 100 ms for up to ten seconds, and each check runs on the event thread.
      while (onEdt { expanded() } == null && System.currentTimeMillis() < deadline) Thread.sleep(100)
      // Prints the children of the expanded folder, or null if the folder never expanded before
      // the deadline.
      println("sftp: ls $dir -> " + onEdt { expanded()?.let { p -> (0 until browser.model.getChildCount(p.lastPathComponent)).map { browser.model.getChild(p.lastPathComponent, it) } } })
    }
    options["--ssh-tunnel"]?.let { spec ->
      val (localPort, remoteHost, remotePort) = spec.split(':')
      val client = connection.connect()
      // Bound to the loopback address with a backlog of 50; with local port 0 the system picks a
      // free port, and that port is what gets printed.
      val local = ServerSocket(localPort.toInt(), 50, InetAddress.getLoopbackAddress())
      // Closing the local socket makes accept fail, which ends the accept loop below.
      Disposer.register(project) { local.close(); client.close() }
      // The subscription is tied to the project, so it ends when the project is disposed.
      application.messageBus.connect(project).subscribe(SshTunnelListener.TOPIC, object : SshTunnelListener {
        override fun onError(localPort: Int, e: IOException) = println("tunnel: a connection to $localPort failed: ${e.message}")
      })
      // one broker a connection, as long as the local port is open
      thread(isDaemon = true, name = "ssh tunnel $spec") {
        while (true) {
          // A failed accept yields null and ends the loop.
          val socket = runCatching { local.accept() }.getOrNull() ?: break
          // Each accepted connection gets its own daemon thread and broker; a broker's failure is
          // swallowed and affects only that connection.
          thread(isDaemon = true, name = "ssh tunnel ${socket.port}") {
            runCatching { singleTunnelBroker("ssh tunnel $spec", client.transport, { socket }, { client.newDirectConnection(remoteHost, remotePort.toInt()) }) }
          }
        }
      }
      println("tunnel: 127.0.0.1:${local.localPort} -> $remoteHost:$remotePort through $server")
    }
  }

  /**
   * Runs action on the event thread, waits for it, and returns its result.
   */
  private fun <T> onEdt(action: () -> T): T {
    var result: T? = null
    SwingUtilities.invokeAndWait { result = action() }
    // The cast returns the value that action produced; for a T that is nullable, a null result
    // comes back as null.
    @Suppress("UNCHECKED_CAST") return result as T
  }

  /** A class by name, created as the platform creates a descriptor's class. */
  private fun create(className: String, container: com.intellij.serviceContainer.ComponentManagerImpl): Any =
    container.instantiate(Class.forName(className, false, PluginsIHost::class.java.classLoader))
}

/*
 * Builds rsync command lines that move files between this machine and an SSH host described by
 * RemoteCredentials, runs them under a pseudo-terminal, and reports progress through an
 * IndicatorWrapper. Each public upload or download method adjusts its paths, fills an
 * RSyncOptions, and gets an argument list plus working directory from getRSyncCommandParameters.
 * It may then insert extra flags before passing the result to runAndListenBashCommand. That runner
 * finds the rsync executable, rewrites the command when the executable lives inside WSL, answers
 * passphrase, password and host-key prompts by writing to the process input, and polls for
 * cancellation until the process exits. Batch transfers write their path list to a temporary file
 * that is handed over with --files-from and deleted when the transfer ends.
 */
package com.intellij.ssh;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.configurations.PathEnvironmentVariableUtil;
import com.intellij.execution.configurations.PtyCommandLine;
import com.intellij.execution.process.AnsiEscapeDecoder;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessOutputType;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.wsl.WSLCommandLineOptions;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.WslPath;
import com.intellij.externalProcessAuthHelper.SshPrompts;
import com.intellij.ide.ui.IdeUiService;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.rsync.RSyncOptions;
import com.intellij.ssh.rsync.RsyncService;
import com.intellij.ssh.rsync.RsyncStatusService;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.PathUtil;
import com.intellij.util.PathUtilRt;
import com.intellij.util.PlatformUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class RSyncUtil {
  private static final Logger LOG = Logger.getInstance(RSyncUtil.class);

  @NlsSafe public static final String RSYNC = "rsync";
  @NlsSafe public static final String SSH = "ssh";

  /**
   * Compared with the options string from RsyncService settings: when they are equal it is passed
   * as one argument, otherwise the settings string is split on commas.
   */
  public static final String RSYNC_OPTIONS = "-zar";
  private static final String RSYNC_VERBOSE = "-v";
  private static final String RSYNC_SSH_PORT_OPTION = "-e";
  private static final String RSYNC_PORT_OPTION = "-p %s";
  private static final String RSYNC_PUBLIC_KEY_OPTION = "-i %s";
  /**
   * Joins shell path, port option and key option with spaces into the single value that follows
   * -e, for example "ssh -p 22 -i /home/u/.ssh/id". When there is no key file the value keeps a
   * trailing space.
   */
  private static final String RSYNC_SSH_OPTIONS = "%s %s %s";
  private static final String RSYNC_LOG_FILE_OPTION = "--log-file=%s";
  private static final String RSYNC_RELATIVE_OPTION = "-R";
  private static final String RSYNC_COPY_UNSAFE_LINKS_OPTION = "--copy-unsafe-links";
  private static final String RSYNC_COPY_LINKS_OPTION = "--copy-links";

  /**
   * Milliseconds handed to waitFor in the polling loop of runAndListenBashCommand, so cancellation
   * is noticed at most this long after it is requested.
   */
  public static final int CHECK_CANCELLED_TIMEOUT = 200;
  public static final NotificationGroup NOTIFICATION_GROUP =
    NotificationGroup.logOnlyGroup("Remote Transfer", SshBundle.message("notification.group.name"));

  /**
   * Registry flag that gates both shouldInstallRSync and canUseRSync.
   */
  public static final String USE_RSYNC_REGISTRY_KEY = "ide.remote.interpreters.use.rsync";

  public static boolean checkRsyncInstalled() {
    return RsyncStatusService.getInstance().checkIfRSyncCommandExists();
  }

  /**
   * True only when the registry flag is on, the PlatformUtils check passes and the rsync command
   * is not found.
   */
  public static boolean shouldInstallRSync() {
    if (!Registry.is(USE_RSYNC_REGISTRY_KEY)) return false;
    if (!PlatformUtils.isRubyMine()) return false;
    return !checkRsyncInstalled();
  }

  /**
   * On Windows a second registry flag must also be set. Only after both flags pass is the
   * installed-command check made.
   */
  public static boolean canUseRSync() {
    if (!Registry.is(USE_RSYNC_REGISTRY_KEY) || (SystemInfo.isWindows && !Registry.is("ide.remote.interpreters.rsync.enabled.on.windows"))) {
      return false;
    }
    return checkRsyncInstalled();
  }

  public static void uploadWithRSync(@NotNull String localPath,
                                     @NotNull String remotePath,
                                     @NotNull RemoteCredentials credentials,
                                     @NotNull ProgressIndicator progressIndicator) throws ExecutionException {
    uploadWithRSync(localPath, remotePath, credentials, wrap(progressIndicator));
  }

  public static void uploadWithRSync(@NotNull String localPath,
                                     @NotNull String remotePath,
                                     @NotNull RemoteCredentials credentials,
                                     @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    uploadWithRSync(localPath, remotePath, credentials, true, indicatorWrapper);
  }

  /**
   * Uses no excludes, no --delete and verbose output.
   */
  @ApiStatus.Experimental
  public static void uploadWithRSync(@NotNull String localPath,
                                     @NotNull String remotePath,
                                     @NotNull RemoteCredentials credentials,
                                     boolean omitRemoteLastDirectoryNameIfNeeded,
                                     @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    uploadWithRSync(localPath, remotePath, credentials, Collections.emptyList(), omitRemoteLastDirectoryNameIfNeeded,
                    false, indicatorWrapper, true);
  }

  @ApiStatus.Experimental
  public static void uploadWithRSync(@NotNull String localPath,
                                     @NotNull String remotePath,
                                     @NotNull RemoteCredentials credentials,
                                     @NotNull List<String> excludeElements,
                                     boolean omitRemoteLastDirectoryNameIfNeeded,
                                     boolean deleteFilesWithoutLocalPrototype,
                                     @NotNull IndicatorWrapper indicatorWrapper,
                                     boolean verbose) throws ExecutionException {
    // Avoids nesting the directory in itself. For localPath "/home/u/proj" and remotePath
    // "/srv/proj", both last names are "proj", so remotePath becomes "/srv/". rsync then copies
    // "proj" from the local parent directory into "/srv/", giving "/srv/proj" rather than
    // "/srv/proj/proj".
    if (omitRemoteLastDirectoryNameIfNeeded) {
      String remoteLastDirectoryName = PathUtilRt.getFileName(remotePath);
      if (remoteLastDirectoryName.equals(PathUtilRt.getFileName(localPath))) {
        remotePath = remotePath.substring(0, remotePath.length() - remoteLastDirectoryName.length());
      }
    }

    RSyncOptions rsyncOptions = new RSyncOptions().withExcludeElements(excludeElements).withVerbose(verbose);
    final RsyncCommandData data = getRSyncCommandParameters(localPath, remotePath, credentials, rsyncOptions, true);
    // Here --delete is appended after the source and target arguments, at the end of the list.
    if (deleteFilesWithoutLocalPrototype) {
      data.parameters.add("--delete");
    }
    runAndListenBashCommand(data, indicatorWrapper, credentials);
  }

  @ApiStatus.Experimental
  public static void uploadInBatchWithRSync(@NotNull String sharedLocalPath,
                                            @NotNull String sharedRemotePath,
                                            @NotNull Collection<String> relativePaths,
                                            @NotNull RemoteCredentials credentials,
                                            @NotNull List<String> excludeElements,
                                            boolean deleteFilesWithoutLocalPrototype,
                                            @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    // try-with-resources deletes the temporary path list after the run, whether it succeeds or
    // throws.
    try (final FilesFromOption filesFromOption = prepareFilesFromOption(sharedLocalPath, relativePaths)) {
      RSyncOptions rsyncOptions = new RSyncOptions()
        .withExcludeElements(excludeElements)
        .withVerbose(true)
        .withFilesFrom(filesFromOption.getOptionValue());

      RsyncCommandData data = getRSyncCommandParameters(sharedLocalPath, sharedRemotePath, credentials, rsyncOptions, true);
      if (deleteFilesWithoutLocalPrototype) {
        // Source and target are always the last two parameters, so size() - 2 puts --delete just
        // before them.
        data.parameters.add(data.parameters.size() - 2, "--delete");
      }

      runAndListenBashCommand(data, indicatorWrapper, credentials);
    }
    catch (IOException e) {
      throw new ExecutionException(SshBundle.message("dialog.message.rsync.failed.to.create.file.with.paths.to.upload"), e);
    }
  }

  @ApiStatus.Experimental
  public static void downloadInBatchWithRSync(@NotNull String sharedLocalPath,
                                              @NotNull String sharedRemotePath,
                                              @NotNull Collection<String> relativePaths,
                                              @NotNull RemoteCredentials credentials,
                                              @NotNull List<String> excludeElements,
                                              boolean deleteFilesWithoutLocalPrototype,
                                              @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    try (final FilesFromOption filesFromParameter = prepareFilesFromOption(sharedLocalPath, relativePaths)) {
      RSyncOptions rsyncOptions = new RSyncOptions()
        .withExcludeElements(excludeElements)
        .withFilesFrom(filesFromParameter.getOptionValue())
        .withVerbose(true);

      // Same as the upload batch, but with localToRemote false, so the remote spec becomes the
      // source and the local name the target.
      RsyncCommandData data = getRSyncCommandParameters(sharedLocalPath, sharedRemotePath, credentials, rsyncOptions, false);
      if (deleteFilesWithoutLocalPrototype) {
        data.parameters.add(data.parameters.size() - 2, "--delete");
      }

      runAndListenBashCommand(data, indicatorWrapper, credentials);
    }
    catch (IOException e) {
      throw new ExecutionException(SshBundle.message("dialog.message.rsync.failed.to.create.file.with.paths.to.upload"), e);
    }
  }

  /**
   * Writes the paths as UTF-8, separated by "\n" with no trailing newline. An empty collection
   * leaves an empty file.
   */
  private static void writePaths(@NotNull Collection<String> paths, @NotNull File file) throws ExecutionException{
    try (final OutputStream stream = new FileOutputStream(file)) {
      boolean first = true;
      for (String path : paths) {
        if (first) {
          first = false;
        } else {
          stream.write("\n".getBytes(StandardCharsets.UTF_8));
        }
        stream.write(path.getBytes(StandardCharsets.UTF_8));
      }
    }
    catch (FileNotFoundException e) {
      LOG.error(e);
    }
    catch (IOException e) {
      throw new ExecutionException(SshBundle.message("dialog.message.rsync.failed.to.write.paths.to.upload.to.file"), e);
    }
  }

  /**
   * Builds "-n -e <ssh> user@host:" with an empty remote path and no target argument, and runs it
   * from the current directory.
   */
  public static void testConnection(@NotNull RemoteCredentials credentials, @NotNull IndicatorWrapper indicatorWrapper) throws ExecutionException {
    final String host = Ssh.wrapIPv6Address(credentials.getHost());
    String key = getKey(credentials);

    String sshPortOption = String.format("-p %s", credentials.getPort());
    String ssh = String.format(RSYNC_SSH_OPTIONS, RsyncService.getInstance().getShellPath(), sshPortOption, key);

    List<String> options = new ArrayList<>();
    // Dry run: only checks that the connection can be established.
    options.add("-n");
    options.add(RSYNC_SSH_PORT_OPTION);
    options.add(ssh);
    String source = "";
    options.add(String.format("%s@%s:%s", credentials.getUserName(), host,  source));

    runAndListenBashCommand(new RsyncCommandData(options, new File(".")), indicatorWrapper, credentials);
  }

  @NotNull
  private static String getKey(@NotNull RemoteCredentials credentials) {
    return !StringUtil.isEmpty(credentials.getPrivateKeyFile())
           ? String.format(RSYNC_PUBLIC_KEY_OPTION, credentials.getPrivateKeyFile())
           : "";
  }

  /**
   * Returns true only when rsync exits with code 0. A host identification change surfaces as an
   * exception instead.
   */
  public static boolean downloadFolderWithRSync(@NotNull String localPath,
                                              @NotNull String remotePath,
                                              @NotNull RemoteCredentials credentials,
                                              @NotNull IndicatorWrapper indicatorWrapper,
                                              @NotNull RSyncOptions options) throws ExecutionException {
    // A trailing slash on the source makes rsync copy the contents of the remote directory instead
    // of the directory itself.
    if (!remotePath.endsWith("/")) {
      remotePath = remotePath + "/";
    }

    RsyncCommandData data = getRSyncCommandParameters(localPath, remotePath, credentials, options, false);
    return runAndListenBashCommand(data, indicatorWrapper, credentials);
  }

  public static boolean downloadFolderWithRSync(@NotNull String localPath,
                                              @NotNull String remotePath,
                                              @NotNull RemoteCredentials credentials,
                                              @NotNull ProgressIndicator progressIndicator,
                                              @NotNull RSyncOptions options) throws ExecutionException {
    return downloadFolderWithRSync(localPath, remotePath, credentials, wrap(progressIndicator), options);
  }

  /**
   * A trailing slash selects the folder path. Otherwise the remote path is used as given, so a
   * remote directory without a slash is copied as a directory into the local working directory.
   */
  public static void downloadFileOrFolderWithRSync(@NotNull String localPath,
                                                   @NotNull String remotePath,
                                                   @NotNull RemoteCredentials credentials,
                                                   @NotNull IndicatorWrapper indicatorWrapper,
                                                   @NotNull RSyncOptions options) throws ExecutionException {
    if (remotePath.endsWith("/")) {
      downloadFolderWithRSync(localPath, remotePath, credentials, indicatorWrapper, options);
    } else {
      RsyncCommandData data = getRSyncCommandParameters(localPath, remotePath, credentials, options, false);
      runAndListenBashCommand(data, indicatorWrapper, credentials);
    }
  }

  public static void downloadFileOrFolderWithRSync(@NotNull String localPath,
                                                   @NotNull String remotePath,
                                                   @NotNull RemoteCredentials credentials,
                                                   @NotNull ProgressIndicator progressIndicator) throws ExecutionException {
    downloadFileOrFolderWithRSync(localPath, remotePath, credentials, wrap(progressIndicator), new RSyncOptions().withVerbose(true));
  }

  /**
   * All mappings share one temporary log file through --log-file, so it holds the output of every
   * mapping in turn. Each mapping downloads its remote root into the parent of its local root.
   */
  public static void download(@NotNull List<? extends PathMappingSettings.PathMapping> pathMappings,
                              @NotNull List<String> excludeElements,
                              @NotNull RemoteCredentials credentials,
                              @NotNull final ProgressIndicator progressIndicator) throws ExecutionException {
    Notification notification = null;
    File logfile = null;
    try {
      logfile = FileUtil.createTempFile("rsync_download", ".log");
      RSyncOptions rsyncOptions = new RSyncOptions()
        .withExcludeElements(excludeElements)
        .withLogfilePath(logfile.getPath())
        .withCopyLinks(true)
        .withVerbose(true);

      for (PathMappingSettings.PathMapping pathMapping : pathMappings) {
        // For local root "/home/u/proj/src" this gives "/home/u/proj/". Its name "proj/" keeps the
        // slash, and its parent "/home/u" becomes the working directory.
        String localRoot = new File(pathMapping.getLocalRoot()).getParent() + "/";
        String remoteRoot = pathMapping.getRemoteRoot();
        downloadFileOrFolderWithRSync(localRoot, remoteRoot, credentials, wrap(progressIndicator), rsyncOptions);
      }
    }
    catch (IOException ex) {
      // Do nothing.
    }
    catch (SshRemoteHostIdentificationHasChangedException ex) {
      // A host identification change produces an error notification instead of the completion one,
      // and stops the remaining mappings.
      String message = ex.getMessage() + "\n" + SshBundle.message("rsync.ssh.remote.host.identification.has.changed.message");
      notification = NOTIFICATION_GROUP.createNotification(message, NotificationType.ERROR);
    }

    // The completion notification gets a log-file action only when the temporary log file was
    // created.
    if (notification == null) {
      notification = NOTIFICATION_GROUP.createNotification(SshBundle.message("rsync.download.complete.title"),
                                                           NotificationType.INFORMATION);

      String logfilePath = logfile != null ? logfile.getPath() : null;
      if (logfilePath != null) {
        LOG.debug(SshBundle.message("rsync.download.complete.message", logfilePath));
        notification.addAction(new DumbAwareAction(SshBundle.messagePointer("action.Anonymous.text.log.file")) {
          @Override
          public void actionPerformed(@NotNull AnActionEvent e) {
            IdeUiService.getInstance().revealFile(Path.of(logfilePath));
          }
        });
      }
    }

    // Notifies with a null project.
    notification.notify(null);
  }

  /**
   * Matches after trimming and lowercasing. "Password for dev@host: " matches by its start, and
   * "dev@host's password: " matches by its end.
   */
  static boolean isPasswordRequired(String text) {
    final String prompt = text.trim().toLowerCase(Locale.getDefault());
    return prompt.startsWith("password for") || prompt.endsWith("password:");
  }

  private static boolean runAndListenBashCommand(@NotNull final RsyncCommandData data,
                                                 @NotNull final IndicatorWrapper indicatorWrapper,
                                                 @NotNull final RemoteCredentials credentials) throws ExecutionException {
    // The configured path may be absolute or a bare command name. If no file exists at that path,
    // the executable is searched for in PATH, and an ExecutionException is thrown when it is not
    // found there either.
    @NotNull String path = getRsyncCommand();

    File executablePath = new File(path);
    if (!executablePath.exists()) {
      executablePath = PathEnvironmentVariableUtil.findExecutableInPathOnAnyOS(path);
      if (executablePath == null) {
        throw new ExecutionException(SshBundle.message("rsync.missing.command", path));
      }
    }

    // Console mode on the pseudo-terminal is enabled only on Windows.
    final boolean consoleMode = SystemInfo.isWindows;
    final PtyCommandLine commandLine = new PtyCommandLine().withConsoleMode(consoleMode);

    commandLine.setExePath(executablePath.getPath());
    commandLine.addParameters(data.parameters);
    commandLine.setWorkDirectory(data.workingDir);
    // Runs after the parameters are added, so the executable and the parameters are all translated
    // to WSL paths together.
    updateCommandLineIfWSL(commandLine, executablePath);

    LOG.debug("Running " + commandLine.getCommandLineString());

    final OSProcessHandler osProcessHandler = new OSProcessHandler(commandLine);
    // Set by the output listener and read only after the process has finished, so the exception is
    // raised on the calling thread.
    final Ref<Boolean> hostIdentificationChanged = new Ref<>();
    // Created without auto-flush; sendToTerminal flushes after every answer so the prompt receives
    // it at once.
    final PrintWriter writer = new PrintWriter(osProcessHandler.getProcessInput(), false, StandardCharsets.UTF_8);

    osProcessHandler.addProcessListener(new ProcessAdapter() {
      private final AnsiEscapeDecoder myAnsiDecoder = new AnsiEscapeDecoder();
      // Each decoded chunk is shown to the indicator and then matched on its own, so a prompt is
      // answered only if it appears within one chunk. Checks run in a fixed order: passphrase,
      // host identification change, password, then unknown host key.
      private final AnsiEscapeDecoder.ColoredTextAcceptor myAcceptor = (text, attributes) -> {
        indicatorWrapper.addText(text, attributes);

        if (SshPrompts.PASSPHRASE_PROMPT.matcher(text).matches()) {
          sendToTerminal(credentials.getPassphrase());
        }
        else if (text.toLowerCase(Locale.getDefault()).contains("remote host identification has changed")) {
          // Kills rsync instead of letting it continue. runAndListenBashCommand turns the flag
          // into SshRemoteHostIdentificationHasChangedException after the wait.
          hostIdentificationChanged.set(true);
          osProcessHandler.destroyProcess();
        }
        else if (isPasswordRequired(text)) {
          String password = credentials.getPassword() != null ? credentials.getPassword() : credentials.getUserName();
          sendToTerminal(password);
        }
        else if (text.contains("Are you sure you want to continue connecting")) {
          // Answers the first-connection host key question by accepting the key.
          sendToTerminal("yes");
        }
      };

      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        // Cancellation seen on the output thread is turned into killing the process rather than
        // letting ProcessCanceledException escape the listener.
        try {
          indicatorWrapper.checkCanceled();
        }
        catch (ProcessCanceledException e) {
          osProcessHandler.destroyProcess();
        }

        String text = event.getText();
        if (text == null) return;

        // Error output is logged at info level except for missing-file messages. All output is
        // still logged at debug level on the next line.
        if (outputType == ProcessOutputTypes.STDERR && !text.contains("No such file or directory")) {
          LOG.info(text);
        }

        LOG.debug(outputType.toString(), ": ", text);
        // Strips ANSI escape sequences and passes each remaining text piece with its attributes to
        // myAcceptor.
        myAnsiDecoder.escapeText(text, outputType, myAcceptor);
      }

      private void sendToTerminal(String text) {
        // A null answer is sent as an empty line. The carriage return acts as Enter on the
        // pseudo-terminal.
        writer.print(StringUtil.notNullize(text) + "\r");
        writer.flush();
      }

      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        // Reports the exit code to the wrapper once the process terminates.
        indicatorWrapper.finished(event.getExitCode());
      }
    });

    // startNotify begins delivering output to the listener. The loop then waits in 200 ms slices,
    // kills the process when cancellation is seen, and calls checkCanceled, which for wrapped
    // indicators throws ProcessCanceledException out of this method.
    osProcessHandler.startNotify();
    while (!osProcessHandler.waitFor(CHECK_CANCELLED_TIMEOUT)) {
      if (indicatorWrapper.isCanceled()) {
        osProcessHandler.destroyProcess();
      }

      indicatorWrapper.checkCanceled();
    }
    osProcessHandler.waitFor();

    // Nonzero exits are only logged, and not at all after cancellation. The caller learns of them
    // through the false return value.
    if (!indicatorWrapper.isCanceled() && osProcessHandler.getExitCode() != null && osProcessHandler.getExitCode() != 0) {
      LOG.warn("RSync exited with code: " + osProcessHandler.getExitCode() + "\n\t" +
               commandLine.getCommandLineString());
    }

    // The host identification exception takes precedence over the exit code.
    if (hostIdentificationChanged.get() == Boolean.TRUE) {
      throw new SshRemoteHostIdentificationHasChangedException();
    }
    else {
      // A missing exit code counts as failure.
      return osProcessHandler.getExitCode() != null && osProcessHandler.getExitCode() == 0;
    }
  }

  /**
   * Adapts a ProgressIndicator. Only standard-output text containing "/" or "\" is shown, as the
   * indicator text, so verbose file lines replace one another. All other output is dropped, and
   * finished keeps the no-op default.
   */
  public static IndicatorWrapper wrap(@NotNull final ProgressIndicator indicator) {
    return new IndicatorWrapper() {
      @Override
      public boolean isCanceled() {
        return indicator.isCanceled();
      }

      @Override
      public void checkCanceled() throws ProcessCanceledException {
        indicator.checkCanceled();
      }

      @Override
      public void addText(@NotNull @Nls String text, @NotNull Key<?> key) {
        if (key == ProcessOutputType.STDOUT) {
          // Show file paths only.
          if (text.contains("/") || text.contains("\\")) {
            indicator.setText(text);
          }
        }
      }
    };
  }

  /**
   * isCanceled is polled by the wait loop, and checkCanceled is called both from that loop and
   * from the output listener. addText receives ANSI-decoded text with its output type, and
   * finished receives the exit code once the process has terminated.
   */
  public interface IndicatorWrapper {
    boolean isCanceled();

    void checkCanceled() throws ProcessCanceledException;

    void addText(@NotNull @Nls String text, @NotNull Key<?> key);

    default void finished(int exitCode) {

    }
  }

  @NotNull
  static String getRsyncCommand() {
    return RsyncService.getInstance().getRsyncPath();
  }

  /**
   * Uses the shell path configured in RsyncService.
   */
  static RsyncCommandData getRSyncCommandParameters(@NotNull final String localPath,
                                                    @NotNull final String remotePath,
                                                    @NotNull final RemoteCredentials credentials,
                                                    @NotNull final RSyncOptions options,
                                                    final boolean localToRemote) {
    return getRSyncCommandParameters(localPath, remotePath, credentials, options, localToRemote, RsyncService.getInstance().getShellPath());
  }

  /**
   * Argument order: settings options, -R, --copy-unsafe-links, --copy-links, -v, -e with the ssh
   * command, --log-file, --files-from, each --exclude, then source and target. The local side is
   * named only by its file name, because the working directory is the parent of localPath.
   */
  static RsyncCommandData getRSyncCommandParameters(@NotNull final String localPath,
                                                    @NotNull final String remotePath,
                                                    @NotNull final RemoteCredentials credentials,
                                                    @NotNull final RSyncOptions rSyncOptions,
                                                    final boolean localToRemote,
                                                    String shellPath) {
    String _remotePath = remotePath;
    // Spaces and dollar signs in the remote path are escaped with a backslash, for example
    // "/srv/my dir" becomes "/srv/my\ dir".
    _remotePath = StringUtil.escapeChars(_remotePath, ' ', '$');

    String localFileName = PathUtil.getFileName(localPath);
    // A trailing separator on localPath is re-appended to the file name. This keeps rsync's "copy
    // contents" meaning of a trailing slash for the local side.
    if (localPath.endsWith("/") || localPath.endsWith("\\")) {
      localFileName += localPath.charAt(localPath.length() - 1);
    }

    final String host = Ssh.wrapIPv6Address(credentials.getHost());
    String source = String.format("%s@%s:%s", credentials.getUserName(), host, _remotePath);
    String target;

    // Uploads swap the roles, so the remote spec becomes the target and the local name the source.
    if (localToRemote) {
      target = source;
      source = localFileName;
    } else {
      target = localFileName;
    }

    String key = getKey(credentials);

    String sshPortOption = String.format(RSYNC_PORT_OPTION, credentials.getPort());
    String ssh = String.format(RSYNC_SSH_OPTIONS, shellPath, sshPortOption, key);

    List<String> options = new ArrayList<>();
    String rsyncOptionsFromSettings = RsyncService.getInstance().getOptions();
    if (rsyncOptionsFromSettings.equals(RSYNC_OPTIONS)) {
      options.add(RSYNC_OPTIONS);
    }
    else {
      // A settings string such as "-a,-z,--partial" becomes three separate arguments.
      options.addAll(StringUtil.split(rsyncOptionsFromSettings, ","));
    }

    if (rSyncOptions.getRelative()) {
      options.add(RSYNC_RELATIVE_OPTION);
    }

    if (rSyncOptions.getCopyUnsafeLinks()) {
      options.add(RSYNC_COPY_UNSAFE_LINKS_OPTION);
    }

    if (rSyncOptions.getCopyLinks()) {
      options.add(RSYNC_COPY_LINKS_OPTION);
    }

    if (rSyncOptions.getVerbose()) {
      options.add(RSYNC_VERBOSE);
    }
    options.add(RSYNC_SSH_PORT_OPTION);
    options.add(ssh);

    if (rSyncOptions.getLogfilePath() != null) {
      options.add(String.format(RSYNC_LOG_FILE_OPTION, rSyncOptions.getLogfilePath()));
    }

    if (rSyncOptions.getFilesFrom() != null) {
      // On Windows the value is only the list file's name, which resolves against the working
      // directory where prepareFilesFromOption created it.
      options.add("--files-from=" + FileUtil.toSystemIndependentName(rSyncOptions.getFilesFrom()));
    }

    for (String excludeElement : rSyncOptions.getExcludeElements()) {
      options.add("--exclude=" + excludeElement);
    }

    // Must stay last: the batch methods insert --delete at size() - 2, relying on these two being
    // the final elements.
    options.add(source);
    options.add(target);

    // The working directory is created here if it does not exist yet.
    return new RsyncCommandData(options, getWorkingDirectory(localPath));
  }

  /**
   * Owns the temporary --files-from list. close() deletes the file, and the option value is either
   * the bare file name or the full path, depending on where the file was created.
   */
  private static class FilesFromOption implements Closeable {
    @NotNull
    private final File myFile;
    @NotNull
    private final String myOptionValue;

    private FilesFromOption(@NotNull File file, @NotNull String optionValue) {
      myFile = file;
      myOptionValue = optionValue;
    }

    @NotNull
    private File getFile() {
      return myFile;
    }

    @NotNull
    private String getOptionValue() {
      return myOptionValue;
    }

    @Override
    public void close() {
      FileUtil.delete(myFile);
    }
  }

  @NotNull
  private static FilesFromOption prepareFilesFromOption(@NotNull String localPath, @NotNull Collection<String> relativePaths) throws ExecutionException, IOException{
    final FilesFromOption result;
    if (SystemInfo.isWindows) {
      File wd = getWorkingDirectory(localPath);
      File file = FileUtil.createTempFile(wd, "fileList", ".txt");
      result = new FilesFromOption(file, file.getName());
    } else {
      File file = FileUtil.createTempFile("fileList", ".txt");
      result = new FilesFromOption(file, file.getPath());
    }
    writePaths(relativePaths, result.getFile());
    return result;
  }

  /**
   * Acts only when the executable path is a Windows UNC path into a WSL distribution. It then maps
   * the executable and every parameter to WSL paths and patches the command line to run inside
   * that distribution.
   */
  public static void updateCommandLineIfWSL(PtyCommandLine commandLine, File executablePath) throws ExecutionException {
    final WslPath wslPath = WslPath.parseWindowsUncPath(executablePath.getPath());
    if (wslPath != null) {
      final WSLDistribution wslDistribution = WslPath.getDistributionByWindowsUncPath(executablePath.getPath());
      if (wslDistribution != null) {

        commandLine.setExePath(updateCommandIfWSL(commandLine.getExePath(), wslDistribution));
        ParametersList parametersList = commandLine.getParametersList();
        final List<String> list = parametersList.getList();
        parametersList.clearAll();
        for (String each : list) {
          // Parameters with no WSL path equivalent, such as option flags, keep their original text
          // through updateCommandIfWSL.
          parametersList.add(updateCommandIfWSL(each, wslDistribution));
        }

        wslDistribution.patchCommandLine(commandLine, null, new WSLCommandLineOptions());
      }
    }
  }

  @NotNull
  public static String updateCommandIfWSL(String path, WSLDistribution distribution) {
    final String wslPath = distribution.getWslPath(path);
    return wslPath != null ? wslPath : path;
  }

  @NotNull
  private static File getWorkingDirectory(@NotNull String path) {
    File wd = new File(path).getParentFile();
    FileUtil.createDirectory(wd);
    return wd;
  }
  /**
   * Only this class can construct it. The parameter list stays mutable because callers insert
   * --delete after it is built.
   */
  static class RsyncCommandData {
    @NotNull public final List<String> parameters;
    @NotNull public final File workingDir;
    private RsyncCommandData(@NotNull List<String> parameters, @NotNull File workingDir) {
      this.parameters = parameters;
      this.workingDir = workingDir;
    }
  }
}

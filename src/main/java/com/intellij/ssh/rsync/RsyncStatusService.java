/*
 * Checks whether the configured rsync executable, and optionally ssh, can be run, and caches the
 * outcome as an application-wide status. A check finds the executable either as given or on PATH,
 * runs it with its options plus a version flag, and inspects the first line of output for failure
 * text. Each read of the cached status schedules a debounced re-check on a pooled-thread alarm.
 * Each finished check stores the new status and notifies registered listeners.
 */
package com.intellij.ssh.rsync;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.PathEnvironmentVariableUtil;
import com.intellij.execution.configurations.PtyCommandLine;
import com.intellij.execution.process.ScriptRunnerUtil;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ssh.RSyncUtil;
import com.intellij.ssh.SshBundle;
import com.intellij.util.Alarm;
import com.intellij.util.EventDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Service for checking if rsync is installed
 */
public class RsyncStatusService implements Disposable {
  private static final Logger LOG = Logger.getInstance(RsyncStatusService.class);


  public enum Status {
    INSTALLED_AND_CONFIGURED,
    NOT_INSTALLED_OR_CONFIGURED,
    UNKNOWN
  }

  /**
   * Runs scheduled re-checks on a pooled thread and is tied to this service as its parent
   * disposable.
   */
  private final Alarm myAlarm = new Alarm(Alarm.ThreadToUse.POOLED_THREAD, this);
  private final EventDispatcher<Listener> myDispatcher = EventDispatcher.create(Listener.class);
  /**
   * Volatile because the alarm thread writes it while other threads read it. It stays UNKNOWN
   * until the first check finishes.
   */
  private volatile Status myRsyncStatus = Status.UNKNOWN;

  @NotNull
  public static RsyncStatusService getInstance() {
    return ApplicationManager.getApplication().getService(RsyncStatusService.class);
  }

  /**
   * Returns the value held now, so the very first call yields UNKNOWN. The refresh it schedules
   * updates the value later.
   */
  public Status getCachedRsyncStatus() {
    requestStatusRefresh();
    return myRsyncStatus;
  }

  private void requestStatusRefresh() {
    myAlarm.cancelAllRequests();
    // Cancelling first leaves at most one pending check. While the status is UNKNOWN the check
    // runs at once; later ones wait 2000 ms, and each further read within that window pushes the
    // check back again.
    myAlarm.addRequest(() -> checkIfRSyncCommandExists(), myRsyncStatus == Status.UNKNOWN ? 0 : 2000);
  }

  public boolean checkIfRSyncCommandExists() {
    // Drops any scheduled refresh, since a check is about to run on the calling thread.
    myAlarm.cancelAllRequests();
    boolean status = doCheckIfRsyncCommandExists();

    myRsyncStatus = status ? Status.INSTALLED_AND_CONFIGURED : Status.NOT_INSTALLED_OR_CONFIGURED;
    // Listeners are told after every check, even when the status did not change.
    myDispatcher.getMulticaster().statusChanged();
    return status;
  }

  private static boolean doCheckIfRsyncCommandExists() {
    return validateRsyncCommand() == null;
  }

  @Nls(capitalization = Nls.Capitalization.Sentence)
  @Nullable
  public static String validateRsyncCommand(@NlsSafe String rsyncPath,
                                            @NlsSafe String rsyncOptions,
                                            @NlsSafe String sshPath,
                                            boolean testSsh) {
    // Options are comma separated and placed before the version flag. For example, options "-a,-z"
    // give the arguments -a -z --version.
    String error = validateTool(rsyncPath, StringUtil.split(rsyncOptions, ","), "--version", "Rsync");

    if (error != null) {
      return error;
    }

    if (testSsh) {
      // Ssh is probed with -V and no extra options.
      error = validateTool(sshPath, Collections.emptyList(), "-V", "SSH");
      if (error != null) {
        return error;
      }
    }

    return null;
  }

  /*
   * Verify that the tool can be run. It should be on the PATH or other user specified location.
   */
  @Nullable
  @Nls
  private static String validateTool(String path, List<String> parameters, String arg, String commandName) {
    if (StringUtil.isEmptyOrSpaces(path)) {
      return SshBundle.message("path.validation.rsync.command.is.not.provided", commandName);
    }

    File pathFile = new File(path);
    // A path that is not an existing file is treated as a command name and looked up on PATH.
    if (!pathFile.exists()) {
      pathFile = PathEnvironmentVariableUtil.findExecutableInPathOnAnyOS(path);
      if (pathFile == null) {
        LOG.debug(path + " not found in Path");
        return SshBundle.message("path.validation.rsync.not.found.in.path", path, commandName);
      }
    }

    PtyCommandLine commandLine = new PtyCommandLine(new GeneralCommandLine(pathFile.getAbsolutePath()));
    commandLine.withConsoleMode(false);
    List<String> versionParamList = new ArrayList<>(parameters);
    versionParamList.add(arg);
    commandLine.addParameters(versionParamList);
    try {
      RSyncUtil.updateCommandLineIfWSL(commandLine, pathFile);
      String result;
      // On the event dispatch thread the process runs under a synchronous, cancellable progress
      // dialog; elsewhere it runs directly.
      if (ApplicationManager.getApplication().isDispatchThread()) {
        result = ProgressManager.getInstance().runProcessWithProgressSynchronously(
          () -> ScriptRunnerUtil.getProcessOutput(commandLine),
          SshBundle.message("progress.title.version", commandName), true, null);
      }
      else {
        result = ScriptRunnerUtil.getProcessOutput(commandLine);
      }

      if (result == null) {
        return SshBundle.message("path.validation.failed.to.execute.rsync.command.0", path, commandName);
      }

      // Only the first line is examined. A reply such as "bash: rsync: command not found" fails
      // the check, while any first line matching neither pattern counts as success.
      String firstLine = result.split("\n")[0];
      if (firstLine.matches(".*command not found.*")) {
        LOG.info("Tool not found for " + pathFile);
        return SshBundle.message("path.validation.rsync.command.0.was.not.found", path, commandName);
      }
      else if (firstLine.matches(".*unknown option.*")) {
        LOG.info("Incorrect options for " + pathFile);
        // This message lists the user's options rather than the path.
        return SshBundle.message("options.validation.rsync.command.0.are.not.correct", parameters);
      }
      else {
        LOG.info("Tool version: " + firstLine);
      }
    } catch (ExecutionException e) {
      LOG.error("Error during execution of command " + path);
      return SshBundle.message("path.validation.failed.to.execute.rsync.command.0", path, commandName);
    }
    return null;
  }

  /**
   * Validate the configured rsync path and custom options.
   */
  @Nls(capitalization = Nls.Capitalization.Sentence)
  @Nullable
  public static String validateRsyncCommand() {
    return validateRsyncCommand(false);
  }

  /**
   * Validate the configured rsync path and custom options, and optionally the ssh executable.
   */
  @Nls(capitalization = Nls.Capitalization.Sentence)
  @Nullable
  public static String validateRsyncCommand(boolean testTransports) {
    // Reads the current settings from RsyncService on each call, so changed settings take effect
    // at the next check.
    return validateRsyncCommand(RsyncService.getInstance().getRsyncPath(),
                                RsyncService.getInstance().getOptions(),
                                RsyncService.getInstance().getShellPath(),
                                testTransports);
  }

  public void addListener(@NotNull Listener listener, @NotNull Disposable disposable) {
    myDispatcher.addListener(listener, disposable);
  }

  @Override
  public void dispose() {
  }

  public interface Listener extends EventListener {
    void statusChanged();
  }
}

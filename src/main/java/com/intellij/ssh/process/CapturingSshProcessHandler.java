/*
 * Runs an SSH process to completion and collects its standard output and standard error into one
 * ProcessOutput. The constructor registers a listener that appends each text chunk according to
 * its output type. runProcess then starts notification, waits either by polling for cancellation
 * or by blocking, and records the exit code.
 */
package com.intellij.ssh.process;

import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.util.Key;
import com.intellij.remote.BaseRemoteProcessHandler;
import com.intellij.remote.RemoteProcess;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CapturingSshProcessHandler extends BaseRemoteProcessHandler<SshProcess<?>> {

  private static final Logger LOG = Logger.getInstance(CapturingSshProcessHandler.class);

  private final ProcessOutput myOutput = new ProcessOutput();

  public CapturingSshProcessHandler(@NotNull SshProcess<?> process, @Nullable Charset defaultCharset, @NotNull String commandLine) {
    super(process, commandLine, defaultCharset);
    // The listener is registered in the constructor, ahead of startNotify in runProcess. Chunks of
    // any other output type are not stored.
    addProcessListener(new ProcessAdapter() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        if (outputType == ProcessOutputTypes.STDOUT) {
          myOutput.appendStdout(event.getText());
        }

        if (outputType == ProcessOutputTypes.STDERR) {
          myOutput.appendStderr(event.getText());
        }
      }
    });
  }

  @NotNull
  public ProcessOutput runProcess() {
    startNotify();

    ProgressIndicator p = ProgressManager.getInstance().getProgressIndicator();
    if (p != null) {
      // Waits in 300 ms slices so that cancellation of the current progress indicator is noticed
      // within about that interval. On cancel, the process is destroyed before the exception is
      // thrown.
      while (!waitFor(300)) {
        if (p.isCanceled()) {
          destroyProcess();
          throw new ProcessCanceledException();
        }
      }
    }
    else {
      // Without an indicator the wait blocks. If it does not complete, the output gathered so far
      // is returned with no exit code set.
      if (!waitFor()) {
        LOG.info("runProcess: exit value unavailable");
        return myOutput;
      }
    }

    myOutput.setExitCode(getProcess().exitValue());

    return myOutput;
  }
}

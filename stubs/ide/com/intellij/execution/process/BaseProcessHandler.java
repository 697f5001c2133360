// Stand-in for the IDE platform's BaseProcessHandler: reads a running process's output on pooled threads and reports it.
package com.intellij.execution.process;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class BaseProcessHandler<T extends Process> extends ProcessHandler {
  protected final T myProcess;
  protected final String myCommandLine;
  protected final Charset myCharset;

  protected BaseProcessHandler(T process, String commandLine, Charset charset) {
    myProcess = process;
    myCommandLine = commandLine;
    myCharset = charset != null ? charset : Charset.defaultCharset();
  }

  public T getProcess() {
    return myProcess;
  }

  public String getCommandLine() {
    return myCommandLine;
  }

  public Charset getCharset() {
    return myCharset;
  }

  private boolean myReading;

  @Override
  public void startNotify() {
    super.startNotify();
    synchronized (this) {
      if (myReading) return;
      myReading = true;
    }
    startReading();
  }

  private void startReading() {
    Thread stdout = reader(myProcess.getInputStream(), ProcessOutputTypes.STDOUT);
    Thread stderr = reader(myProcess.getErrorStream(), ProcessOutputTypes.STDERR);
    Thread waiter = new Thread(() -> {
      try {
        int code = myProcess.waitFor();
        stdout.join();
        stderr.join();
        notifyProcessTerminated(code);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }, "Process waiter: " + myCommandLine);
    waiter.setDaemon(true);
    waiter.start();
  }

  private Thread reader(InputStream stream, ProcessOutputType type) {
    Thread thread = new Thread(() -> {
      try (Reader reader = new InputStreamReader(stream, myCharset)) {
        char[] buffer = new char[8192];
        int n;
        while ((n = reader.read(buffer)) >= 0) {
          if (n > 0) notifyTextAvailable(new String(buffer, 0, n), type);
        }
      }
      catch (IOException ignored) {
        // the stream closes when the process is destroyed
      }
    }, "Output reader (" + type + "): " + myCommandLine);
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  @Override
  protected void destroyProcessImpl() {
    myProcess.destroy();
  }

  @Override
  protected void detachProcessImpl() {
    // Detaching reports the process as ended with exit code 0; the platform's handler reports a
    // detach instead, so its listeners can tell detaching apart from termination.
    notifyProcessTerminated(0);
  }

  @Override
  public boolean detachIsDefault() {
    return false;
  }

  @Override
  public OutputStream getProcessInput() {
    return myProcess.getOutputStream();
  }
}

// Stand-in for the IDE platform's ProcessHandler: runs listeners over a process's life.
package com.intellij.execution.process;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ProcessHandler {
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch myTerminated = new CountDownLatch(1);
  private volatile boolean myStarted;
  private volatile Integer myExitCode;

  public void addProcessListener(ProcessListener listener) {
    myListeners.add(listener);
  }

  public void addProcessListener(ProcessListener listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  public void removeProcessListener(ProcessListener listener) {
    myListeners.remove(listener);
  }

  public void startNotify() {
    if (myStarted) return;
    myStarted = true;
    ProcessEvent event = new ProcessEvent(this, (String)null);
    for (ProcessListener listener : myListeners) listener.startNotified(event);
    startReading();
  }

  protected abstract void startReading();

  public void notifyTextAvailable(String text, Key outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener listener : myListeners) listener.onTextAvailable(event, outputType);
  }

  protected void notifyProcessTerminated(int exitCode) {
    myExitCode = exitCode;
    ProcessEvent event = new ProcessEvent(this, exitCode);
    for (ProcessListener listener : myListeners) listener.processTerminated(event);
    myTerminated.countDown();
  }

  public boolean waitFor() {
    try {
      myTerminated.await();
      return true;
    }
    catch (InterruptedException e) {
      return false;
    }
  }

  public boolean waitFor(long timeoutInMilliseconds) {
    try {
      return myTerminated.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      return false;
    }
  }

  public boolean isProcessTerminated() {
    return myTerminated.getCount() == 0;
  }

  public Integer getExitCode() {
    return myExitCode;
  }

  public abstract void destroyProcess();

  public abstract OutputStream getProcessInput();
}

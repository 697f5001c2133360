// Stand-in for the IDE platform's RemoteProcess: a process running on another machine.
package com.intellij.remote;

public abstract class RemoteProcess extends Process {
  public abstract boolean isDisconnected();
}

// Stand-in for the IDE platform's BaseRemoteProcessHandler: reports the output of a remote process.
package com.intellij.remote;

import com.intellij.execution.process.BaseProcessHandler;

import java.nio.charset.Charset;

public class BaseRemoteProcessHandler<T extends RemoteProcess> extends BaseProcessHandler<T> {
  public BaseRemoteProcessHandler(T process, String commandLine, Charset charset) {
    super(process, commandLine, charset);
  }
}

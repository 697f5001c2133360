// Stand-in for the IDE platform's GeneralCommandLine: an executable, its arguments and working folder, started as a JDK process.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GeneralCommandLine {
  private String myExePath;
  private final ParametersList myParameters = new ParametersList();
  private File myWorkDirectory;
  private boolean myRedirectErrorStream;

  public GeneralCommandLine() {
  }

  public GeneralCommandLine(String... command) {
    if (command.length > 0) {
      myExePath = command[0];
      for (int i = 1; i < command.length; i++) myParameters.add(command[i]);
    }
  }

  public GeneralCommandLine(List<String> command) {
    this(command.toArray(new String[0]));
  }

  public String getExePath() {
    return myExePath;
  }

  public void setExePath(String exePath) {
    myExePath = exePath;
  }

  public GeneralCommandLine withExePath(String exePath) {
    myExePath = exePath;
    return this;
  }

  public ParametersList getParametersList() {
    return myParameters;
  }

  public void addParameters(List<String> parameters) {
    myParameters.addAll(parameters);
  }

  public void addParameters(String... parameters) {
    myParameters.addAll(List.of(parameters));
  }

  public GeneralCommandLine withParameters(String... parameters) {
    addParameters(parameters);
    return this;
  }

  public File getWorkDirectory() {
    return myWorkDirectory;
  }

  public void setWorkDirectory(File workDirectory) {
    myWorkDirectory = workDirectory;
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    myWorkDirectory = path == null ? null : new File(path);
    return this;
  }

  public GeneralCommandLine withRedirectErrorStream(boolean redirect) {
    myRedirectErrorStream = redirect;
    return this;
  }

  /** The executable followed by the arguments. */
  public List<String> getCommandLineList() {
    List<String> result = new ArrayList<>();
    result.add(myExePath);
    result.addAll(myParameters.getList());
    return result;
  }

  public String getCommandLineString() {
    return getCommandLineList().stream().map(s -> s.contains(" ") ? '"' + s + '"' : s).collect(Collectors.joining(" "));
  }

  protected List<String> buildCommand() {
    return getCommandLineList();
  }

  public Process createProcess() throws ExecutionException {
    // Only a null path is refused here, and the working folder is not checked first; the platform
    // also refuses a blank path and reports a missing or non-folder working directory with its own
    // ExecutionException before starting.
    if (myExePath == null) throw new ExecutionException("No executable given");
    try {
      ProcessBuilder builder = new ProcessBuilder(buildCommand()).redirectErrorStream(myRedirectErrorStream);
      if (myWorkDirectory != null) builder.directory(myWorkDirectory);
      return builder.start();
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot run program \"" + myExePath + "\": " + e.getMessage(), e);
    }
  }

  @Override
  public String toString() {
    return getCommandLineString();
  }
}

// Stand-in for the IDE platform's WSLDistribution: one WSL Linux distribution seen from Windows as \\wsl$\<id>.
package com.intellij.execution.wsl;

import com.intellij.execution.configurations.GeneralCommandLine;

import java.util.ArrayList;
import java.util.List;

public class WSLDistribution {
  private final String myId;

  public WSLDistribution(String id) {
    myId = id;
  }

  public String getId() {
    return myId;
  }

  /** The Linux path of a Windows path under this distribution's root, or null. */
  public String getWslPath(String windowsPath) {
    // Drive paths such as C:\ give null here; the platform maps them under the WSL mount root.
    WslPath path = WslPath.parseWindowsUncPath(windowsPath);
    return path != null && path.getDistributionId().equalsIgnoreCase(myId) ? path.getLinuxPath() : null;
  }

  /** Makes the command line run inside this distribution through wsl.exe. */
  public <T extends GeneralCommandLine> T patchCommandLine(T commandLine, Object project, WSLCommandLineOptions options) {
    List<String> inner = new ArrayList<>(commandLine.getCommandLineList());
    commandLine.setExePath("wsl.exe");
    commandLine.getParametersList().clearAll();
    commandLine.addParameters("--distribution", myId, "--exec");
    commandLine.addParameters(inner);
    return commandLine;
  }
}

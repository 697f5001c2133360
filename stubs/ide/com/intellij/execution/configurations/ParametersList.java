// Stand-in for the IDE platform's ParametersList: the arguments of a command line.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParametersList {
  private final List<String> myParameters = new ArrayList<>();

  public void add(String parameter) {
    myParameters.add(parameter);
  }

  public void addAll(Collection<String> parameters) {
    myParameters.addAll(parameters);
  }

  public List<String> getList() {
    return List.copyOf(myParameters);
  }

  public void clearAll() {
    myParameters.clear();
  }
}

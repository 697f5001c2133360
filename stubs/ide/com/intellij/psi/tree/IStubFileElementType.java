// Stand-in for the IDE platform's IStubFileElementType: a file element type whose files have stubs, with a stub version.
package com.intellij.psi.tree;

public class IStubFileElementType<T> extends IFileElementType {
  private final int myStubVersion;

  public IStubFileElementType(String debugName, int stubVersion) {
    super(debugName);
    myStubVersion = stubVersion;
  }

  public int getStubVersion() { return myStubVersion; }

  public String getExternalId() { return toString(); }
}

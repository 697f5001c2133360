// Stand-in for the IDE platform's IFileElementType: the element type of a whole file, by debug name.
package com.intellij.psi.tree;

public class IFileElementType {
  private final String myDebugName;

  public IFileElementType(String debugName) { myDebugName = debugName; }

  @Override
  public String toString() { return myDebugName; }
}

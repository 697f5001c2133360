// Stand-in for the IDE platform's ParserDefinition: here only the element type of a language's files.
package com.intellij.lang;

import com.intellij.psi.tree.IFileElementType;

public interface ParserDefinition {
  IFileElementType getFileNodeType();
}

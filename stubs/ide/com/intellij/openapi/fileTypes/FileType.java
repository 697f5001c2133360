// Stand-in for the IDE platform's FileType: a kind of file, by name.
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getName();
}

// Stand-in for the IDE platform's FileIndexingState: whether a file is indexed up to date.
package com.intellij.util.indexing;

public enum FileIndexingState {
  NOT_INDEXED, OUT_DATED, UP_TO_DATE
}

// Stand-in for the IDE platform's FileBasedIndexInfrastructureExtension: here only the result of its initialization.
package com.intellij.util.indexing;

public interface FileBasedIndexInfrastructureExtension {
  enum InitializationResult { SUCCESSFULLY, INDEX_REBUILD_REQUIRED }
}

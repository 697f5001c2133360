// Stand-in for the IDE platform's IdFilter: which file ids a query looks at.
package com.intellij.util.indexing;

@FunctionalInterface
public interface IdFilter {
  boolean containsFileId(int id);
}

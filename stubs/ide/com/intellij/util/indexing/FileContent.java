// Stand-in for the IDE platform's FileContent: an indexed file with its loaded content.
package com.intellij.util.indexing;

public interface FileContent extends IndexedFile {
  byte[] getContent();
}

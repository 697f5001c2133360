// Stand-in for the IDE platform's SingleEntryFileBasedIndexExtension: an index with one value per file.
package com.intellij.util.indexing;

public abstract class SingleEntryFileBasedIndexExtension<V> extends FileBasedIndexExtension<Integer, V> {
}

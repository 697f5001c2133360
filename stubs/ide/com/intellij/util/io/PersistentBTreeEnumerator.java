// Stand-in for the IDE platform's PersistentBTreeEnumerator: values numbered from 1, kept in memory (no B-tree on disk).
package com.intellij.util.io;

public class PersistentBTreeEnumerator<Data> extends PersistentEnumeratorBase<Data> {
}

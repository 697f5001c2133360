// Stand-in for the IDE platform's PersistentEnumeratorBase: an enumerator whose records (ids) can be walked; kept in
// memory, not on disk.
package com.intellij.util.io;

import java.io.IOException;
import java.util.ArrayList;

public class PersistentEnumeratorBase<Data> extends InMemoryEnumerator<Data> {
  public abstract static class RecordsProcessor {
    public abstract boolean process(int record) throws IOException;
  }

  /** Hands each record's id to [processor] until it answers false. */
  public boolean traverseAllRecords(RecordsProcessor processor) throws IOException {
    for (int id : recordIds()) {
      if (!processor.process(id)) return false;
    }
    return true;
  }

  private synchronized ArrayList<Integer> recordIds() {
    return new ArrayList<>(myValues.keySet());
  }
}

// Stand-in for the IDE platform's MeasurableIndexStore: an index store that can tell about how many keys it has.
package com.intellij.util.io;

public interface MeasurableIndexStore {
  int keysCountApproximately();

  /** The store's approximate key count, or -1 when it can't tell. */
  static int keysCountApproximatelyIfPossible(Object store) {
    return store instanceof MeasurableIndexStore ? ((MeasurableIndexStore)store).keysCountApproximately() : -1;
  }
}

// Stand-in for the IDE platform's MeasurableIndexStore: an index store that can tell about how many keys it has.
package com.intellij.util.io;

public interface MeasurableIndexStore {
  int keysCountApproximately();
}

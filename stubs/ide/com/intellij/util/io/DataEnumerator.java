// Stand-in for the IDE platform's DataEnumerator: values numbered by ids.
package com.intellij.util.io;

import java.io.IOException;

public interface DataEnumerator<Data> {
  int enumerate(Data value) throws IOException;

  Data valueOf(int idx) throws IOException;
}

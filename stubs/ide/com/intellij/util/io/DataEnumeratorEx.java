// Stand-in for the IDE platform's DataEnumeratorEx: an enumerator that can also look an id up without adding one (0: none).
package com.intellij.util.io;

import java.io.IOException;

public interface DataEnumeratorEx<Data> extends DataEnumerator<Data> {
  int tryEnumerate(Data value) throws IOException;
}

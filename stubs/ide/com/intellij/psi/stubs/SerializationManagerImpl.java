// Stand-in for the IDE platform's SerializationManagerImpl: the stub serializers' names, kept one a line in a file.
package com.intellij.psi.stubs;

import com.intellij.openapi.Disposable;
import com.intellij.util.io.SimpleStringPersistentEnumerator;

import java.nio.file.Path;

public class SerializationManagerImpl implements Disposable {
  private final SimpleStringPersistentEnumerator myNames;
  private final boolean myReadOnly;

  public SerializationManagerImpl(Path nameStorageFile, boolean readOnly) {
    myNames = new SimpleStringPersistentEnumerator(nameStorageFile);
    myReadOnly = readOnly;
  }

  public int getSerializerId(String name) {
    String known = null;
    for (int id = 1; (known = myNames.valueOf(id)) != null; id++) {
      if (known.equals(name)) return id;
    }
    if (myReadOnly) throw new IllegalStateException("Unknown stub serializer " + name);
    return myNames.enumerate(name);
  }

  /**
   * Empty here; the platform's manager flushes and closes its name storage on dispose.
   */
  @Override
  public void dispose() { }
}

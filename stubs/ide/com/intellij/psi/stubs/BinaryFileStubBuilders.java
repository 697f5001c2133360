// Stand-in for the IDE platform's BinaryFileStubBuilders: the binary stub builders plug-ins register, by file type name.
package com.intellij.psi.stubs;

import com.intellij.openapi.fileTypes.FileType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryFileStubBuilders {
  public static final BinaryFileStubBuilders INSTANCE = new BinaryFileStubBuilders();

  private final Map<String, BinaryFileStubBuilder> myBuilders = new ConcurrentHashMap<>();

  public void register(FileType fileType, BinaryFileStubBuilder builder) { myBuilders.put(fileType.getName(), builder); }

  public BinaryFileStubBuilder forFileType(FileType fileType) { return myBuilders.get(fileType.getName()); }
}

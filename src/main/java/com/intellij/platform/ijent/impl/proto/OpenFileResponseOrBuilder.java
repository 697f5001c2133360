package com.intellij.platform.ijent.impl.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf interface {@code ijent_grpc.OpenFileResponse}
 */
public interface OpenFileResponseOrBuilder extends
    MessageOrBuilder {

  /**
   * @return Whether the openedFileId field is set.
   */
  boolean hasOpenedFileId();
  /**
   * @return The openedFileId.
   */
  long getOpenedFileId();

  /**
   * @return Whether the errorPath field is set.
   */
  boolean hasErrorPath();
  /**
   * @return The errorPath.
   */
  com.intellij.platform.ijent.impl.proto.Path getErrorPath();
  /**
   * When errorPath is unset this returns the default Path, not null. Use hasErrorPath to tell the
   * two apart.
   */
  com.intellij.platform.ijent.impl.proto.PathOrBuilder getErrorPathOrBuilder();

  /**
   * @return Whether the errorMessage field is set.
   */
  boolean hasErrorMessage();
  /**
   * @return The errorMessage.
   */
  java.lang.String getErrorMessage();
  /**
   * @return The bytes for errorMessage.
   */
  ByteString
      getErrorMessageBytes();

  /**
   * @return Whether the errorDoesNotExist field is set.
   */
  boolean hasErrorDoesNotExist();
  /**
   * @return The errorDoesNotExist.
   */
  boolean getErrorDoesNotExist();

  /**
   * @return Whether the errorPermissionDenied field is set.
   */
  boolean hasErrorPermissionDenied();
  /**
   * @return The errorPermissionDenied.
   */
  boolean getErrorPermissionDenied();

  /**
   * @return Whether the errorNotDirectory field is set.
   */
  boolean hasErrorNotDirectory();
  /**
   * @return The errorNotDirectory.
   */
  boolean getErrorNotDirectory();

  /**
   * @return Whether the errorNotFile field is set.
   */
  boolean hasErrorNotFile();
  /**
   * @return The errorNotFile.
   */
  boolean getErrorNotFile();

  /**
   * Tells which error field is set, if any. The error flags are booleans, so an unset flag and one
   * set to false both read as false. Use this case or the matching has method, not the getter
   * value.
   */
  public com.intellij.platform.ijent.impl.proto.OpenFileResponse.ErrorTypeCase getErrorTypeCase();
}

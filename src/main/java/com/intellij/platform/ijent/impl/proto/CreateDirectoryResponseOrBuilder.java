package com.intellij.platform.ijent.impl.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf interface {@code ijent_grpc.CreateDirectoryResponse}
 */
public interface CreateDirectoryResponseOrBuilder extends
    MessageOrBuilder {

  /**
   * @return Whether the successful field is set.
   */
  boolean hasSuccessful();
  /**
   * @return The successful.
   */
  com.intellij.platform.ijent.impl.proto.Nothing getSuccessful();
  com.intellij.platform.ijent.impl.proto.NothingOrBuilder getSuccessfulOrBuilder();

  /**
   * @return Whether the dirAlreadyExists field is set.
   */
  boolean hasDirAlreadyExists();
  /**
   * @return The dirAlreadyExists.
   */
  com.intellij.platform.ijent.impl.proto.Nothing getDirAlreadyExists();
  /**
   * dirAlreadyExists and fileAlreadyExists are separate cases, so a caller can tell what kind of
   * entry already occupies the path.
   */
  com.intellij.platform.ijent.impl.proto.NothingOrBuilder getDirAlreadyExistsOrBuilder();

  /**
   * @return Whether the fileAlreadyExists field is set.
   */
  boolean hasFileAlreadyExists();
  /**
   * @return The fileAlreadyExists.
   */
  com.intellij.platform.ijent.impl.proto.Nothing getFileAlreadyExists();
  com.intellij.platform.ijent.impl.proto.NothingOrBuilder getFileAlreadyExistsOrBuilder();

  /**
   * @return Whether the permissionDenied field is set.
   */
  boolean hasPermissionDenied();
  /**
   * @return The permissionDenied.
   */
  com.intellij.platform.ijent.impl.proto.Nothing getPermissionDenied();
  com.intellij.platform.ijent.impl.proto.NothingOrBuilder getPermissionDeniedOrBuilder();

  /**
   * @return Whether the other field is set.
   */
  boolean hasOther();
  /**
   * @return The other.
   */
  java.lang.String getOther();
  /**
   * @return The bytes for other.
   */
  ByteString
      getOtherBytes();

  /**
   * Tells which of successful, dirAlreadyExists, fileAlreadyExists, permissionDenied or other is
   * set. They share one result, so at most one holds a value, and an unset getter returns a
   * default instead of null.
   */
  public com.intellij.platform.ijent.impl.proto.CreateDirectoryResponse.ResultCase getResultCase();
}

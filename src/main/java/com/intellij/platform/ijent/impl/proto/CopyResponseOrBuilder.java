package com.intellij.platform.ijent.impl.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf interface {@code ijent_grpc.CopyResponse}
 */
public interface CopyResponseOrBuilder extends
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
   * @return Whether the sourceDoesNotExist field is set.
   */
  boolean hasSourceDoesNotExist();
  /**
   * @return The sourceDoesNotExist.
   */
  com.intellij.platform.ijent.impl.proto.Nothing getSourceDoesNotExist();
  com.intellij.platform.ijent.impl.proto.NothingOrBuilder getSourceDoesNotExistOrBuilder();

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
   * Tells which one of successful, sourceDoesNotExist, permissionDenied or other is set. They
   * share one result, so at most one holds a value. Check this first, because an unset getter
   * returns a default instead of null.
   */
  public com.intellij.platform.ijent.impl.proto.CopyResponse.ResultCase getResultCase();
}

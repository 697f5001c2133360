/*
 * Holds the protobuf file descriptor for the gRPC service definition, plus the descriptors and
 * reflection accessor tables for its two messages, EnvVariables and IjentInfoResponse. A static
 * initializer runs once at class load. It builds the file descriptor from serialized strings and
 * links it to the FileSystem, Primitives, Processes and Tunnels descriptors. It then picks message
 * types by index to fill the package-private fields. getDescriptor hands out that shared instance,
 * and neither registerAllExtensions overload adds anything to a registry.
 */
package com.intellij.platform.ijent.impl.proto;

public final class IjentGrpcService {
  /**
   * Private so no instances are made; every member is static.
   */
  private IjentGrpcService() {
  }

  /**
   * The body is empty, so calling this leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast makes the call bind to the ExtensionRegistryLite overload rather than recurse into
    // this one, since ExtensionRegistry is a subclass of it.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Class initialization finishes the static block before any outside caller can reach this
   * method, so callers get the built descriptor rather than null.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  /**
   * Not final, but it is assigned only once, in the static block below.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of IjentGrpcService.proto
    java.lang.String[] descriptorData = {
      "\n\026IjentGrpcService.proto\022\nijent_grpc\032\020Fil" +
      "eSystem.proto\032\020Primitives.proto\032\017Process" +
      "es.proto\032\rTunnels.proto\"!\n\014EnvVariables\022" +
      "\021\n\tvariables\030\001 \003(\014\"|\n\021IjentInfoResponse\022" +
      "\034\n\003pid\030\001 \001(\0132\017.ijent_grpc.Pid\022\017\n\007version" +
      "\030\002 \001(\t\022\024\n\farchitecture\030\003 \001(\t\022\020\n\010unix_uid" +
      "\030\004 \001(\r\022\020\n\010unix_gid\030\005 \001(\r2\361\r\n\tIjentGrpc\022@" +
      "\n\014Canonicalize\022\020.ijent_grpc.Path\032\036.ijent_" +
      "grpc.CanonicalizeResult\022<\n\022GetRootDirecto" +
      "ries\022\023.ijent_grpc.Nothing\032\021.ijent_grpc.Pa" +
      "ths\0224\n\013GetUserHome\022\023.ijent_grpc.Nothing\032\020" +
      ".ijent_grpc.Path\022T\n\rListDirectory\022 .ijent" +
      "_grpc.ListDirectoryRequest\032!.ijent_grpc." +
      "ListDirectoryResponse\022]\n\026ListDirectoryWit" +
      "hAttrs\022 .ijent_grpc.ListDirectoryRequest\032" +
      "!.ijent_grpc.ListDirectoryResponse\0226\n\020Mak" +
      "eAbsolutePath\022\020.ijent_grpc.Path\032\020.ijent_g" +
      "rpc.Path\022E\n\010SameFile\022\033.ijent_grpc.SameFil" +
      "eRequest\032\034.ijent_grpc.SameFileResponse\0227\n" +
      "\004Stat\022\027.ijent_grpc.StatRequest\032\026.ijent_gr" +
      "pc.StatResult\022Z\n\017CreateDirectory\022\".ijent_" +
      "grpc.CreateDirectoryRequest\032#.ijent_grpc." +
      "CreateDirectoryResponse\022Z\n\017DeleteDirector" +
      "y\022\".ijent_grpc.DeleteDirectoryRequest\032#.i" +
      "jent_grpc.DeleteDirectoryResponse\0229\n\004Copy" +
      "\022\027.ijent_grpc.CopyRequest\032\030.ijent_grpc.Co" +
      "pyResponse\022H\n\tCloseFile\022\034.ijent_grpc.Clos" +
      "eFileRequest\032\035.ijent_grpc.CloseFileRespon" +
      "se\022E\n\010OpenFile\022\033.ijent_grpc.OpenFileReque" +
      "st\032\034.ijent_grpc.OpenFileResponse\0229\n\004Read\022" +
      "\027.ijent_grpc.ReadRequest\032\030.ijent_grpc.Rea" +
      "dResponse\0229\n\004Seek\022\027.ijent_grpc.SeekReques" +
      "t\032\030.ijent_grpc.SeekResponse\022<\n\005Write\022\030.ij" +
      "ent_grpc.WriteRequest\032\031.ijent_grpc.WriteR" +
      "esponse\0223\n\013KillProcess\022\017.ijent_grpc.Pid\032\023" +
      ".ijent_grpc.Nothing\022H\n\tResizePty\022\034.ijent_" +
      "grpc.ResizePtyRequest\032\035.ijent_grpc.Resize" +
      "PtyResponse\022P\n\014StartProcess\022\034.ijent_grpc." +
      "MessageToProcess\032\036.ijent_grpc.MessageFrom" +
      "Process(\0010\001\0228\n\020TerminateProcess\022\017.ijent_" +
      "grpc.Pid\032\023.ijent_grpc.Nothing\022]\n\022ListenOn" +
      "UnixSocket\022 .ijent_grpc.ListenOnUnixSocke" +
      "tIn\032!.ijent_grpc.ListenOnUnixSocketOut(\0010" +
      "\001\022]\n\020ForwardLocalPort\022!.ijent_grpc.LocalP" +
      "ortForwardingIn\032\".ijent_grpc.LocalPortFor" +
      "wardingOut(\0010\001\0226\n\nDropCaches\022\023.ijent_grpc" +
      ".Nothing\032\023.ijent_grpc.Nothing\022?\n\tIjentInf" +
      "o\022\023.ijent_grpc.Nothing\032\035.ijent_grpc.Ijent" +
      "InfoResponse\022G\n\026LoginShellEnvVariables\022\023." +
      "ijent_grpc.Nothing\032\030.ijent_grpc.EnvVariab" +
      "lesB<\n&com.intellij.platform.ijent.impl.p" +
      "rotoB\020IjentGrpcServiceP\001b\006proto3"
    };
    // The dependency array lets imported message types named in the serialized data be resolved;
    // calling each dependency's getDescriptor forces that class to initialize and build its own
    // descriptor first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        com.intellij.platform.ijent.impl.proto.FileSystem.getDescriptor(),
        com.intellij.platform.ijent.impl.proto.Primitives.getDescriptor(),
        com.intellij.platform.ijent.impl.proto.Processes.getDescriptor(),
        com.intellij.platform.ijent.impl.proto.Tunnels.getDescriptor(),
      });
    // Index 0 relies on message order in the serialized data, where EnvVariables comes before
    // IjentInfoResponse at index 1; reordering the messages would require changing both indexes.
    internal_static_ijent_grpc_EnvVariables_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The field accessor table uses the camel-case names to find the generated getters and setters
    // by reflection, so each name must match a generated accessor.
    internal_static_ijent_grpc_EnvVariables_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        IjentGrpcService.internal_static_ijent_grpc_EnvVariables_descriptor,
        new java.lang.String[] { "Variables", });
    internal_static_ijent_grpc_IjentInfoResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Five names, listed in the same order as the message's fields.
    internal_static_ijent_grpc_IjentInfoResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        IjentGrpcService.internal_static_ijent_grpc_IjentInfoResponse_descriptor,
        new java.lang.String[] { "Pid", "Version", "Architecture", "UnixUid", "UnixGid", });
    // The results are discarded; these calls only ensure the dependency classes are initialized,
    // and they return descriptors that are already built.
    com.intellij.platform.ijent.impl.proto.FileSystem.getDescriptor();
    com.intellij.platform.ijent.impl.proto.Primitives.getDescriptor();
    com.intellij.platform.ijent.impl.proto.Processes.getDescriptor();
    com.intellij.platform.ijent.impl.proto.Tunnels.getDescriptor();
  }
  /**
   * Declared after the static block yet assigned inside it, which Java permits because the block
   * only writes these fields by simple name and never reads them before assignment.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_EnvVariables_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_EnvVariables_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_IjentInfoResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_IjentInfoResponse_fieldAccessorTable;
}

/*
 * Builds, once per class load, the protobuf file descriptor for a set of file-system request and
 * response messages, and keeps one Descriptor and one FieldAccessorTable per message type in
 * package-visible static fields. A static initializer joins the serialized descriptor chunks,
 * links them to the Primitives file descriptor, and then takes each message Descriptor by its
 * position in that file. Each accessor table is made from a Descriptor plus a list of camel-case
 * names. All of this shared state is written only inside that initializer, so any first use of the
 * class sees it complete. The two registerAllExtensions overloads add nothing to the registry they
 * are given.
 */
package com.intellij.platform.ijent.impl.proto;

public final class FileSystem {
  /**
   * Every member is static, and this private constructor keeps the class from being instantiated.
   */
  private FileSystem() {}
  /**
   * The body is empty, so this registers nothing and the registry passed in is left as it was. The
   * full-registry overload below calls into this one, so neither overload changes a registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is what selects the Lite overload. Without it the call would bind to this same
    // method and recurse until the stack overflows. ExtensionRegistry extends
    // ExtensionRegistryLite, so the cast cannot fail.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Each message type gets a pair of statics: a Descriptor taken from the built file descriptor,
   * and a FieldAccessorTable built over that Descriptor. Every one of them is final and is
   * assigned only in the static initializer below, in the same order as declared here.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CanonicalizeResult_descriptor;
  /**
   * A FieldAccessorTable keeps the camel-case names it is given. When accessors are first needed,
   * it matches the leading names to the message's fields in order and the remaining names to its
   * oneofs, then looks up the accessor methods reflectively under those names.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CanonicalizeResult_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CloseFileRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CloseFileRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CloseFileResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CloseFileResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_ErrnoMessageWithPath_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_ErrnoMessageWithPath_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_PosixPermissions_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_PosixPermissions_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_WindowsPermissions_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_WindowsPermissions_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_FileInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_FileInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_FileInfoAndName_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_FileInfoAndName_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_ListDirectoryRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_ListDirectoryRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_ListDirectoryResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_ListDirectoryResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_OpenFileRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_OpenFileRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_OpenFileResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_OpenFileResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_Path_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_Path_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_Paths_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_Paths_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_ReadRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_ReadRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_ReadResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_ReadResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_SameFileRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_SameFileRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_SameFileResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_SameFileResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_SeekRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_SeekRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_SeekResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_SeekResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_StatRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_StatRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_StatResult_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_StatResult_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_WriteRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_WriteRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_WriteResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_WriteResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CreateDirectoryRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CreateDirectoryRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CreateDirectoryResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CreateDirectoryResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_DeleteDirectoryRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_DeleteDirectoryRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_DeleteDirectoryResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_DeleteDirectoryResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CopyRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CopyRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ijent_grpc_CopyResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ijent_grpc_CopyResponse_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static initializer. A call from another class first
   * completes that initializer, so such a caller never sees null here.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * This is the first thing the static initializer assigns. Every per-message lookup below reads
   * it through getDescriptor(), so moving any lookup above the build would make getDescriptor()
   * return null and that lookup throw NullPointerException.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // This is the serialized descriptor for the file, split into string chunks that are joined in
    // order before parsing, so the split points carry no meaning. Each char stands for one byte.
    // Any change to the chunks changes the descriptor that is built, and the message order and
    // member lists it defines must still match the indices and name arrays used below.
    String[] descriptorData = {
      "\n\020FileSystem.proto\022\nijent_grpc\032\020Primitiv" +
      "es.proto\"k\n\022CanonicalizeResult\022 \n\004path\030\001 " +
      "\001(\0132\020.ijent_grpc.PathH\000\022)\n\005error\030\002 \001(\0132\030" +
      ".ijent_grpc.ErrnoMessageH\000B\010\n\006result\"*\n\020" +
      "CloseFileRequest\022\026\n\016opened_file_id\030\001 \001(\004\"" +
      "A\n\021CloseFileResponse\022\032\n\rerror_message\030\001 " +
      "\001(\tH\000\210\001\001B\020\n\016_error_message\"_\n\024ErrnoMessa" +
      "geWithPath\022\'\n\005error\030\001 \001(\0132\030.ijent_grpc.E" +
      "rrnoMessage\022\036\n\004path\030\002 \001(\0132\020.ijent_grpc.P" +
      "ath\":\n\020PosixPermissions\022\013\n\003uid\030\001 \001(\r\022\013\n\003" +
      "gid\030\002 \001(\r\022\014\n\004mask\030\003 \001(\r\"D\n\022WindowsPermi" +
      "ssions\022\027\n\017file_attributes\030\001 \001(\r\022\025\n\raccess" +
      "_rights\030\002 \001(\r\"\303\003\n\010FileInfo\022\"\n\004type\030\002 \001(\016",
      "2\024.ijent_grpc.FileType\022+\n\014symlink_path\030\003 " +
      "\001(\0132\020.ijent_grpc.PathH\001\210\001\001\022\014\n\004size\030\004 \001(\004" +
      "\0229\n\021permissions_posix\030\005 \001(\0132\034.ijent_grpc" +
      ".PosixPermissionsH\000\022=\n\023permissions_windo" +
      "ws\030\006 \001(\0132\036.ijent_grpc.WindowsPermissions" +
      "H\000\022\037\n\022last_modified_time\030\007 \001(\003H\002\210\001\001\022\035\n\020l" +
      "ast_access_time\030\010 \001(\003H\003\210\001\001\022\032\n\rcreation_t" +
      "ime\030\t \001(\003H\004\210\001\001\022\021\n\tinode_dev\030\n \001(\004\022\021\n\tino" +
      "de_ino\030\013 \001(\004B\r\n\013permissionsB\017\n\r_symlink_p" +
      "athB\025\n\023_last_modified_timeB\023\n\021_last_acces" +
      "s_timeB\020\n\016_creation_time\"H\n\017FileInfoAndNa",
      "me\022\014\n\004name\030\001 \001(\t\022\'\n\tfile_info\030\002 \001(\0132\024.ij" +
      "ent_grpc.FileInfo\"P\n\024ListDirectoryReques" +
      "t\022\036\n\004path\030\001 \001(\0132\020.ijent_grpc.Path\022\030\n\020res" +
      "olve_symlinks\030\002 \001(\010\"\255\002\n\025ListDirectoryRes" +
      "ponse\022\014\n\004name\030\001 \003(\t\022.\n\tfile_info\030\002 \003(\0132\033" +
      ".ijent_grpc.FileInfoAndName\022)\n\nerror_pat" +
      "h\030\003 \001(\0132\020.ijent_grpc.PathH\001\210\001\001\022\032\n\rerror_" +
      "message\030\004 \001(\tH\002\210\001\001\022\036\n\024error_does_not_exi" +
      "st\030\005 \001(\010H\000\022!\n\027error_permission_denied\030\006 " +
      "\001(\010H\000\022\035\n\023error_not_directory\030\007 \001(\010H\000B\014\n\n",
      "error_typeB\r\n\013_error_pathB\020\n\016_error_mess" +
      "age\"\251\001\n\017OpenFileRequest\022\036\n\004path\030\001 \001(\0132\020." +
      "ijent_grpc.Path\022\r\n\005write\030\002 \001(\010\022\014\n\004read\030\003" +
      " \001(\010\022\016\n\006append\030\004 \001(\010\022\020\n\010truncate\030\005 \001(\010\0227\n" +
      "\017creation_policy\030\006 \001(\0162\036.ijent_grpc.FileC" +
      "reationPolicy\"\264\002\n\020OpenFileResponse\022\033\n\016ope" +
      "ned_file_id\030\001 \001(\004H\001\210\001\001\022)\n\nerror_path\030\002 \001" +
      "(\0132\020.ijent_grpc.PathH\002\210\001\001\022\032\n\rerror_messa" +
      "ge\030\003 \001(\tH\003\210\001\001\022\036\n\024error_does_not_exist\030\004 \001" +
      "(\010H\000\022!\n\027error_permission_denied\030\005 \001(\010H\000\022\035",
      "\n\023error_not_directory\030\006 \001(\010H\000\022\030\n\016error_no" +
      "t_file\030\007 \001(\010H\000B\014\n\nerror_typeB\021\n\017_opened_f" +
      "ile_idB\r\n\013_error_pathB\020\n\016_error_message\"" +
      "\024\n\004Path\022\014\n\004path\030\001 \001(\t\"\'\n\005Paths\022\036\n\004path\030\001 " +
      "\003(\0132\020.ijent_grpc.Path\"3\n\013ReadRequest\022\026\n\016o" +
      "pened_file_id\030\001 \001(\004\022\014\n\004size\030\002 \001(\r\"i\n\014Rea" +
      "dResponse\022\016\n\004data\030\001 \001(\014H\000\022.\n\017file_not_op" +
      "ened\030\002 \001(\0132\023.ijent_grpc.NothingH\000\022\017\n\005othe" +
      "r\030\003 \001(\tH\000B\010\n\006result\"S\n\017SameFileRequest\022\037\n" +
      "\005path1\030\001 \001(\0132\020.ijent_grpc.Path\022\037\n\005path2\030\002",
      " \001(\0132\020.ijent_grpc.Path\"b\n\020SameFileRespons" +
      "e\022\021\n\007is_same\030\001 \001(\010H\000\0221\n\005error\030\002 \001(\0132 .ij" +
      "ent_grpc.ErrnoMessageWithPathH\000B\010\n\006resul" +
      "t\"]\n\013SeekRequest\022\026\n\016opened_file_id\030\001 \001(\004\022" +
      "\016\n\006offset\030\002 \001(\003\022&\n\006whence\030\003 \001(\0162\026.ijent_g" +
      "rpc.SeekWhence\"m\n\014SeekResponse\022\022\n\010positio" +
      "n\030\001 \001(\004H\000\022.\n\017file_not_opened\030\002 \001(\0132\023.ijen" +
      "t_grpc.NothingH\000\022\017\n\005other\030\003 \001(\tH\000B\010\n\006res" +
      "ult\"G\n\013StatRequest\022\036\n\004path\030\001 \001(\0132\020.ijent_" +
      "grpc.Path\022\030\n\020resolve_symlinks\030\002 \001(\010\"t\n\nSt",
      "atResult\022)\n\tfile_info\030\001 \001(\0132\024.ijent_grpc." +
      "FileInfoH\000\0221\n\005error\030\002 \001(\0132 .ijent_grpc.Er" +
      "rnoMessageWithPathH\000B\010\n\006result\"4\n\014WriteR" +
      "equest\022\026\n\016opened_file_id\030\001 \001(\004\022\014\n\004data\030\002 " +
      "\001(\014\"\210\002\n\rWriteResponse\022\027\n\rbytes_written\030\001 " +
      "\001(\rH\000\022.\n\017file_not_opened\030\002 \001(\0132\023.ijent_gr" +
      "pc.NothingH\000\0222\n\023disk_quota_exceeded\030\003 \001(\013" +
      "2\023.ijent_grpc.NothingH\000\0221\n\022file_size_exc" +
      "eeded\030\004 \001(\0132\023.ijent_grpc.NothingH\000\022,\n\rno_" +
      "space_left\030\005 \001(\0132\023.ijent_grpc.NothingH\000\022\017",
      "\n\005other\030\006 \001(\tH\000B\010\n\006result\"<\n\026CreateDirect" +
      "oryRequest\022\"\n\010dir_path\030\001 \001(\0132\020.ijent_grpc" +
      ".Path\"\370\001\n\027CreateDirectoryResponse\022)\n\nsuc" +
      "cessful\030\001 \001(\0132\023.ijent_grpc.NothingH\000\0221\n\022d" +
      "ir_already_exists\030\002 \001(\0132\023.ijent_grpc.Not" +
      "hingH\000\0222\n\023file_already_exists\030\003 \001(\0132\023.ije" +
      "nt_grpc.NothingH\000\0220\n\021permission_denied\030\004 " +
      "\001(\0132\023.ijent_grpc.NothingH\000\022\017\n\005other\030\005 \001(\t" +
      "H\000B\010\n\006result\"Q\n\026DeleteDirectoryRequest\022\036\n" +
      "\004path\030\001 \001(\0132\020.ijent_grpc.Path\022\027\n\017remove_",
      "contents\030\002 \001(\010\"\363\001\n\027DeleteDirectoryRespons" +
      "e\022)\n\nsuccessful\030\001 \001(\0132\023.ijent_grpc.Nothin" +
      "gH\000\0222\n\023dir_already_deleted\030\002 \001(\0132\023.ijent_" +
      "grpc.NothingH\000\022,\n\rdir_not_empty\030\003 \001(\0132\023.i" +
      "jent_grpc.NothingH\000\0220\n\021permission_denied" +
      "\030\004 \001(\0132\023.ijent_grpc.NothingH\000\022\017\n\005other\030\005 " +
      "\001(\tH\000B\010\n\006result\"Q\n\013CopyRequest\022 \n\006source" +
      "\030\001 \001(\0132\020.ijent_grpc.Path\022 \n\006target\030\002 \001(\0132" +
      "\020.ijent_grpc.Path\"\274\001\n\014CopyResponse\022)\n\nsuc" +
      "cessful\030\001 \001(\0132\023.ijent_grpc.NothingH\000\0224\n\025s",
      "ource_does_not_exist\030\002 \001(\0132\023.ijent_grpc.N" +
      "othingH\000\0220\n\021permission_denied\030\003 \001(\0132\023.ije" +
      "nt_grpc.NothingH\000\022\017\n\005other\030\004 \001(\tH\000B\010\n\006re" +
      "sult*>\n\010FileType\022\t\n\005OTHER\020\000\022\r\n\tDIRECTORY" +
      "\020\001\022\013\n\007REGULAR\020\002\022\013\n\007SYMLINK\020\003*O\n\022FileCrea" +
      "tionPolicy\022\020\n\014ALLOW_CREATE\020\000\022\017\n\013ONLY_CREA" +
      "TE\020\001\022\026\n\022ONLY_OPEN_EXISTING\020\002*-\n\nSeekWhenc" +
      "e\022\t\n\005START\020\000\022\013\n\007CURRENT\020\001\022\007\n\003END\020\002B*\n&com" +
      ".intellij.platform.ijent.impl.protoP\001b\006pr" +
      "oto3"
    };
    // Parses the joined data and builds the file descriptor against the Primitives file
    // descriptor, which is used to resolve references to types this file does not define itself.
    // If the data is malformed or refers to something the dependencies cannot supply, the build
    // throws. That exception escapes the static initializer, so the class fails to initialize and
    // every later use of it fails as well.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          Primitives.getDescriptor(),
        });
    // getMessageTypes() lists the top-level message types in the order they are declared in the
    // data, and the lookups here use indices 0 through 29 in that order. A message added, removed
    // or moved in the data shifts every later index and would pair a field name with the wrong
    // Descriptor.
    internal_static_ijent_grpc_CanonicalizeResult_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are matched by position, so this array must cover the message's fields in order and
    // then its oneofs. Example: if a new first field were added to the data without adding its
    // name here, Path would bind to that new field, Error to the old first field, and so on down
    // the list.
    internal_static_ijent_grpc_CanonicalizeResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CanonicalizeResult_descriptor,
        new String[] { "Path", "Error", "Result", });
    internal_static_ijent_grpc_CloseFileRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // This table has one name. If the data gave CloseFileRequest a second field or a oneof,
    // building its accessors would read past the end of this one-element array and throw.
    internal_static_ijent_grpc_CloseFileRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CloseFileRequest_descriptor,
        new String[] { "OpenedFileId", });
    internal_static_ijent_grpc_CloseFileResponse_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // ErrorMessage appears twice. The two entries occupy different slots, so removing the apparent
    // duplicate would leave the array one name short, and the last field or oneof would then have
    // no name to read.
    internal_static_ijent_grpc_CloseFileResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CloseFileResponse_descriptor,
        new String[] { "ErrorMessage", "ErrorMessage", });
    internal_static_ijent_grpc_ErrnoMessageWithPath_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Error and Path are looked up only on this message's own classes. The same names in
    // CanonicalizeResult, and the Path message type itself, therefore do not collide with them.
    internal_static_ijent_grpc_ErrnoMessageWithPath_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_ErrnoMessageWithPath_descriptor,
        new String[] { "Error", "Path", });
    internal_static_ijent_grpc_PosixPermissions_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Uid, Gid and Mask must follow the member order in the data. If those members share a Java
    // type, swapping two names here would raise no error and would instead read and write one
    // field through the other's accessors.
    internal_static_ijent_grpc_PosixPermissions_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_PosixPermissions_descriptor,
        new String[] { "Uid", "Gid", "Mask", });
    internal_static_ijent_grpc_WindowsPermissions_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // FileAttributes comes before AccessRights, by the same ordering rule. Like every table here,
    // this one only stores the names at construction; no accessor is resolved until the message
    // first asks for them.
    internal_static_ijent_grpc_WindowsPermissions_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_WindowsPermissions_descriptor,
        new String[] { "FileAttributes", "AccessRights", });
    internal_static_ijent_grpc_FileInfo_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // This list has fifteen entries. SymlinkPath, LastModifiedTime, LastAccessTime and
    // CreationTime each appear once among the first ten and again among the last five, and
    // Permissions appears only in the tail. Each copy fills its own slot, so deleting one shifts
    // every later name, and the table would then run out of names before the data does.
    internal_static_ijent_grpc_FileInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_FileInfo_descriptor,
        new String[] { "Type", "SymlinkPath", "Size", "PermissionsPosix", "PermissionsWindows", "LastModifiedTime", "LastAccessTime", "CreationTime", "InodeDev", "InodeIno", "Permissions", "SymlinkPath", "LastModifiedTime", "LastAccessTime", "CreationTime", });
    internal_static_ijent_grpc_FileInfoAndName_descriptor =
      getDescriptor().getMessageTypes().get(7);
    // There are two names for two members. If a third member were added to FileInfoAndName in the
    // data, it would need a third name here, or building its accessors would fail.
    internal_static_ijent_grpc_FileInfoAndName_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_FileInfoAndName_descriptor,
        new String[] { "Name", "FileInfo", });
    internal_static_ijent_grpc_ListDirectoryRequest_descriptor =
      getDescriptor().getMessageTypes().get(8);
    // This name list is identical to StatRequest's, but each table is bound to its own Descriptor,
    // so the two tables cannot stand in for each other.
    internal_static_ijent_grpc_ListDirectoryRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_ListDirectoryRequest_descriptor,
        new String[] { "Path", "ResolveSymlinks", });
    internal_static_ijent_grpc_ListDirectoryResponse_descriptor =
      getDescriptor().getMessageTypes().get(9);
    // This list has ten names, with ErrorPath and ErrorMessage each repeated near the end. As with
    // FileInfo, every copy is its own slot, and the list must cover the data's fields and oneofs
    // in their order.
    internal_static_ijent_grpc_ListDirectoryResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_ListDirectoryResponse_descriptor,
        new String[] { "Name", "FileInfo", "ErrorPath", "ErrorMessage", "ErrorDoesNotExist", "ErrorPermissionDenied", "ErrorNotDirectory", "ErrorType", "ErrorPath", "ErrorMessage", });
    internal_static_ijent_grpc_OpenFileRequest_descriptor =
      getDescriptor().getMessageTypes().get(10);
    // CreationPolicy is last in this list and must stay last unless the data is reordered the same
    // way. Reordering Write, Read, Append and Truncate here alone would move their accessors onto
    // each other's fields.
    internal_static_ijent_grpc_OpenFileRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_OpenFileRequest_descriptor,
        new String[] { "Path", "Write", "Read", "Append", "Truncate", "CreationPolicy", });
    internal_static_ijent_grpc_OpenFileResponse_descriptor =
      getDescriptor().getMessageTypes().get(11);
    // This list has eleven names. OpenedFileId, ErrorPath and ErrorMessage reappear after
    // ErrorType, which gives three more slots than there are distinct names, and each of those
    // slots must be kept.
    internal_static_ijent_grpc_OpenFileResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_OpenFileResponse_descriptor,
        new String[] { "OpenedFileId", "ErrorPath", "ErrorMessage", "ErrorDoesNotExist", "ErrorPermissionDenied", "ErrorNotDirectory", "ErrorNotFile", "ErrorType", "OpenedFileId", "ErrorPath", "ErrorMessage", });
    internal_static_ijent_grpc_Path_descriptor =
      getDescriptor().getMessageTypes().get(12);
    // Path here and in the Paths table below uses the single name Path. Each name is looked up
    // only on its own message classes, so the shared word does not link the two tables.
    internal_static_ijent_grpc_Path_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_Path_descriptor,
        new String[] { "Path", });
    internal_static_ijent_grpc_Paths_descriptor =
      getDescriptor().getMessageTypes().get(13);
    internal_static_ijent_grpc_Paths_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_Paths_descriptor,
        new String[] { "Path", });
    internal_static_ijent_grpc_ReadRequest_descriptor =
      getDescriptor().getMessageTypes().get(14);
    // OpenedFileId also appears in the CloseFileRequest, SeekRequest and WriteRequest tables. Each
    // occurrence is bound separately to its own message, so renaming it in one message's data
    // means changing only that message's table.
    internal_static_ijent_grpc_ReadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_ReadRequest_descriptor,
        new String[] { "OpenedFileId", "Size", });
    internal_static_ijent_grpc_ReadResponse_descriptor =
      getDescriptor().getMessageTypes().get(15);
    // Data, FileNotOpened and Other come before Result, the same shape the SeekResponse and
    // WriteResponse tables use. Changing the members of one of these messages calls for editing
    // only that message's list.
    internal_static_ijent_grpc_ReadResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_ReadResponse_descriptor,
        new String[] { "Data", "FileNotOpened", "Other", "Result", });
    internal_static_ijent_grpc_SameFileRequest_descriptor =
      getDescriptor().getMessageTypes().get(16);
    // Path1 and Path2 are matched to members in the order given. Exchanging them here would
    // exchange which accessor reads which path, without any error.
    internal_static_ijent_grpc_SameFileRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_SameFileRequest_descriptor,
        new String[] { "Path1", "Path2", });
    internal_static_ijent_grpc_SameFileResponse_descriptor =
      getDescriptor().getMessageTypes().get(17);
    internal_static_ijent_grpc_SameFileResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_SameFileResponse_descriptor,
        new String[] { "IsSame", "Error", "Result", });
    internal_static_ijent_grpc_SeekRequest_descriptor =
      getDescriptor().getMessageTypes().get(18);
    // Only names are given here; the Java type behind Offset or Whence comes from the descriptor
    // data. A type change in the data therefore needs no edit to this list, while a rename does.
    internal_static_ijent_grpc_SeekRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_SeekRequest_descriptor,
        new String[] { "OpenedFileId", "Offset", "Whence", });
    internal_static_ijent_grpc_SeekResponse_descriptor =
      getDescriptor().getMessageTypes().get(19);
    internal_static_ijent_grpc_SeekResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_SeekResponse_descriptor,
        new String[] { "Position", "FileNotOpened", "Other", "Result", });
    internal_static_ijent_grpc_StatRequest_descriptor =
      getDescriptor().getMessageTypes().get(20);
    internal_static_ijent_grpc_StatRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_StatRequest_descriptor,
        new String[] { "Path", "ResolveSymlinks", });
    internal_static_ijent_grpc_StatResult_descriptor =
      getDescriptor().getMessageTypes().get(21);
    internal_static_ijent_grpc_StatResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_StatResult_descriptor,
        new String[] { "FileInfo", "Error", "Result", });
    internal_static_ijent_grpc_WriteRequest_descriptor =
      getDescriptor().getMessageTypes().get(22);
    internal_static_ijent_grpc_WriteRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_WriteRequest_descriptor,
        new String[] { "OpenedFileId", "Data", });
    internal_static_ijent_grpc_WriteResponse_descriptor =
      getDescriptor().getMessageTypes().get(23);
    // This list has seven names and is the longest of the lists that end in Result. A new outcome
    // added to the data needs its name inserted at the position the data gives it, or every
    // following name shifts by one.
    internal_static_ijent_grpc_WriteResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_WriteResponse_descriptor,
        new String[] { "BytesWritten", "FileNotOpened", "DiskQuotaExceeded", "FileSizeExceeded", "NoSpaceLeft", "Other", "Result", });
    internal_static_ijent_grpc_CreateDirectoryRequest_descriptor =
      getDescriptor().getMessageTypes().get(24);
    internal_static_ijent_grpc_CreateDirectoryRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CreateDirectoryRequest_descriptor,
        new String[] { "DirPath", });
    internal_static_ijent_grpc_CreateDirectoryResponse_descriptor =
      getDescriptor().getMessageTypes().get(25);
    internal_static_ijent_grpc_CreateDirectoryResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CreateDirectoryResponse_descriptor,
        new String[] { "Successful", "DirAlreadyExists", "FileAlreadyExists", "PermissionDenied", "Other", "Result", });
    internal_static_ijent_grpc_DeleteDirectoryRequest_descriptor =
      getDescriptor().getMessageTypes().get(26);
    internal_static_ijent_grpc_DeleteDirectoryRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_DeleteDirectoryRequest_descriptor,
        new String[] { "Path", "RemoveContents", });
    internal_static_ijent_grpc_DeleteDirectoryResponse_descriptor =
      getDescriptor().getMessageTypes().get(27);
    // This list shares Successful, PermissionDenied, Other and Result with the
    // CreateDirectoryResponse table, but each list follows only its own message's order, and
    // editing one does not affect the other.
    internal_static_ijent_grpc_DeleteDirectoryResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_DeleteDirectoryResponse_descriptor,
        new String[] { "Successful", "DirAlreadyDeleted", "DirNotEmpty", "PermissionDenied", "Other", "Result", });
    internal_static_ijent_grpc_CopyRequest_descriptor =
      getDescriptor().getMessageTypes().get(28);
    // Source comes before Target. Reversing them here would reverse their accessors with no error,
    // because the two members would still resolve to methods of matching shape.
    internal_static_ijent_grpc_CopyRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CopyRequest_descriptor,
        new String[] { "Source", "Target", });
    internal_static_ijent_grpc_CopyResponse_descriptor =
      getDescriptor().getMessageTypes().get(29);
    // This is the last table built. After this point the initializer reads no more message types,
    // and every index from 0 to 29 has been used once.
    internal_static_ijent_grpc_CopyResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ijent_grpc_CopyResponse_descriptor,
        new String[] { "Successful", "SourceDoesNotExist", "PermissionDenied", "Other", "Result", });
    // Calls the Primitives descriptor once more and discards the result. Its only effect is to
    // require Primitives to be initialized as part of this class's initialization, which the
    // dependency array above had already required.
    Primitives.getDescriptor();
  }

}

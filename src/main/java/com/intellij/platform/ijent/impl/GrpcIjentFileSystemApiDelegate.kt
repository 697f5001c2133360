/*
 * Turns file system operations on IjentPath values into calls on the gRPC coroutine stub, then
 * turns each protobuf response back into an IjentFsResult value or a typed exception. Outgoing
 * paths become protobuf Path messages built from the path's string form. Paths coming back are
 * parsed with the OS given at construction, so every returned location depends on pathOs. Listing
 * and opening report failure as error results, marked by an error path and picked by an error type
 * case. Directory creation, deletion and copy throw exceptions chosen from the response's result
 * case.
 */
package com.intellij.platform.ijent.impl

import com.intellij.platform.ijent.IjentId
import com.intellij.platform.ijent.community.impl.IjentFsResultImpl
import com.intellij.platform.ijent.fs.IjentFileInfo
import com.intellij.platform.ijent.fs.IjentFileSystemApi
import com.intellij.platform.ijent.fs.IjentFileSystemPosixApi
import com.intellij.platform.ijent.fs.IjentFsResult
import com.intellij.platform.ijent.fs.IjentOpenedFile
import com.intellij.platform.ijent.fs.IjentPath
import com.intellij.platform.ijent.fs.IjentPathResult
import com.intellij.platform.ijent.impl.proto.CopyResponse
import com.intellij.platform.ijent.impl.proto.CreateDirectoryResponse
import com.intellij.platform.ijent.impl.proto.DeleteDirectoryResponse
import com.intellij.platform.ijent.impl.proto.FileCreationPolicy
import com.intellij.platform.ijent.impl.proto.FileInfo
import com.intellij.platform.ijent.impl.proto.IjentGrpcGrpcKt.IjentGrpcCoroutineStub
import com.intellij.platform.ijent.impl.proto.ListDirectoryResponse
import com.intellij.platform.ijent.impl.proto.Nothing
import com.intellij.platform.ijent.impl.proto.OpenFileResponse
import com.intellij.platform.ijent.impl.proto.Path
import com.intellij.platform.ijent.impl.proto.StatResult
import com.intellij.platform.ijent.impl.proto.copyRequest
import com.intellij.platform.ijent.impl.proto.createDirectoryRequest
import com.intellij.platform.ijent.impl.proto.deleteDirectoryRequest
import com.intellij.platform.ijent.impl.proto.listDirectoryRequest
import com.intellij.platform.ijent.impl.proto.nothing
import com.intellij.platform.ijent.impl.proto.openFileRequest
import com.intellij.platform.ijent.impl.proto.path
import com.intellij.platform.ijent.impl.proto.statRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the stub that every call goes through and the remote OS used to parse returned paths; id
 * and coroutineScope are exposed internally but not read by the methods here.
 */
internal class GrpcIjentFileSystemApiDelegate(
  internal val id: IjentId,
  internal val coroutineScope: CoroutineScope,
  private val ijentStub: IjentGrpcCoroutineStub,
  private val pathOs: IjentPath.Absolute.OS,
) {
  /**
   * One empty request message, built once and reused for calls such as getUserHome that take no
   * arguments.
   */
  val nothing: Nothing = nothing {  }

  suspend fun userHome(): IjentPath.Absolute? {
    val response = ijentStub.getUserHome(nothing)
    // An empty path means the remote side reported no home directory
    if (response.path.isEmpty()) return null
    // Parsing uses pathOs, and a path that does not parse throws IllegalStateException from
    // asIjentRemotePath instead of giving null.
    return asIjentRemotePath(response)
  }

  /**
   * Returns the raw protobuf StatResult as received, so turning it into file info types is left to
   * the caller; resolveSymlinks is forwarded unchanged.
   */
  suspend fun stat(path: IjentPath.Absolute, resolveSymlinks: Boolean): StatResult {
    val statPath = statRequest {
      this.path = asProtoPath(path)
      this.resolveSymlinks = resolveSymlinks
    }
    return ijentStub.stat(statPath)
  }

  suspend fun listDirectory(path: IjentPath.Absolute): IjentFsResult<Collection<String>, IjentFileSystemApi.ListDirectoryError> {
    val listDirectoryPath = listDirectoryRequest {
      this.path = asProtoPath(path)
    }

    val grpcResult = ijentStub.listDirectory(listDirectoryPath)
    // Success is detected by the response having no error path, not by its error type case; the
    // names are copied into a new List.
    if (!grpcResult.hasErrorPath()) {
      return IjentFsResultImpl.Ok(grpcResult.nameList.toList())
    }
    else {
      return IjentFsResultImpl.Error(listDirectoryError(grpcResult, path))
    }
  }

  /**
   * Sends the same request message as listDirectory with resolveSymlinks added, and lets the
   * caller's mapper turn each protobuf FileInfo into its own type, so one method serves several
   * file info types; for example an entry named "a" becomes the pair ("a", mapper(info)).
   */
  suspend fun <FI : IjentFileInfo> listDirectoryWithAttrs(
    path: IjentPath.Absolute,
    resolveSymlinks: Boolean,
    mapper: (FileInfo) -> FI,
  ): IjentFsResult<Collection<Pair<String, FI>>, IjentFileSystemApi.ListDirectoryError> {
    val listDirectoryWithAttrsPath = listDirectoryRequest {
      this.path = asProtoPath(path)
      this.resolveSymlinks = resolveSymlinks
    }
    val grpcResult = ijentStub.listDirectoryWithAttrs(listDirectoryWithAttrsPath)
    if (!grpcResult.hasErrorPath()) {
      return IjentFsResultImpl.Ok(
        grpcResult.fileInfoList.map { fileInfoAndName -> fileInfoAndName.name to mapper(fileInfoAndName.fileInfo) }
      )
    }
    else {
      return IjentFsResultImpl.Error(listDirectoryError(grpcResult, path))
    }
  }

  suspend fun createDirectory(path: IjentPath.Absolute) {
    val createDirectoryPath = createDirectoryRequest {
      this.dirPath = asProtoPath(path)
    }
    val result = ijentStub.createDirectory(createDirectoryPath)
    // The when covers every result case, so a new case in the protobuf enum stops compilation
    // here; RESULT_NOT_SET means the remote side set no outcome and is thrown as
    // IllegalStateException.
    return when (result.resultCase) {
      CreateDirectoryResponse.ResultCase.SUCCESSFUL -> Unit
      CreateDirectoryResponse.ResultCase.DIR_ALREADY_EXISTS -> {
        throw IjentFileSystemPosixApi.CreateDirectoryException.DirAlreadyExists(path, "")
      }
      CreateDirectoryResponse.ResultCase.FILE_ALREADY_EXISTS -> {
        throw IjentFileSystemPosixApi.CreateDirectoryException.FileAlreadyExists(path, "")
      }
      CreateDirectoryResponse.ResultCase.PERMISSION_DENIED -> {
        throw IjentFileSystemPosixApi.CreateDirectoryException.PermissionDenied(path, "")
      }
      CreateDirectoryResponse.ResultCase.OTHER -> {
        // Only the OTHER case carries a message from the remote side; the other cases are thrown
        // with an empty message.
        throw IjentFileSystemPosixApi.CreateDirectoryException.Other(path, result.other)
      }
      CreateDirectoryResponse.ResultCase.RESULT_NOT_SET -> throw IllegalStateException("Bad result case: $result")
    }
  }

  suspend fun deleteDirectory(path: IjentPath.Absolute, deleteContents: Boolean) {
    val deleteDirectoryPath = deleteDirectoryRequest {
      this.path = asProtoPath(path)
      // The parameter deleteContents goes into the request field removeContents unchanged.
      this.removeContents = deleteContents
    }
    val result = ijentStub.deleteDirectory(deleteDirectoryPath)
    return when (result.resultCase) {
      DeleteDirectoryResponse.ResultCase.SUCCESSFUL -> Unit
      DeleteDirectoryResponse.ResultCase.DIR_ALREADY_DELETED -> {
        throw IjentFileSystemApi.DeleteException.DirAlreadyDeleted(path, "File was already deleted")
      }
      DeleteDirectoryResponse.ResultCase.DIR_NOT_EMPTY -> {
        throw IjentFileSystemApi.DeleteException.DirNotEmpty(path, "Directory is not empty")
      }
      DeleteDirectoryResponse.ResultCase.PERMISSION_DENIED -> {
        throw IjentFileSystemApi.DeleteException.PermissionDenied(path, "Permission denied")
      }
      DeleteDirectoryResponse.ResultCase.OTHER -> {
        throw IjentFileSystemApi.DeleteException.Other(path, result.other)
      }
      DeleteDirectoryResponse.ResultCase.RESULT_NOT_SET -> throw IllegalStateException("Bad result case: $result")
    }
  }

  /**
   * Shared by both listing methods: the error is placed at the error path the remote side
   * returned, falling back to the requested path, and the error type case picks the subtype.
   */
  private fun listDirectoryError(
    grpcResult: ListDirectoryResponse,
    path: IjentPath.Absolute,
  ): IjentFileSystemApi.ListDirectoryError {
    val errorWhere = grpcResult.errorPath?.let { asIjentRemotePath(it) } ?: path
    val message = grpcResult.errorMessage
    // Treating a null case as ERRORTYPE_NOT_SET keeps the when exhaustive and maps such a response
    // to Other.
    return when (grpcResult.errorTypeCase ?: ListDirectoryResponse.ErrorTypeCase.ERRORTYPE_NOT_SET) {
      ListDirectoryResponse.ErrorTypeCase.ERROR_DOES_NOT_EXIST -> IjentFsResultImpl.DoesNotExist(errorWhere, message)
      ListDirectoryResponse.ErrorTypeCase.ERROR_NOT_DIRECTORY -> IjentFsResultImpl.NotDirectory(errorWhere, message)
      ListDirectoryResponse.ErrorTypeCase.ERROR_PERMISSION_DENIED -> IjentFsResultImpl.PermissionDenied(errorWhere, message)
      ListDirectoryResponse.ErrorTypeCase.ERRORTYPE_NOT_SET -> IjentFsResultImpl.Other(errorWhere, message)
    }
  }


  suspend fun canonicalize(path: IjentPath.Absolute): IjentFsResult<IjentPath.Absolute, IjentFileSystemApi.CanonicalizeError> {
    TODO("Not yet implemented")
  }

  suspend fun sameFile(source: IjentPath.Absolute, target: IjentPath.Absolute): IjentFsResult<Boolean, IjentFileSystemApi.SameFileError> {
    TODO("Not yet implemented")
  }

  /**
   * Opens a remote file and returns a handle keyed by the remote openedFileId; append and
   * truncateExisting are forwarded as given whether the file is opened for reading or writing.
   */
  suspend fun openFileWithOptions(
    path: IjentPath.Absolute,
    append: Boolean,
    truncateExisting: Boolean,
    creationMode: IjentFileSystemApi.FileWriterCreationMode?,
  ): IjentFsResult<GrpcIjentOpenedFile, IjentFileSystemApi.FileReaderError> {
    val openFilePath = openFileRequest {
      this.path = asProtoPath(path)
      // A creation mode is only given when the file is opened for writing
      this.write = creationMode != null
      this.append = append
      this.truncate = truncateExisting
      this.creationPolicy = when (creationMode) {
        // The creation policy field is set in every case, so a read sends ALLOW_CREATE together
        // with write = false.
        null -> FileCreationPolicy.ALLOW_CREATE
        IjentFileSystemApi.FileWriterCreationMode.ALLOW_CREATE -> FileCreationPolicy.ALLOW_CREATE
        IjentFileSystemApi.FileWriterCreationMode.ONLY_CREATE -> FileCreationPolicy.ONLY_CREATE
        IjentFileSystemApi.FileWriterCreationMode.ONLY_OPEN_EXISTING -> FileCreationPolicy.ONLY_OPEN_EXISTING
      }
    }

    val grpcResult = ijentStub.openFile(openFilePath)
    if (!grpcResult.hasErrorPath()) {
      return IjentFsResultImpl.Ok(
        GrpcIjentOpenedFile(ijentStub, grpcResult.openedFileId, path)
      )
    }
    else {
      // Unlike listDirectoryError, the error location here always comes from the response's error
      // path and never falls back to the requested path.
      val where = asIjentRemotePath(grpcResult.errorPath)
      val message = grpcResult.errorMessage ?: ""

      val error: IjentFileSystemApi.FileReaderError = when (grpcResult.errorTypeCase ?: OpenFileResponse.ErrorTypeCase.ERRORTYPE_NOT_SET) {
        OpenFileResponse.ErrorTypeCase.ERROR_DOES_NOT_EXIST -> IjentFsResultImpl.DoesNotExist(where, message)
        OpenFileResponse.ErrorTypeCase.ERROR_NOT_DIRECTORY -> IjentFsResultImpl.NotDirectory(where, message)
        OpenFileResponse.ErrorTypeCase.ERROR_NOT_FILE -> IjentFsResultImpl.NotFile(where, message)
        OpenFileResponse.ErrorTypeCase.ERROR_PERMISSION_DENIED -> IjentFsResultImpl.PermissionDenied(where, message)
        OpenFileResponse.ErrorTypeCase.ERRORTYPE_NOT_SET -> IjentFsResultImpl.Other(where, message)
      }

      return IjentFsResultImpl.Error(error)
    }
  }

  /**
   * A reader is an open with no creation mode, which sends write = false and turns off append and
   * truncation; the opened file is returned as an IjentOpenedFile.Reader.
   */
  suspend fun fileReader(path: IjentPath.Absolute): IjentFsResult<IjentOpenedFile.Reader, IjentFileSystemApi.FileReaderError> {
    return openFileWithOptions(path, append = false, truncateExisting = false, creationMode = null)
  }

  suspend fun fileWriter(
    path: IjentPath.Absolute,
    append: Boolean,
    truncateExisting: Boolean,
    creationMode: IjentFileSystemApi.FileWriterCreationMode,
  ): IjentFsResult<IjentOpenedFile.Writer, IjentFileSystemApi.FileWriterError> {
    // Each FileReaderError subtype is copied into the IjentFsResultImpl type of the same name,
    // keeping its where and message, so a writer's caller sees the same failure kinds as a
    // reader's; for example DoesNotExist at /tmp/x from the open stays DoesNotExist at /tmp/x. The
    // Ok branch rewraps the same opened file as a Writer.
    return when (val x = openFileWithOptions(path, append, truncateExisting, creationMode)) {
      is IjentFsResult.Error -> {
        IjentFsResultImpl.Error(
          when (x.error) {
            is IjentFileSystemApi.FileReaderError.DoesNotExist -> IjentFsResultImpl.DoesNotExist(x.error.where, x.error.message)
            is IjentFileSystemApi.FileReaderError.NotFile -> IjentFsResultImpl.NotFile(x.error.where, x.error.message)
            is IjentFileSystemApi.FileReaderError.NotDirectory -> IjentFsResultImpl.NotDirectory(x.error.where, x.error.message)
            is IjentFileSystemApi.FileReaderError.PermissionDenied -> IjentFsResultImpl.PermissionDenied(x.error.where, x.error.message)
            is IjentFileSystemApi.FileReaderError.Other -> IjentFsResultImpl.Other(x.error.where, x.error.message)
          }
        )
      }
      is IjentFsResult.Ok -> IjentFsResultImpl.Ok(x.value)
    }
  }

  /**
   * Takes protobuf Path values directly, unlike the other methods, so callers convert with
   * asProtoPath first; every failure is reported against the source, parsed back with
   * asIjentRemotePath.
   */
  suspend fun copy(source: Path, target: Path) {
    val copyArguments = copyRequest {
      this.source = source
      this.target = target
    }

    val result = ijentStub.copy(copyArguments)
    return when (result.resultCase) {
      CopyResponse.ResultCase.SUCCESSFUL -> Unit
      CopyResponse.ResultCase.SOURCE_DOES_NOT_EXIST -> {
        throw IjentFileSystemApi.CopyException.SourceDoesNotExist(asIjentRemotePath(source), "Does not exist")
      }
      CopyResponse.ResultCase.PERMISSION_DENIED -> {
        throw IjentFileSystemApi.CopyException.PermissionDenied(asIjentRemotePath(source), "Permission denied")
      }
      CopyResponse.ResultCase.OTHER -> {
        throw IjentFileSystemApi.CopyException.Other(asIjentRemotePath(source), result.other)
      }
      // error() throws IllegalStateException, the same type the explicit throws in createDirectory
      // and deleteDirectory use.
      CopyResponse.ResultCase.RESULT_NOT_SET -> error("Bad result case: $result")
    }
  }

  /**
   * Parses a remote path string as absolute for pathOs; a parse failure throws
   * IllegalStateException carrying the parse result, so any caller that converts a response path
   * can fail this way.
   */
  internal fun asIjentRemotePath(path: Path): IjentPath.Absolute {
    return when (val r = IjentPath.Absolute.parse(path.path, pathOs)) {
      is IjentPathResult.Ok -> r.path
      is IjentPathResult.Err -> {
        error("Internal error. Failed to parse the path from the remote side: $r")
      }
    }
  }

  /**
   * The inverse of asIjentRemotePath: the path's toString() is sent as it is, with no OS-specific
   * conversion here.
   */
  internal fun asProtoPath(ijentPath: IjentPath): Path {
    return path {
      this.path = ijentPath.toString()
    }
  }
}

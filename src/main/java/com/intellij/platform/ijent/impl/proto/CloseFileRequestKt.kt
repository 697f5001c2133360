// Kotlin builder for CloseFileRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Makes a new builder, runs the block on it to set fields, then builds; unset fields keep protobuf
 * defaults.
 */
inline fun closeFileRequest(block: CloseFileRequest.Builder.() -> Unit): CloseFileRequest = CloseFileRequest.newBuilder().apply(block).build()

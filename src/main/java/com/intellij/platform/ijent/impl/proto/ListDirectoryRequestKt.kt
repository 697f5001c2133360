// Kotlin builder for ListDirectoryRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Creates a fresh builder, applies the block, then calls build to produce the request.
 */
inline fun listDirectoryRequest(block: ListDirectoryRequest.Builder.() -> Unit): ListDirectoryRequest = ListDirectoryRequest.newBuilder().apply(block).build()

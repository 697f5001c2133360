// Kotlin builder for OpenFileRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Builds an OpenFileRequest from whatever the block sets on a new builder.
 */
inline fun openFileRequest(block: OpenFileRequest.Builder.() -> Unit): OpenFileRequest = OpenFileRequest.newBuilder().apply(block).build()

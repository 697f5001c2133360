// Kotlin builder for CreateDirectoryRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Fields set in the block end up in the built message; the builder does not leave this function.
 */
inline fun createDirectoryRequest(block: CreateDirectoryRequest.Builder.() -> Unit): CreateDirectoryRequest = CreateDirectoryRequest.newBuilder().apply(block).build()

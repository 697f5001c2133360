// Kotlin builder for DeleteDirectoryRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Inlined, so the block adds no lambda object; the result is an immutable built message.
 */
inline fun deleteDirectoryRequest(block: DeleteDirectoryRequest.Builder.() -> Unit): DeleteDirectoryRequest = DeleteDirectoryRequest.newBuilder().apply(block).build()

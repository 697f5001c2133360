// Kotlin builder for Nothing, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

import com.intellij.platform.ijent.impl.proto.Nothing

/**
 * The explicit import makes Nothing mean the proto message here and not Kotlin's Nothing type.
 */
inline fun nothing(block: Nothing.Builder.() -> Unit): Nothing = Nothing.newBuilder().apply(block).build()

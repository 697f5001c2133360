@file:Suppress("EXTENSION_SHADOWED_BY_MEMBER")

package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import kotlin.reflect.KClass

// The client's names for resolving refs, as callers import them (`import circlet.platform.client.resolve`).
// Ref's own members do the work (a member wins over these in every call), so both spellings agree.

fun <T : ARecord> Ref<T>.resolve(): T = resolve()

fun <T : ARecord> Ref<T>.resolveOrNull(): T? = resolveOrNull()

suspend fun <T : ARecord> Ref<T>.resolveOrFetch(): T = resolveOrFetch()

suspend fun <T : ARecord> Ref<T>.resolveOrFetchOrNull(): T? = resolveOrFetchOrNull()

fun <E : ARecord> Ref<*>.toExtensionRef(kClass: KClass<E>): Ref<E> = toExtensionRef(kClass)

// The same, called with the ref as the first argument.

@JvmName("resolveRef")
fun <T : ARecord> resolve(ref: Ref<T>): T = ref.resolve()

@JvmName("resolveRefOrNull")
fun <T : ARecord> resolveOrNull(ref: Ref<T>): T? = ref.resolveOrNull()

@JvmName("toExtensionRefOf")
fun <E : ARecord> toExtensionRef(ref: Ref<*>, kClass: KClass<E>): Ref<E> = ref.toExtensionRef(kClass)

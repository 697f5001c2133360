package runtime.serialization.clazz.structure

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.jvm.jvmErasure

/** A [TypeWrapper] backed by a Kotlin [KType] */
internal class TypeWrapperForKType(
    private val kType: KType,
) : TypeWrapper {
    private val typeJvmErasure  by lazy { this.kType.jvmErasure }

    /**
     * Throws for types with no qualified name, such as local or anonymous classes; the erasure of
     * a type parameter resolves to its upper bound.
     */
    override val qualifiedName      by lazy { this.typeJvmErasure.qualifiedName!! }
    override val simpleName         by lazy { this.typeJvmErasure.simpleName!! }
    override val erasedJavaClass    by lazy { this.typeJvmErasure.java }
    override val erasedKClass       by lazy { this.typeJvmErasure }
    override val typeParameters     by lazy {
        // A star projection has a null type, so a star-projected argument such as List<*> makes
        // this throw on first access.
        this.kType.arguments.map { it.type ?: throw IllegalStateException("type argument is null for $kType") }
    }

    @Suppress("unused")
    val nullable            by lazy { this.kType.isMarkedNullable }
}

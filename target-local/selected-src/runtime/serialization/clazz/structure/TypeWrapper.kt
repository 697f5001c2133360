package runtime.serialization.clazz.structure

import kotlin.reflect.KClass
import kotlin.reflect.KType

/** A type being traversed: its erased class and its type arguments. */
interface TypeWrapper {
    val qualifiedName: String
    val simpleName: String
    val erasedJavaClass: Class<*>
    val erasedKClass: KClass<*>
    val typeParameters: List<KType>
}

/** A [TypeWrapper] backed by a class; it has no type arguments. */
internal class TypeWrapperForKClass(private val kClass: KClass<*>) : TypeWrapper {
    override val qualifiedName: String get() = kClass.qualifiedName!!
    override val simpleName: String get() = kClass.simpleName!!
    override val erasedJavaClass: Class<*> get() = kClass.java
    override val erasedKClass: KClass<*> get() = kClass
    override val typeParameters: List<KType> get() = emptyList()
}

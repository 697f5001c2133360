package runtime.serialization.clazz.structure

import kotlin.reflect.KProperty1
import kotlin.reflect.KVisibility

/**
 * Default handlers that follow everything and keep only public properties; override just the hooks
 * needed.
 */
abstract class NonStdClassStructureAdapter : NonStdClassStructure() {
    override fun onStartProperty(propName: String, typeWrapper: TypeWrapper, hierarchy: List<String>) = true
    override fun onStartRootClass(typeWrapper: TypeWrapper, hierarchy: List<String>) = true
    override fun onStartGenericAttribute(typeWrapper: TypeWrapper, hierarchy: List<String>) = true
    override fun onEnum(typeWrapper: TypeWrapper, enumConstants: List<*>, hierarchy: List<String>) = Unit
    override fun onNonStdClass(typeWrapper: TypeWrapper, hierarchy: List<String>) = true
    override fun onNonStdAbstractOrInterface(typeWrapper: TypeWrapper, hierarchy: List<String>, referencedByProperty: Boolean) = true
    /**
     * Non-public properties are left out of the tree.
     */
    override fun <T : Any> Iterable<KProperty1<out T, *>>.filterClassProperties() = filter {
        it.visibility == KVisibility.PUBLIC
    }
}

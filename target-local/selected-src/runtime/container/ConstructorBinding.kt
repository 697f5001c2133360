package runtime.container

import java.lang.reflect.Constructor

class ConstructorBinding(
    val constructor: Constructor<*>,
    val argumentDescriptors: List<ValueDescriptor>
) {

    suspend fun createInstance(): Any {
        // Arguments are bound from the descriptors in list order before the constructor runs.
        return requireNotNull(constructor.newInstance(*argumentDescriptors.bindArguments().toTypedArray()))
    }

}

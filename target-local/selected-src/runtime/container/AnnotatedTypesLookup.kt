package runtime.container

import runtime.container.ReflectionsClassScanner.AsyncReflections

internal class AnnotatedTypesLookup(
    private val annotation: Class<out Annotation>,
    private val onFound: (Class<*>) -> Unit
) : (AsyncReflections) -> Set<Class<*>> {
    override fun invoke(reflections: AsyncReflections): Set<Class<*>> {
        // The true flag is passed through to getTypesAnnotatedWith unchanged.
        val set = reflections.getTypesAnnotatedWith(annotation, true)
        // The callback runs for every found type before the set is returned.
        set.forEach(onFound)
        return set
    }
}

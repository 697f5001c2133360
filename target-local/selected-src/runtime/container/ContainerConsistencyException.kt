package runtime.container

/** The container was used against its rules: wrong state, an ambiguous or missing component, a cycle. */
class ContainerConsistencyException(message: String) : RuntimeException(message)

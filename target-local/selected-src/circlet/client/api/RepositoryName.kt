package circlet.client.api

/** Marks the parameter that names a repository of the project. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class RepositoryName

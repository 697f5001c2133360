package platform.common

import kotlin.reflect.KClass

/**
 * Marks an API member that exists only when the server grants the flag [cls].
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.TYPEALIAS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiFlagAnnotation(val cls: KClass<out ApiFlag>)

// Stand-in for the IDE platform's xmlb @Attribute
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME) @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class Attribute(val value: String = "")

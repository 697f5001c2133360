// Stand-in for the IDE platform's xmlb @Tag
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME) @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class Tag(val value: String = "", val textIfEmpty: String = "")

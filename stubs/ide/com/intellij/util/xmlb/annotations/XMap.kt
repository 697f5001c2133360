// Stand-in for the IDE platform's xmlb @XMap
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME) @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class XMap(val propertyElementName: String = "", val entryTagName: String = "entry", val keyAttributeName: String = "key", val valueAttributeName: String = "value")

// Stand-in for the IDE platform's xmlb @OptionTag: a property stored as an <option name=".." value=".."/> element.
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME) @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class OptionTag(val value: String = "", val tag: String = "option", val nameAttribute: String = "name", val valueAttribute: String = "value")

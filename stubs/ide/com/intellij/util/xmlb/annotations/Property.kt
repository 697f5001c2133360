// Stand-in for the IDE platform's xmlb @Property
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME) @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CLASS)
annotation class Property(val surroundWithTag: Boolean = true, val alwaysWrite: Boolean = false, val style: Style = Style.OPTION) {
  enum class Style { OPTION, ATTRIBUTE }
}

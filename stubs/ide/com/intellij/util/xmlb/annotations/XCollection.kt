// Stand-in for the IDE platform's xmlb @XCollection
package com.intellij.util.xmlb.annotations

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME) @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class XCollection(val propertyElementName: String = "", val elementName: String = "", val valueAttributeName: String = "", val elementTypes: Array<KClass<*>> = [], val style: Style = Style.v1) {
  enum class Style { v1, v2 }
}

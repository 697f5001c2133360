// Stand-in for the IDE platform's NlsActions annotations
package com.intellij.openapi.util

class NlsActions {
  @Retention(AnnotationRetention.SOURCE) @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.PROPERTY_GETTER)
  annotation class ActionText
  @Retention(AnnotationRetention.SOURCE) @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.PROPERTY_GETTER)
  annotation class ActionDescription
}

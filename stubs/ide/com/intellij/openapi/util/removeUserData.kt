// Stand-in for the IDE platform's UserDataHolder.removeUserData.
package com.intellij.openapi.util

fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }

// Stand-in for the IDE platform's UserDataHolderEx: user data with atomic put-if-absent.
package com.intellij.openapi.util

interface UserDataHolderEx : UserDataHolder {
  fun <T : Any> putUserDataIfAbsent(key: Key<T>, value: T): T
}

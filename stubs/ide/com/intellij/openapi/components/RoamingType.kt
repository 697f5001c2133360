// Stand-in for the IDE platform's RoamingType
package com.intellij.openapi.components

enum class RoamingType { DEFAULT, PER_OS, LOCAL, DISABLED }

// Stand-in for the IDE platform's OrderEntry: a dependency of a module.
package com.intellij.openapi.roots

interface OrderEntry

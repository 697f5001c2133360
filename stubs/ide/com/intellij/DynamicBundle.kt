// Stand-in for the IDE platform's DynamicBundle
package com.intellij

open class DynamicBundle(pathToBundle: String) : AbstractBundle(pathToBundle) {
  /**
   * bundleClass is ignored here; the real DynamicBundle loads the bundle through that class's
   * class loader.
   */
  constructor(bundleClass: Class<*>, pathToBundle: String) : this(pathToBundle)
}

// Stand-in for the IDE platform's CustomizationUtil: the client property that turns off the "customize" popup of a component.
package com.intellij.ide.ui.customization

import com.intellij.openapi.util.Key

object CustomizationUtil {
  @JvmField val DISABLE_CUSTOMIZE_POPUP_KEY: Key<Boolean> = Key.create("DisableCustomizePopup")
}

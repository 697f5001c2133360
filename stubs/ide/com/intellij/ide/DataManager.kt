// Stand-in for the IDE platform's DataManager (data context gathered from the Swing hierarchy)
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.UiDataProvider
import java.awt.Component
import java.awt.KeyboardFocusManager
import javax.swing.JComponent

open class DataManager {
  fun getDataContext(component: Component?): DataContext = ComponentDataContext(component)

  fun getDataContext(): DataContext = getDataContext(KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner)

  private class ComponentDataContext(private val component: Component?) : DataContext {
    override fun getData(dataId: String): Any? {
      if (dataId == PlatformCoreDataKeys.CONTEXT_COMPONENT.name) return component
      var c = component
      while (c != null) {
        if (c is UiDataProvider) {
          var found: Any? = null
          c.uiDataSnapshot(object : DataSink {
            override fun <T : Any> set(key: DataKey<T>, data: T?) {
              if (found == null && key.name == dataId) found = data
            }
          })
          if (found != null) return found
        }
        if (c is DataProvider) c.getData(dataId)?.let { return it }
        (c as? JComponent)?.getClientProperty(PROVIDER_KEY)?.let { (it as DataProvider).getData(dataId)?.let { v -> return v } }
        c = c.parent
      }
      return host?.getData(dataId)
    }
  }

  companion object {
    private const val PROVIDER_KEY = "DataManager.dataProvider"

    /** Data the host window offers to every context, e.g. its project. */
    @JvmStatic var host: DataProvider? = null

    @JvmStatic fun getInstance(): DataManager = com.intellij.openapi.application.ApplicationManager.getApplication().getService(DataManager::class.java)

    @JvmStatic fun registerDataProvider(component: JComponent, provider: DataProvider) = component.putClientProperty(PROVIDER_KEY, provider)
  }
}

/*
 * Message bus topic on which JupyterDSSettingsListener receives settings-change events.
 */
package com.intellij.jupyter.core.editor.settings

import com.intellij.util.messages.Topic

val JUPYTER_DS_SETTINGS_TOPIC: Topic<JupyterDSSettingsListener> = Topic("Jupyter settings", JupyterDSSettingsListener::class.java)

/*
 * Builds a PermissionEditor by wrapping this ApiService in PermissionEditorProxy with
 * PermissionEditorApiDecorators.
 */
@file:JvmName("PermissionEditorProxyKt")

package circlet.client.api.impl

import circlet.client.api.PermissionEditor
import circlet.platform.client.ApiService

fun ApiService.permissionEditor(): PermissionEditor {
    return PermissionEditorProxy(this, PermissionEditorApiDecorators)
}

@file:JvmName("TodoProxyKt")

package circlet.client.api.impl

import circlet.client.api.Todo
import circlet.platform.client.ApiService

fun ApiService.todo(): Todo = TodoProxy(this, TodoApiDecorators)

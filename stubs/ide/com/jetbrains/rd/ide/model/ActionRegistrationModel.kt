// Stand-in for the rd protocol's generated action registration (com.jetbrains.rd, not available): an action of the backend by id.
package com.jetbrains.rd.ide.model

data class ActionRegistrationModel(val actionId: String)

package circlet.client.api.mc

interface MCClientSideActionContext {
    val actionId: String
}

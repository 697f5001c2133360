package circlet.platform.api.oauth

class AuthFailedException(message: String) : Exception(message)

// Stand-in for the UMP consent SDK's FormError (UMP is not served): an error code and its message.
package consent

class FormError(val errorCode: Int, val message: String)

package unnamed

/** Result of the SMS check on MessageAuthFragment, for the view model whose hashCode is [position]. */
class AuthResultEvent(val isSuccess: Boolean, val position: String)

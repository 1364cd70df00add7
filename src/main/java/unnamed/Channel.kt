package unnamed

public interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {

    public companion object Factory {
        /**
         * Default buffer capacity: the `kotlinx.coroutines.channels.defaultBuffer` system property,
         * 64 by default, limited to 1..Int.MAX_VALUE - 1.
         */
        public val CHANNEL_DEFAULT_CAPACITY: Int = systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Int.MAX_VALUE - 1)
    }
}

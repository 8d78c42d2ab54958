package message;

/**
 * What a message asks for: ADD hands a filter to the collection, ERROR reports a failure.
 */
public enum MessageType {
    /**
     * Listeners may print these names, so renaming one changes their output.
     */
    ADD,
    ERROR
}

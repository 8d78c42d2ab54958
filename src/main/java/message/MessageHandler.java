package message;

import collector.message.MessageCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * The one message handler. It hands every message and broadcast on to the registered listeners,
 * in the order they were added.
 */
public final class MessageHandler {

    private static final MessageHandler HANDLER = new MessageHandler();
    private final List<MessageListener> listeners = new ArrayList<MessageListener>();

    private MessageHandler() {
    }

    public static MessageHandler getHandler() {
        return HANDLER;
    }

    /**
     * Nothing stops duplicates, so a listener added twice gets every message twice.
     */
    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void receiveMessage(MessageCollector message) {
        // Listeners run on the caller's thread in the order they were added; an exception from one
        // skips the rest.
        for (MessageListener listener : listeners) {
            listener.receiveMessage(message);
        }
    }

    public void broadcast(String text, MessageType type) {
        for (MessageListener listener : listeners) {
            listener.broadcast(text, type);
        }
    }
}

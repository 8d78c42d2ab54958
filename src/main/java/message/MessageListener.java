package message;

import collector.message.MessageCollector;

/**
 * Receives what MessageHandler hands on. The host program registers it with
 * MessageHandler.addListener.
 */
public interface MessageListener {

    void receiveMessage(MessageCollector message);

    /**
     * Text with a type but no filter, unlike receiveMessage.
     */
    void broadcast(String text, MessageType type);
}

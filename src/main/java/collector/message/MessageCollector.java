package collector.message;

import collector.data.Filter;

import message.MessageType;

/**
 * A message for the filter collection: a filter and what to do with it.
 */
public class MessageCollector {

    private final Filter filter;
    private final MessageType type;

    /**
     * Both values are stored as given, and neither is checked for null.
     */
    public MessageCollector(Filter filter, MessageType type) {
        this.filter = filter;
        this.type = type;
    }

    public Filter getFilter() {
        return filter;
    }

    public MessageType getType() {
        return type;
    }
}

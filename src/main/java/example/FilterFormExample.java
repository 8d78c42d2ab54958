package example;

import collector.data.Filter;
import collector.message.MessageCollector;

import gui.FilterForm;

import javax.swing.SwingUtilities;

import message.MessageHandler;
import message.MessageListener;
import message.MessageType;

/**
 * Plays the host program's part: prints every message that the filter form sends and opens the
 * form, for a new filter with no arguments, or to edit the filter given as key=value arguments.
 */
public class FilterFormExample {

    public static void main(String[] args) {
        // Registered before the form is queued to open, so every message the form sends is
        // printed.
        MessageHandler.getHandler().addListener(new MessageListener() {

            @Override
            public void receiveMessage(MessageCollector message) {
                System.out.println(message.getType() + " " + message.getFilter());
            }

            @Override
            public void broadcast(String text, MessageType type) {
                System.out.println(type + " " + text);
            }
        });
        // null asks the form for a new filter; a Filter asks it to edit that object.
        final Filter edit;
        if (args.length == 0) {
            edit = null;
        } else {
            edit = new Filter();
            for (String arg : args) {
                // Each argument must contain '=', because indexOf gives -1 otherwise and substring
                // throws. Only the first '=' splits, so "model=3er" gives key "model" and value
                // "3er".
                int eq = arg.indexOf('=');
                edit.setVal(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        // Swing components are created and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                new FilterForm(null, edit).setVisible(true);
            }
        });
    }
}

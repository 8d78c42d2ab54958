/*
 * Tests FilterForm by building it on the event thread, finding its widgets by component name,
 * filling them in and clicking its buttons, then checking which messages reached the
 * MessageHandler. A single listener, registered once for the class, collects every received
 * message into a shared list that is cleared before each test. onlyAdd then requires exactly one
 * ADD message and returns its filter. Each test keeps its dialog in the form field so the teardown
 * can dispose it on the event thread.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import collector.data.Filter;
import collector.message.MessageCollector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import message.MessageHandler;
import message.MessageListener;
import message.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the real dialog as the host program joins it: a listener on the MessageHandler, the
 * shipped gui.in.xml, bundle and config.properties. Swing work runs on the event thread.
 */
public class FilterFormTest {

    /**
     * Static, because the listener is added only once and MessageHandler offers no way to remove
     * it; adding one per test would record each message several times.
     */
    private static final List<MessageCollector> RECEIVED = new ArrayList<MessageCollector>();
    /**
     * JUnit builds a fresh test instance per test, so this starts null and close() skips disposal
     * when a test fails before creating a form.
     */
    private FilterForm form;

    @BeforeClass
    public static void listen() {
        MessageHandler.getHandler().addListener(new MessageListener() {

            @Override
            public void receiveMessage(MessageCollector message) {
                RECEIVED.add(message);
            }

            // Ignored, since every assertion here is about receiveMessage.
            @Override
            public void broadcast(String text, MessageType type) {
            }
        });
    }

    @Before
    public void clear() {
        RECEIVED.clear();
    }

    @After
    public void close() throws Throwable {
        onEdt(() -> {
            if (form != null) {
                form.dispose();
            }
        });
    }

    @Test
    public void newFilterIsSentWithTheChosenValues() throws Throwable {
        onEdt(() -> {
            form = new FilterForm(null);
            form.setVisible(true);
            // Expects the German label, so the test relies on the language setting resolving to
            // "de".
            assertEquals("Marke", this.<JLabel>widget("jLabel4").getText());
            assertArrayEquals(new Object[]{"", "Audi", "BMW", "Ford", "Mercedes-Benz", "Opel", "Volkswagen"},
                    items("jComboBoxMarke"));
            this.<JComboBox>widget("jComboBoxMarke").setSelectedItem("Audi");
            // Choosing a make refills the model list with that make's models, again led by an
            // empty entry.
            assertArrayEquals(new Object[]{"", "A3", "A4", "A6", "TT"}, items("jComboBoxModel"));
            this.<JComboBox>widget("jComboBoxModel").setSelectedItem("A6");
            this.<JTextField>widget("jTextFieldVariante").setText("Avant");
            this.<JTextField>widget("jTextFieldPLZ").setText("10115");
            this.<JComboBox>widget("jComboBoxPriceTo").setSelectedItem("20000");
            this.<AbstractButton>widget("jCheckBoxABS").setSelected(true);
            this.<AbstractButton>widget("jCheckBoxTuning").setSelected(true);
            // jButton1 confirms: the test expects one ADD message and the dialog to be disposed
            // afterwards.
            this.<AbstractButton>widget("jButton1").doClick();
        });
        Filter f = onlyAdd();
        assertEquals("Audi", f.getVal("make"));
        assertEquals("A6", f.getVal("model"));
        assertEquals("Avant", f.getVal("variant"));
        assertEquals("10115", f.getVal("zip"));
        assertEquals("20000", f.getVal("priceTo"));
        assertEquals("true", f.getVal("abs"));
        assertEquals("true", f.getVal("tuning"));
        // A box left unticked is sent as an empty string, not as "false" and not as a missing key.
        assertEquals("", f.getVal("airbag"));
        assertFalse(form.isDisplayable());
    }

    @Test
    public void editedFilterIsShownAndTheSameObjectComesBackChanged() throws Throwable {
        final Filter edit = filter("make=BMW", "model=3er", "yearFrom=2006", "zip=80331", "variant=320d",
                "klima=true", "tuning=true");
        onEdt(() -> {
            form = new FilterForm(null, edit);
            form.setVisible(true);
            assertArrayEquals(new Object[]{"", "1er", "3er", "5er", "X5"}, items("jComboBoxModel"));
            assertEquals("3er", this.<JComboBox>widget("jComboBoxModel").getSelectedItem());
            assertEquals("2006", this.<JComboBox>widget("jComboBoxYearFrom").getSelectedItem());
            assertEquals("80331", this.<JTextField>widget("jTextFieldPLZ").getText());
            assertEquals("320d", this.<JTextField>widget("jTextFieldVariante").getText());
            assertTrue(this.<AbstractButton>widget("jCheckBoxKlima").isSelected());
            assertTrue(this.<AbstractButton>widget("jCheckBoxTuning").isSelected());
            assertFalse(this.<AbstractButton>widget("jCheckBoxABS").isSelected());
            this.<JTextField>widget("jTextFieldPLZ").setText("80333");
            this.<AbstractButton>widget("jButton1").doClick();
        });
        // In edit mode the form writes into the Filter it was given instead of sending a new one.
        assertSame(edit, onlyAdd());
        assertEquals("80333", edit.getVal("zip"));
        assertEquals("BMW", edit.getVal("make"));
        assertEquals("3er", edit.getVal("model"));
        assertEquals("2006", edit.getVal("yearFrom"));
        assertEquals("true", edit.getVal("klima"));
        assertEquals("true", edit.getVal("tuning"));
        assertFalse(form.isDisplayable());
    }

    @Test
    public void cancelOrCloseSendsBackTheUnchangedEditAndNothingForANewFilter() throws Throwable {
        final Filter edit = filter("make=Opel", "zip=50667");
        onEdt(() -> {
            form = new FilterForm(null, edit);
            form.setVisible(true);
            this.<JTextField>widget("jTextFieldPLZ").setText("99999");
            // jButton2 cancels; the changed zip field must not reach the filter.
            this.<AbstractButton>widget("jButton2").doClick();
        });
        assertSame(edit, onlyAdd());
        assertEquals("50667", edit.getVal("zip"));
        assertFalse(form.isDisplayable());

        RECEIVED.clear();
        onEdt(() -> {
            form = new FilterForm(null);
            form.setVisible(true);
            this.<AbstractButton>widget("jButton2").doClick();
        });
        // Cancelling a new filter sends nothing at all.
        assertTrue(RECEIVED.isEmpty());
        assertFalse(form.isDisplayable());

        // The window's close control cancels too.
        onEdt(() -> {
            form = new FilterForm(null, edit);
            form.setVisible(true);
            // Dispatching WINDOW_CLOSING runs the dialog's close handling without needing a real
            // window manager.
            form.dispatchEvent(new WindowEvent(form, WindowEvent.WINDOW_CLOSING));
        });
        assertSame(edit, onlyAdd());
        assertFalse(form.isDisplayable());
    }

    @Test
    public void emptyMakeShowsTheMessageAndKeepsTheFormOpen() throws Throwable {
        onEdt(() -> {
            form = new FilterForm(null);
            form.setVisible(true);
        });
        // The message dialog is modal, so the click is queued and the test closes the dialog.
        SwingUtilities.invokeLater(() -> this.<AbstractButton>widget("jButton1").doClick());
        JDialog message = null;
        // Polls for up to 100 rounds of 100 ms, about ten seconds, because the message dialog
        // appears only once the queued click has run.
        for (int i = 0; i < 100 && message == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // Excluding the form itself and any window that is not showing skips dialogs left
                // over from earlier tests, which Window.getWindows can still list.
                if (w instanceof JDialog && w != form && w.isShowing()) {
                    message = (JDialog) w;
                }
            }
        }
        assertNotNull("no message dialog", message);
        final JDialog shown = message;
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) find(shown, c -> c instanceof JOptionPane);
            // The expected text is read from the German bundle, so a wording change in the bundle
            // does not break the test.
            assertEquals(ResourceBundle.getBundle("gui/bundle/gui", new Locale("de")).getString("message.nomake"),
                    pane.getMessage());
            // Disposing the modal message ends its event loop, letting the queued doClick return.
            shown.dispose();
        });
        // This empty task waits until every event queued behind the dispose, including the end of
        // the click, has run before the checks below.
        onEdt(() -> { });
        assertTrue(RECEIVED.isEmpty());
        assertTrue(form.isDisplayable());
    }

    private static Filter filter(String... pairs) {
        Filter f = new Filter();
        for (String pair : pairs) {
            // Each pair needs a non-empty value, because split drops a trailing empty string and
            // kv[1] would then throw; for "a=b=c" only a and b are used.
            String[] kv = pair.split("=");
            f.setVal(kv[0], kv[1]);
        }
        return f;
    }

    private static Filter onlyAdd() {
        // More than one message means something sent twice, or an earlier message leaked into this
        // test.
        assertEquals(1, RECEIVED.size());
        assertEquals(MessageType.ADD, RECEIVED.get(0).getType());
        return RECEIVED.get(0).getFilter();
    }

    private Object[] items(String name) {
        JComboBox<?> box = widget(name);
        // Copies the entries in model order, including the leading empty one, so the arrays can be
        // compared whole.
        Object[] items = new Object[box.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = box.getItemAt(i);
        }
        return items;
    }

    /**
     * The cast is unchecked, so a widget of the wrong type fails with a ClassCastException where
     * the result is used, not here.
     */
    @SuppressWarnings("unchecked")
    private <T> T widget(String name) {
        T found = (T) find(form, c -> name.equals(c.getName()));
        assertNotNull(name, found);
        return found;
    }

    /**
     * Searches depth-first, testing each child before its own children, and returns the first
     * match; the parent itself is never tested.
     */
    private static Component find(Container parent, Predicate<Component> wanted) {
        for (Component c : parent.getComponents()) {
            Component found = wanted.test(c) ? c
                    : c instanceof Container ? find((Container) c, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void onEdt(Runnable work) throws Throwable {
        try {
            // invokeAndWait blocks until the work has finished and throws an Error if called on
            // the event thread, so this is only called from the test thread.
            SwingUtilities.invokeAndWait(work);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause makes an assertion failure inside the work fail the test as
            // that AssertionError.
            throw e.getCause();
        }
    }
}

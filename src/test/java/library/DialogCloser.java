package library;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: a daemon thread looks on the Swing thread for a showing JOptionPane dialog, keeps
 * its message and closes it, so no test waits for a click on OK.
 */
final class DialogCloser {

    static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    static {
        Thread watcher = new Thread(() -> {
            try {
                while (true) {
                    SwingUtilities.invokeAndWait(DialogCloser::closeShowing);
                    Thread.sleep(20);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    private static void closeShowing() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog d && d.isShowing() && d.getContentPane().getComponent(0) instanceof JOptionPane p) {
                messages.add(String.valueOf(p.getMessage()));
                d.dispose();
            }
        }
    }
}

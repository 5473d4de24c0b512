package javax.microedition.midlet;

import com.sun.midp.midlet.MIDletState;
import com.sun.midp.midlet.Scheduler;

public abstract class MIDlet {

    /**
     * Registers the new MIDlet with the scheduler, which starts and ends it through the
     * MIDletState given here.
     */
    protected MIDlet() {
        Scheduler.getScheduler().register(new MIDletState(this) {
            protected void startApp() {
                MIDlet.this.startApp();
            }

            protected void destroyApp(boolean unconditional) {
                MIDlet.this.destroyApp(unconditional);
            }
        });
    }

    protected abstract void startApp();

    protected abstract void destroyApp(boolean unconditional);

    /**
     * Tells the scheduler that this MIDlet has ended; destroyApp is not called.
     */
    public final void notifyDestroyed() {
        Scheduler.getScheduler().notifyDestroyed(this);
    }
}

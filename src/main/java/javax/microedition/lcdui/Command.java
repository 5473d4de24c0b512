package javax.microedition.lcdui;

public class Command {

    public static final int SCREEN = 1;

    private String label;
    private int commandType;
    private int priority;

    /**
     * @param label the label shown in the menu
     * @param commandType the type of the command
     * @param priority its priority among the commands of a screen
     */
    public Command(String label, int commandType, int priority) {
        if (label == null) {
            throw new NullPointerException();
        }
        this.label = label;
        this.commandType = commandType;
        this.priority = priority;
    }
}

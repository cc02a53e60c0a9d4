import java.lang.reflect.Method;

/**
 * Stand-in for the Webots simulator starting a controller: loads the controller class named by
 * the argument, calls its static reset() and then its static main(), and calls its die() when
 * the controller is stopped (Ctrl-C, or the end of a webots.gps track).
 */
public class ControllerLauncher {
    public static void main(String[] args) throws Exception {
        Class<?> controller = Class.forName(args[0]);
        Method die = controller.getMethod("die");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                die.invoke(null);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }));
        controller.getMethod("reset").invoke(null);
        controller.getMethod("main").invoke(null);
    }
}

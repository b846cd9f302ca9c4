/*
 * Singleton created when InstanceHolder is first loaded, which the JVM does only once even across
 * threads; getInstance returns it.
 */
package app.meeting;

public class Registry {

    private Registry() {}

    public static class InstanceHolder {
        public static final Registry instance = new Registry();

        public static Registry getInstance() {
            return instance;
        }
    }

    public static Registry getInstance() {
        return Registry.InstanceHolder.getInstance();
    }

    public void register(Callback2 callback2) {
    }

}

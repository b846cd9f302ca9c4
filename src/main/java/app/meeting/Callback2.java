/*
 * Empty marker interface; Registry.register takes instances of it.
 */
package app.meeting;

public interface Callback2 {
}

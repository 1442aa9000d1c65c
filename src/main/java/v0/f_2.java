/*
 * Declares a nested callback whose onVolumeChanged receives an f_2 instance.
 */
package v0;

public abstract class f_2 {
    public static abstract class a_2 {

        public abstract void onVolumeChanged(f_2 volumeProvider);
    }
}

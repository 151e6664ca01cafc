// Stand-in for CameraX's CameraControl (CameraX not served); a_2 is its OperationCanceledException.
package x;

public final class i_2 {
    public static final class a_2 extends Exception {
        public a_2(String message) {
            super(message);
        }
    }
}

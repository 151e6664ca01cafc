// Stand-in for CameraX's ImageCaptureException (CameraX not served); code 0 is ERROR_UNKNOWN.
package cameraapi;

public class ProcessingException extends Exception {
    public final int code;

    public ProcessingException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

// Stand-in for CameraX's ReadableConfig (CameraX not served): k() is getConfig.
package z;

public interface i1_2 {
    h0_2 k();
}

package s9;

import login.LoginErrorCallback;
import login.LoginSuccessCallback;

/** Callback of a request answered with a bare LoginInfo: its token, or an error code. */
public interface LoginInfoCallback extends LoginSuccessCallback, LoginErrorCallback {
}

/*
 * Part of the stand-in for the app's server (see Backend): sign-in and the member's account.
 */
package backend;

import java.util.Map;

final class AccountEndpoints {

    static void register(Backend b) {
        b.endpoints.put("CheckLogin", req -> {
            Map<String, Object> m = b.member(Backend.str(req, "UserId"));
            if (m == null || !Backend.str(m, "Password").equals(Backend.str(req, "Password"))) {
                return loginFailed("Invalid User ID or Password");
            }
            String device = Backend.str(req, "UDID");
            if (Backend.str(m, "DeviceId").isEmpty()) {
                m.put("DeviceId", device);
            } else if (!Backend.str(m, "DeviceId").equals(device)) {
                return loginFailed("This account is registered on another device");
            }
            Map<String, Object> r = Backend.ok("Login successful", b.appData(m));
            r.put("LoginSessionId", b.newSession(m));
            return r;
        });
        // issue 5
    }

    private static Map<String, Object> loginFailed(String message) {
        Map<String, Object> r = Backend.fail(message);
        r.put("ErrorMsg", message);
        return r;
    }
}

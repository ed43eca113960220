/*
 * Part of the stand-in for the app's server (see Backend): sign-in and the member's account.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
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
        b.endpoints.put("GetProfile", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            Map<String, Object> d = new LinkedHashMap<>();
            for (String k : PROFILE) d.put(k, Backend.str(m, k));
            int pending = 0;
            for (String side : new String[]{"Left", "Right"}) {
                List<Map<String, Object>> team = b.downline(Backend.str(m, "MemberId"), side.substring(0, 1));
                int activated = 0, upgraded = 0;
                double pv = 0;
                for (Map<String, Object> t : team) {
                    String status = Backend.str(t, "Status");
                    if (!status.equals("Pending")) activated++;
                    if (status.equals("Upgraded")) upgraded++;
                    pv += Backend.num(t, "PV");
                }
                d.put("Total" + side + "Id", team.size());
                d.put("Total" + side + "IdActivated", activated);
                d.put("Total" + side + "IdUpgraded", upgraded);
                d.put("Total" + side + "Pending", team.size() - activated);
                d.put(side + "PV", (long) pv);
                pending += team.size() - activated;
            }
            d.put("TotalIdPending", pending);
            return Backend.ok("", d);
        });
        // issue 5
    }

    /** The member's own fields that GetProfile hands out. */
    static final String[] PROFILE = {"MemberId", "Name", "Mobile", "Email", "SponsorId", "JoinDate",
            "Gender", "NName", "NRelation", "Address", "city", "State", "ShowMobileNo"};

    private static Map<String, Object> loginFailed(String message) {
        Map<String, Object> r = Backend.fail(message);
        r.put("ErrorMsg", message);
        return r;
    }
}

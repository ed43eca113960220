/*
 * Part of the stand-in for the app's server (see Backend): sign-in and the member's account.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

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
        b.endpoints.put("resend_otp", req -> {
            Map<String, Object> o = otp(b, Backend.str(req, "DeviceId"));
            if (o == null) return Backend.fail("No registration request was made from this device");
            o.put("OTP", String.valueOf(100000 + RANDOM.nextInt(900000)));
            o.remove("Verified");
            System.out.println("SMS to " + Backend.str(o, "Mobile") + ": your OTP is " + o.get("OTP"));
            return Backend.ok("OTP sent to " + Backend.str(o, "Mobile"), null);
        });
        b.endpoints.put("GetSponsorName", req -> {
            Map<String, Object> sponsor = b.member(Backend.str(req, "SponsorId"));
            if (sponsor == null) return Backend.fail("Invalid Sponsor ID");
            Map<String, Object> o = otp(b, Backend.str(req, "DeviceUID"));
            if (o == null || !Backend.str(o, "OTP").equals(Backend.str(req, "OTP"))) return Backend.fail("Invalid OTP");
            o.put("Verified", true);
            return Backend.ok("", Backend.str(sponsor, "Name"));
        });
        b.endpoints.put("Registration", req -> {
            Map<String, Object> sponsor = b.member(Backend.str(req, "SponsorId"));
            if (sponsor == null) return Backend.fail("Invalid Sponsor ID");
            Map<String, Object> o = otp(b, Backend.str(req, "DeviceUID"));
            if (o == null || !Boolean.TRUE.equals(o.get("Verified"))) return Backend.fail("Please verify your OTP first");
            b.list("otps").remove(o);
            int last = 0;
            for (Map<String, Object> m : b.members()) last = Math.max(last, Integer.parseInt(Backend.str(m, "MemberId").replaceAll("\\D", "")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MemberId", "BV" + (last + 1));
            m.put("Name", Backend.str(o, "Name"));
            m.put("Password", UUID.randomUUID().toString().substring(0, 8));
            m.put("Mobile", Backend.str(o, "Mobile"));
            m.put("Email", Backend.str(o, "Email"));
            m.put("SponsorId", Backend.str(sponsor, "MemberId"));
            placeUnder(b, Backend.str(sponsor, "MemberId"), m);
            m.put("DeviceId", Backend.str(req, "DeviceUID"));
            m.put("JoinDate", LocalDate.now().toString());
            m.put("Status", "Pending");
            m.put("PV", 0);
            b.members().add(m);
            return Backend.ok("Registration successful. " + loginDetails(m), withSession(b, m));
        });
        b.endpoints.put("ForgotPassword", req -> {
            String id = Backend.str(req, "UserId").trim(), mobile = Backend.str(req, "MobileNo").trim();
            for (Map<String, Object> m : b.members()) {
                if ((id.equalsIgnoreCase(Backend.str(m, "Email")) || id.equalsIgnoreCase(Backend.str(m, "MemberId")))
                        && mobile.equals(Backend.str(m, "Mobile"))) {
                    return Backend.ok("", loginDetails(m));
                }
            }
            return Backend.fail("No member is registered with these details");
        });
        b.endpoints.put("Change_Device_Id", req -> {
            Map<String, Object> m = b.member(Backend.str(req, "MemberId"));
            if (m == null || !Backend.str(m, "Mobile").equals(Backend.str(req, "MobileNo"))
                    || !Backend.str(m, "Password").equals(Backend.str(req, "Password"))) {
                return Backend.fail("Member ID, mobile number and password do not match");
            }
            m.put("DeviceId", Backend.str(req, "DeviceId"));
            return Backend.ok("Your account is now on this device", withSession(b, m));
        });
        b.endpoints.put("SetProfile", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) {
                Map<String, Object> r = Backend.expired();
                r.put("Data", Collections.singletonList(Collections.singletonMap("Result", r.get("Message"))));
                return r;
            }
            for (String k : new String[]{"Gender", "NName", "NRelation", "Address", "city", "State", "ShowMobileNo"}) {
                m.put(k, Backend.str(req, k));
            }
            return Backend.ok("", "Profile updated successfully");
        });
    }

    private static final Random RANDOM = new Random();

    /** The pending sign-up made for a device: who it is for and the OTP sent to them. */
    private static Map<String, Object> otp(Backend b, String deviceId) {
        for (Map<String, Object> o : b.list("otps")) {
            if (!deviceId.isEmpty() && Backend.str(o, "DeviceId").equals(deviceId)) return o;
        }
        return null;
    }

    /** Puts a new member in the first free place below the sponsor: nearest level first, left before right. */
    private static void placeUnder(Backend b, String sponsorId, Map<String, Object> member) {
        List<String> queue = new ArrayList<>(Collections.singletonList(sponsorId));
        for (int i = 0; ; i++) {
            for (String side : new String[]{"L", "R"}) {
                Map<String, Object> c = b.child(queue.get(i), side);
                if (c == null) {
                    member.put("ParentId", queue.get(i));
                    member.put("Side", side);
                    return;
                }
                queue.add(Backend.str(c, "MemberId"));
            }
        }
    }

    /** The member's app data with a new session, under both keys the screens read it by. */
    @SuppressWarnings("unchecked")
    private static List<Object> withSession(Backend b, Map<String, Object> m) {
        List<Object> data = b.appData(m);
        String session = b.newSession(m);
        ((Map<String, Object>) data.get(0)).put("LoginSessionId", session);
        ((Map<String, Object>) data.get(0)).put("sessid", session);
        return data;
    }

    private static String loginDetails(Map<String, Object> m) {
        return "Your Member ID is " + Backend.str(m, "MemberId") + " and your password is " + Backend.str(m, "Password") + ".";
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

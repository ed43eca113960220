/*
 * Part of the stand-in for the app's server (see Backend): the hub's tabs: tasks, money bucket, shopping, vouchers, promotion.
 */
package backend;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TabsEndpoints {

    /** The offer fields the app reads from each app row. */
    static final String[] APP = {"AppTitle", "AppId", "LogoURL", "AppURL", "AppDesc", "SmallLogoUrl", "TrackingURL", "PackageName"};

    static void register(Backend b) {
        b.endpoints.put("GetMemberAppList", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : b.list("apps")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("PackageName", Backend.str(a, "PackageName"));
                row.put("AppId", Backend.str(a, "AppId"));
                out.add(row);
            }
            return Backend.ok("", out);
        });
        // The task apps, marked installed ("1") when the phone reports them in AppIds, else "0".
        b.endpoints.put("App_MemberAlreadyHave", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            List<Object> out = new ArrayList<>();
            boolean left = false;
            for (Map<String, Object> a : apps(b, "Task")) {
                boolean has = has(req, a);
                left |= !has;
                out.add(offer(a, has));
            }
            return left ? Backend.ok("", out) : Backend.fail("No Record Found");
        });
        // Money bucket apps earn for a number of days from the day the phone first reports them.
        b.endpoints.put("GetMoneyBucketAppList", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : apps(b, "MoneyBucket")) {
                boolean has = has(req, a);
                long days = (long) Backend.num(a, "Days");
                String income = "Rs " + Backend.str(a, "Income") + "/day";
                Map<String, Object> row = offer(a, has);
                if (has) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> since = (Map<String, Object>) a.computeIfAbsent("Since", k -> new LinkedHashMap<String, Object>());
                    since.putIfAbsent(Backend.str(m, "MemberId"), LocalDate.now().toString());
                    days -= ChronoUnit.DAYS.between(LocalDate.parse(Backend.str(since, Backend.str(m, "MemberId"))), LocalDate.now());
                    if (days <= 0) continue;
                    row.put("IncomeStatus", "Earning " + income);
                } else {
                    row.put("IncomeStatus", "Install to earn " + income);
                }
                row.put("RemainingDays", days + " days left");
                out.add(row);
            }
            return out.isEmpty() ? Backend.fail("2") : Backend.ok("", out);
        });
        // AddType 1: shop and earn offers; 3: vouchers the admin pushed to this member (or to all).
        b.endpoints.put("Shopping", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : b.list("shopping")) {
                String to = Backend.str(s, "MemberId");
                if (Backend.str(s, "AddType").equals(Backend.str(req, "AddType"))
                        && (to.isEmpty() || to.equalsIgnoreCase(Backend.str(m, "MemberId")))) {
                    out.add(s);
                }
            }
            if (out.isEmpty()) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("Title", "Facility Not Avaialable");
                out.add(none);
            }
            return Backend.ok("", out);
        });
        // A bare array: one element per promotion text, with the member's id filled in.
        b.endpoints.put("PromoteYourBusiness", req -> {
            Map<String, Object> m = b.sessionMember(req);
            List<Object> out = new ArrayList<>();
            if (m == null) {
                out.add(Backend.expired());
                return out;
            }
            for (Map<String, Object> p : b.list("promote")) {
                Map<String, Object> r = Backend.ok("", Backend.str(p, "Data").replace("{MemberId}", Backend.str(m, "MemberId")));
                r.put("Title", Backend.str(p, "Title"));
                out.add(r);
            }
            return out;
        });
    }

    private static List<Map<String, Object>> apps(Backend b, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : b.list("apps")) {
            if (Backend.str(a, "Type").equals(type)) out.add(a);
        }
        return out;
    }

    /** AppIds is ",id1,id2," (or ","): the offers whose package the phone has installed. */
    private static boolean has(Map<String, Object> req, Map<String, Object> app) {
        return Backend.str(req, "AppIds").contains("," + Backend.str(app, "AppId") + ",");
    }

    private static Map<String, Object> offer(Map<String, Object> app, boolean has) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : APP) row.put(k, Backend.str(app, k));
        row.put("Status", has ? "1" : "0");
        return row;
    }
}

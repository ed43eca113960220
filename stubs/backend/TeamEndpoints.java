/*
 * Part of the stand-in for the app's server (see Backend): the team: left and right lists, search, upline, downline, e-pins.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class TeamEndpoints {

    /** The columns of a team row, C1..C13: C8 is the status, C9 its colour, C10 the side. */
    static final List<String> TEAM = Arrays.asList("No", "Member Id", "Name", "Mobile", "Sponsor Id", "Joining Date",
            "Level", "Status", "Colour", "Side", "PV", "City", "State");

    static void register(Backend b) {
        b.endpoints.put("member_dynamicdownline_report_v2", req -> team(b, req, Backend.str(req, "Side")));
        b.endpoints.put("DownlineAll", req -> team(b, req, "All"));
        b.endpoints.put("OrderBy", req -> choices(b, req, Arrays.asList("MemberId", "Member Id", "Name", "Name", "JoinDate", "Joining Date", "Level", "Level")));
        b.endpoints.put("SortBy", req -> choices(b, req, Arrays.asList("ASC", "Ascending", "DESC", "Descending")));
        b.endpoints.put("Levels", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            String id = Backend.str(m, "MemberId");
            int deepest = 0;
            for (Map<String, Object> t : all(b, id)) deepest = Math.max(deepest, b.depthBelow(id, t));
            List<String> pairs = new ArrayList<>();
            for (int level = 1; level <= deepest; level++) pairs.addAll(Arrays.asList("" + level, "Level " + level));
            return choices(b, req, pairs);
        });
        b.endpoints.put("Country", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            TreeSet<String> states = new TreeSet<>();
            for (Map<String, Object> t : all(b, Backend.str(m, "MemberId"))) states.add(Backend.str(t, "State"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String state : states) rows.add(row("C1", state, "C2", "India", "C3", state));
            return Backend.ok("", Backend.table(Arrays.asList("Id", "Country", "Name"), rows));
        });
        b.endpoints.put("UplineView", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s = b.member(Backend.str(m, "SponsorId")); s != null; s = b.member(Backend.str(s, "SponsorId"))) {
                rows.add(row("C1", "" + (rows.size() + 1), "C2", Backend.str(s, "MemberId"), "C3", Backend.str(s, "Name"), "C4", Backend.str(s, "Mobile")));
            }
            return Backend.ok("", Backend.table(Arrays.asList("Level", "Member Id", "Name", "Mobile"), rows));
        });
        b.endpoints.put("GetWalletBalance", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            return Backend.ok("", money(b.balance(Backend.str(m, "MemberId"))));
        });
        b.endpoints.put("GenerateEPin", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            String id = Backend.str(m, "MemberId");
            long count = (long) Backend.num(req, "NoOfePin");
            if (count <= 0 || count != Backend.num(req, "NoOfePin")) return Backend.fail("Enter a valid number of e-pins");
            Map<String, Object> pack = null;
            for (Map<String, Object> p : b.list("epinPackages")) {
                if (Backend.str(p, "ItemId").equals(Backend.str(req, "ItemId"))) pack = p;
            }
            if (pack == null) return Backend.fail("Please select a package");
            if (!Backend.str(m, "WalletPassword").equals(Backend.str(req, "WalletPassword"))) return Backend.fail("Invalid wallet password");
            double cost = count * Backend.num(pack, "Amount");
            if (cost > b.balance(id)) return Backend.fail("Insufficient wallet balance");
            List<Map<String, Object>> pins = b.list("epins");
            for (int i = 0; i < count; i++) {
                pins.add(row("Code", "EP" + (100001 + pins.size()), "MemberId", id, "ItemId", Backend.str(pack, "ItemId"),
                        "Package", Backend.str(pack, "ItemName"), "Amount", Backend.num(pack, "Amount"),
                        "Date", java.time.LocalDate.now().toString(), "Status", "Unused"));
            }
            b.post(id, "Debit", cost, count + " e-pin(s) of " + Backend.str(pack, "ItemName"), "Epin");
            return Backend.ok("", count + " e-pin(s) generated for " + money(cost));
        });
        b.endpoints.put("ViewECode", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : b.list("epins")) {
                if (!Backend.str(p, "MemberId").equalsIgnoreCase(Backend.str(m, "MemberId"))) continue;
                rows.add(row("C1", Backend.str(p, "Code"), "C2", Backend.str(p, "ItemId"), "C3", Backend.str(p, "Status"),
                        "C4", money(Backend.num(p, "Amount")), "C5", Backend.str(p, "Package"), "C6", Backend.str(p, "Date")));
            }
            return Backend.ok("", Backend.table(Arrays.asList("E-pin", "Item Id", "Status", "Amount", "Package", "Date"), rows));
        });
    }

    /** The pref lines the team screen shows, for Backend.appData. */
    static void totals(Backend b, Map<String, Object> member, Map<String, Object> appData) {
        String id = Backend.str(member, "MemberId");
        double earned = 0;
        for (Map<String, Object> e : b.list("ledger")) {
            if (Backend.str(e, "MemberId").equalsIgnoreCase(id) && Backend.str(e, "Type").equals("Credit")) earned += Backend.num(e, "Amount");
        }
        appData.put("T-Joining", "Total Joining: " + all(b, id).size());
        appData.put("T-Earning", "Total Earning: " + money(earned));
    }

    /**
     * The member's downline on one side ("left"/"right", any case; anything else is both), filtered
     * by the request's MemberId and PhoneNumber (parts), SponsorId, Level and In (a state; "" or "0"
     * is any), ordered by OrderBy (MemberId, Name, JoinDate, Level; else tree order) and SortBy.
     */
    static Object team(Backend b, Map<String, Object> req, String side) {
        Map<String, Object> m = b.sessionMember(req);
        if (m == null) return Backend.expired();
        String id = Backend.str(m, "MemberId");
        String level = any(Backend.str(req, "Level")), state = any(Backend.str(req, "In"));
        String memberId = Backend.str(req, "MemberId").trim().toUpperCase(), phone = Backend.str(req, "PhoneNumber").trim();
        String sponsor = Backend.str(req, "SponsorId").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String s : new String[]{"Left", "Right"}) {
            if (!side.equalsIgnoreCase(s) && (side.equalsIgnoreCase("left") || side.equalsIgnoreCase("right"))) continue;
            for (Map<String, Object> t : b.downline(id, s.substring(0, 1))) {
                int depth = b.depthBelow(id, t);
                if (!Backend.str(t, "MemberId").toUpperCase().contains(memberId) || !Backend.str(t, "Mobile").contains(phone)
                        || !sponsor.isEmpty() && !Backend.str(t, "SponsorId").equalsIgnoreCase(sponsor)
                        || !level.isEmpty() && !level.equals("" + depth)
                        || !state.isEmpty() && !Backend.str(t, "State").equalsIgnoreCase(state)) continue;
                String status = Backend.str(t, "Status");
                String colour = status.equals("Pending") ? "#C62828" : status.equals("Upgraded") ? "#1565C0" : "#2E7D32";
                rows.add(row("C1", "", "C2", Backend.str(t, "MemberId"), "C3", Backend.str(t, "Name"), "C4", Backend.str(t, "Mobile"),
                        "C5", Backend.str(t, "SponsorId"), "C6", Backend.str(t, "JoinDate"), "C7", depth, "C8", status, "C9", colour,
                        "C10", s, "C11", Backend.str(t, "PV"), "C12", Backend.str(t, "city"), "C13", Backend.str(t, "State")));
            }
        }
        String order = Backend.str(req, "OrderBy");
        Comparator<Map<String, Object>> by = order.equals("MemberId") ? Comparator.comparing(r -> Backend.str(r, "C2"))
                : order.equals("Name") ? Comparator.comparing(r -> Backend.str(r, "C3"))
                : order.equals("JoinDate") ? Comparator.comparing(r -> Backend.str(r, "C6"))
                : order.equals("Level") ? Comparator.comparingInt(r -> (Integer) r.get("C7")) : null;
        if (by != null) rows.sort(by);
        if (Backend.str(req, "SortBy").equals("DESC")) Collections.reverse(rows);
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("C1", "" + (i + 1));
        return Backend.ok("", Backend.table(TEAM, rows));
    }

    /** A spinner list: value/text pairs as rows C1 (value), C2 (text) after the header row. */
    static Object choices(Backend b, Map<String, Object> req, List<String> pairs) {
        if (b.sessionMember(req) == null) return Backend.expired();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < pairs.size(); i += 2) rows.add(row("C1", pairs.get(i), "C2", pairs.get(i + 1)));
        return Backend.ok("", Backend.table(Arrays.asList("Value", "Text"), rows));
    }

    static List<Map<String, Object>> all(Backend b, String id) {
        List<Map<String, Object>> out = new ArrayList<>(b.downline(id, "L"));
        out.addAll(b.downline(id, "R"));
        return out;
    }

    /** "" and "0" (a spinner's placeholder) mean no filter. */
    static String any(String value) {
        return value.trim().equals("0") ? "" : value.trim();
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }
}

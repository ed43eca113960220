/*
 * Part of the stand-in for the app's server (see Backend): the Dashboard's screens: profile, tree, wallet statement, recharge.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class DashboardEndpoints {

    /** How long a redeem token stays good. */
    static final long TOKEN_LIFE_MS = 15 * 60 * 1000;

    static void register(Backend b) {
        b.endpoints.put("GetRedeemToken", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            if (!Backend.str(m, "WalletPassword").equals(Backend.str(req, "Password"))) return Backend.fail("Invalid wallet password");
            String token = UUID.randomUUID().toString();
            m.put("RedeemToken", token);
            m.put("RedeemTokenAt", System.currentTimeMillis());
            return Backend.ok("", token);
        });
        b.endpoints.put("GetWalletStatement", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Object> rows = new ArrayList<>();
            double balance = 0;
            for (Map<String, Object> e : b.list("ledger")) {
                if (!Backend.str(e, "MemberId").equalsIgnoreCase(Backend.str(m, "MemberId"))) continue;
                double amount = Backend.str(e, "Type").equals("Debit") ? -Backend.num(e, "Amount") : Backend.num(e, "Amount");
                balance += amount;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Date", Backend.str(e, "Date"));
                row.put("Remark", Backend.str(e, "Remark"));
                row.put("Amount", String.format(Locale.ROOT, "%+.2f", amount));
                row.put("Balance", String.format(Locale.ROOT, "%.2f", balance));
                rows.add(row);
            }
            return Backend.ok("", rows);
        });
        b.endpoints.put("GetBinaryTree", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            Map<String, Object> top = b.member(Backend.str(req, "MemberId"));
            if (top == null || b.depthBelow(Backend.str(m, "MemberId"), top) < 0) return Backend.fail("Member not in your tree");
            Map<String, Object> d = node(top);
            for (String side : new String[]{"Left", "Right"}) {
                Map<String, Object> c = b.child(Backend.str(top, "MemberId"), side.substring(0, 1));
                if (c != null) d.put(side, node(c));
            }
            return Backend.ok("", d);
        });
        b.endpoints.put("DTHRechargeOperators", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Operators", b.list("operators"));
            d.put("Circles", b.list("circles"));
            return Backend.ok("", d);
        });
        b.endpoints.put("MobileRecharge", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            String token = Backend.str(req, "TokenID");
            if (token.isEmpty() || !token.equals(Backend.str(m, "RedeemToken"))
                    || System.currentTimeMillis() - (long) Backend.num(m, "RedeemTokenAt") > TOKEN_LIFE_MS) {
                return Backend.fail("Invalid Token");
            }
            Map<String, Object> operator = null;
            for (Map<String, Object> o : b.list("operators")) {
                if (Backend.str(o, "OperatorId").equals(Backend.str(req, "OperatorId"))) operator = o;
            }
            if (operator == null) return Backend.fail("Please Select Operator");
            double amount = Backend.num(req, "Amount");
            if (amount <= 0) return Backend.fail("Invalid Amount");
            String id = Backend.str(m, "MemberId");
            if (amount > b.balance(id)) return Backend.fail("Insufficient balance");
            String service = Backend.str(req, "service");
            b.post(id, "Debit", amount, service + " recharge of " + Backend.str(req, "MobileNo") + " (" + Backend.str(operator, "OperatorName") + ")", "Recharge");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("MemberId", id);
            r.put("Date", java.time.LocalDate.now().toString());
            r.put("Service", service);
            r.put("MobileNo", Backend.str(req, "MobileNo"));
            r.put("OperatorId", Backend.str(req, "OperatorId"));
            r.put("CircleId", Backend.str(req, "CircleId"));
            r.put("Amount", amount);
            b.list("recharges").add(r);
            List<Object> data = new ArrayList<>();
            data.add(r);
            return Backend.ok("Recharge successful", data);
        });
    }

    private static Map<String, Object> node(Map<String, Object> m) {
        Map<String, Object> n = new LinkedHashMap<>();
        for (String k : new String[]{"MemberId", "Name", "Status"}) n.put(k, Backend.str(m, k));
        return n;
    }
}

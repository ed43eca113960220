/*
 * Part of the stand-in for the app's server (see Backend): money: withdrawals, requests, incomes, shopping history.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyEndpoints {

    static void register(Backend b) {
        b.endpoints.put("all_income_dtl", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            String id = Backend.str(m, "MemberId");
            double credits = 0;
            for (Map<String, Object> e : b.list("ledger")) {
                if (Backend.str(e, "MemberId").equalsIgnoreCase(id) && !Backend.str(e, "Type").equals("Debit")) credits += Backend.num(e, "Amount");
            }
            return Backend.ok("", labelsAndValues(
                    Arrays.asList("Direct Income", "Level Income", "Recharge Level Income", "Task Income", "Total Income", "Withdrawn", "Wallet Balance"),
                    Arrays.asList(money(sum(b, id, "Direct", -1)), money(sum(b, id, "Level", -1)), money(sum(b, id, "Recharge Level", -1)),
                            money(sum(b, id, "Task", -1)), money(credits), money(sum(b, id, "Withdrawal", -1)), money(b.balance(id)))));
        });
    }

    /** The member's ledger total for one kind of entry, at one level (or any level when level < 0). */
    static double sum(Backend b, String memberId, String income, int level) {
        double sum = 0;
        for (Map<String, Object> e : b.list("ledger")) {
            if (Backend.str(e, "MemberId").equalsIgnoreCase(memberId) && Backend.str(e, "Income").equals(income)
                    && (level < 0 || (int) Backend.num(e, "Level") == level)) sum += Backend.num(e, "Amount");
        }
        return sum;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** The two-row report the income screens read: labels C1..Cn, then values C1..Cn. */
    static List<Object> labelsAndValues(List<String> labels, List<String> values) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < values.size(); i++) row.put("C" + (i + 1), values.get(i));
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return Backend.table(labels, rows);
    }
}

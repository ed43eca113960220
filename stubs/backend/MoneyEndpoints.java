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
        b.endpoints.put("MobileWithdrawlRequest", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            String id = Backend.str(m, "MemberId");
            double amount = Backend.num(req, "WithdrawalAmount");
            if (amount <= 0) return Backend.fail("Enter a valid withdrawal amount");
            if (!Backend.str(m, "WalletPassword").equals(Backend.str(req, "WalletPassword"))) return Backend.fail("Invalid wallet password");
            if (amount > b.balance(id)) return Backend.fail("Insufficient wallet balance");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("MemberId", id);
            r.put("Date", java.time.LocalDate.now().toString());
            r.put("Amount", amount);
            r.put("Remark", Backend.str(req, "Remark"));
            r.put("Status", "Pending");
            b.list("requests").add(r);
            b.post(id, "Debit", amount, "Withdrawal request", "Withdrawal");
            return Backend.ok("", "Your withdrawal request of " + money(amount) + " has been submitted");
        });
        b.endpoints.put("BankRequestDetail", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : b.list("requests")) {
                if (Backend.str(r, "MemberId").equalsIgnoreCase(Backend.str(m, "MemberId"))) {
                    rows.add(row(Backend.str(r, "Date"), money(Backend.num(r, "Amount")), Backend.str(r, "Remark"), Backend.str(r, "Status")));
                }
            }
            return Backend.ok("", Backend.table(Arrays.asList("Date", "Amount", "Remark", "Status"), rows));
        });
        // Direct income is what the first level pays.
        b.endpoints.put("LevelIncomeReport", req -> levels(b, req, "Direct", "Level"));
        b.endpoints.put("RechargeLevelIncome", req -> levels(b, req, "Recharge Level", "Recharge Level"));
        b.endpoints.put("ShoppingHistory", req -> {
            Map<String, Object> m = b.sessionMember(req);
            if (m == null) return Backend.expired();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> h : b.list("shoppingHistory")) {
                if (Backend.str(h, "MemberId").equalsIgnoreCase(Backend.str(m, "MemberId")) && Backend.str(h, "Status").equalsIgnoreCase(Backend.str(req, "Status"))) {
                    rows.add(row(Backend.str(h, "OrderId"), Backend.str(h, "Store"), Backend.str(h, "Status"), Backend.str(h, "Date"),
                            money(Backend.num(h, "Cashback")), money(Backend.num(h, "Amount")), Backend.str(h, "Product")));
                }
            }
            return Backend.ok("", Backend.table(Arrays.asList("Order No", "Store", "Status", "Date", "Cashback", "Amount", "Product"), rows));
        });
    }

    static final int LEVELS = 5;

    /** Per level of the member's tree: how many members stand there, and what that level paid. */
    static Map<String, Object> levels(Backend b, Map<String, Object> req, String firstLevel, String income) {
        Map<String, Object> m = b.sessionMember(req);
        if (m == null) return Backend.expired();
        String id = Backend.str(m, "MemberId");
        int[] count = new int[LEVELS + 1];
        for (String side : new String[]{"L", "R"}) {
            for (Map<String, Object> d : b.downline(id, side)) {
                int depth = b.depthBelow(id, d);
                if (depth >= 1 && depth <= LEVELS) count[depth]++;
            }
        }
        List<String> labels = new ArrayList<>(), values = new ArrayList<>();
        for (int level = 1; level <= LEVELS; level++) {
            labels.add("Level " + level + " (" + count[level] + " members)");
            values.add(money(sum(b, id, level == 1 ? firstLevel : income, level)));
        }
        return Backend.ok("", labelsAndValues(labels, values));
    }

    static Map<String, Object> row(String... cells) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < cells.length; i++) row.put("C" + (i + 1), cells[i]);
        return row;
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
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row(values.toArray(new String[0])));
        return Backend.table(labels, rows);
    }
}

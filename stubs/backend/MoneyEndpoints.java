/*
 * Part of the stand-in for the app's server (see Backend): money: withdrawals, requests, incomes, shopping history.
 */
package backend;

final class MoneyEndpoints {

    static void register(Backend b) {
    }
}

/*
 * Part of the stand-in for the app's server (see Backend): the hub's tabs: tasks, money bucket, shopping, vouchers, promotion.
 */
package backend;

final class TabsEndpoints {

    static void register(Backend b) {
    }
}

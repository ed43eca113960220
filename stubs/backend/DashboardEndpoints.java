/*
 * Part of the stand-in for the app's server (see Backend): the Dashboard's screens: profile, tree, wallet statement, recharge.
 */
package backend;

final class DashboardEndpoints {

    static void register(Backend b) {
    }
}

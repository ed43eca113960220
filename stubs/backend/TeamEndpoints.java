/*
 * Part of the stand-in for the app's server (see Backend): the team: left and right lists, search, upline, downline, e-pins.
 */
package backend;

final class TeamEndpoints {

    static void register(Backend b) {
    }
}

/*
 * Part of the stand-in for the app's server (see Backend): content: business tools and FAQ.
 */
package backend;

final class ContentEndpoints {

    static void register(Backend b) {
    }
}

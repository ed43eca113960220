/*
 * Part of the stand-in for the app's server (see Backend): content: business tools and FAQ.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContentEndpoints {

    static void register(Backend b) {
        b.endpoints.put("PromoContentLanguages", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            return Backend.ok("", b.list("languages"));
        });
        b.endpoints.put("PromoBusinessToolCategories", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            String language = Backend.str(req, "LanguageId");
            if (find(b.list("languages"), "LanguageId", language) == null) return Backend.fail("No business tools in this language");
            return Backend.ok("", where(b.list("categories"), "LanguageId", language));
        });
        b.endpoints.put("PromoBusinessToolFiles", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            Map<String, Object> category = find(b.list("categories"), "CategoryId", Backend.str(req, "CategoryId"));
            if (category == null || !Backend.str(category, "LanguageId").equals(Backend.str(req, "LanguageId"))) {
                return Backend.fail("No such category in this language");
            }
            return Backend.ok("", where(b.list("files"), "CategoryId", Backend.str(category, "CategoryId")));
        });
        b.endpoints.put("FAQ", req -> {
            if (b.sessionMember(req) == null) return Backend.expired();
            return Backend.ok("", b.list("faq"));
        });
    }

    /** The rows of a section whose field equals the value. */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (Backend.str(r, field).equals(value)) out.add(r);
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> hits = where(rows, field, value);
        return hits.isEmpty() ? null : hits.get(0);
    }
}

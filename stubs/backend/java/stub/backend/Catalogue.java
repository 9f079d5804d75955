// Stand-in for the catalogue side of the app's backend: home rows and tabs, category and type lists with
// their filters and paging, video details with episodes, search, trending, singers and star cast,
// rental titles, reviews, views, continue watching, and each user's watchlist, playlists and downloads.
// Video URLs go out encrypted (StubServer.encrypt) and point at this server's /media/ files: the full
// video only to users entitled to it, the trailer to everyone else.
package stub.backend;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stub.backend.Accounts.User;

import static stub.backend.StubServer.*;

/**
 * Holds titles, episodes, reviews, watchlist rows, playlists, downloads, search counts and watch
 * positions in memory, fills them from the server's seed data, and registers one handler per route
 * in the constructor. Episode ids map to their title through parentOf, so view counts, watch
 * positions and download checks apply to the title. Most handlers build each title through card,
 * which asks s.orders about entitlement before picking video or trailer, and pass lists to s.page.
 * A single nextId counter numbers reviews, watchlist rows, playlists and downloads, so their ids
 * never collide.
 */
final class Catalogue {
    private static final int ROW_SIZE = 10;
    // The "More details" rows of every title, empty where the title names nobody (the app shows a
    // dash for those, and six rows until "More" is tapped).
    private static final String[] CREW_ROLES = {"director", "music", "lyrics", "story_script", "screenplay", "editor",
            "cinematographer", "choreographer"};
    private final StubServer s;
    private final Map<Integer, Map<String, Object>> contents = new LinkedHashMap<>(), episodes = new HashMap<>();
    private final Map<Integer, Integer> parentOf = new HashMap<>(), searches = new HashMap<>();
    private final List<Map<String, Object>> reviews = new ArrayList<>(), watchlist = new ArrayList<>(),
            playlists = new ArrayList<>(), downloads = new ArrayList<>(), searchHistory = new ArrayList<>();
    private final Map<Integer, Map<Integer, Map<String, Object>>> watching = new HashMap<>(); // user -> content -> position
    private int nextId = 1;

    Catalogue(StubServer s) {
        this.s = s;
        for (Map<String, Object> c : list(s.seed, "contents")) {
            contents.put(id(c), c);
            for (Map<String, Object> e : list(c, "episodes")) {
                episodes.put(id(e), e);
                parentOf.put(id(e), id(c));
            }
        }
        Instant now = Instant.now();
        for (Map<String, Object> r : list(s.seed, "reviews"))
            reviews.add(map("id", nextId++, "content_id", r.get("content_id"), "user_id", 0, "user", r.get("user"),
                    "rating", toDouble(r.get("rating"), 0), "review", r.get("review"), "created_at", now.minusSeconds(86_400L * nextId)));
        for (Map<String, Object> u : list(s.seed, "users"))
            for (int contentId : ints(u, "watchlist"))
                watchlist.add(map("id", nextId++, "user_id", id(u), "content_id", contentId));
        s.route("GET", "home/list", true, this::homeList);
        s.route("GET", "home/*", true, this::homeCategory);
        s.route("GET", "category/content", true, this::categoryContent);
        s.route("GET", "type/content", true, r -> s.page(cards(byType(r.integer("type_id")), r.user), r, "type/content"));
        s.route("GET", "rental/content", true, r -> s.page(cards(rentals(), r.user), r, "rental/content"));
        s.route("GET", "video/details", true, this::details);
        s.route("GET", "content/filter", true, this::filters);
        s.route("GET", "subcategory/filter", true, r -> map("data", list(s.seed, "sub_categories")));
        s.route("GET", "content/trending", true, r -> s.page(cards(trending(), r.user), r, "content/trending"));
        s.route("GET", "content", true, this::suggestions);
        s.route("POST", "search_history/store", true, this::saveSearch);
        s.route("GET", "singer/list", true, r -> s.page(people("singers", null), r, "singer/list"));
        s.route("GET", "search/singer", true, r -> map("data", people("singers", r.str("term"))));
        s.route("GET", "singer/detail", true, r -> personDetail(r, "singers", "singer_id", "singer_ids", "singer"));
        s.route("GET", "starcast/list", true, r -> s.page(people("star_cast", null), r, "starcast/list"));
        s.route("GET", "search/starcast", true, r -> map("data", people("star_cast", r.str("term"))));
        s.route("GET", "starcast/detail", true, r -> personDetail(r, "star_cast", "starcast_id", "starcast_ids", "starcast"));
        s.route("GET", "content/review/list", true, this::reviewList);
        s.route("POST", "content/review/add", true, this::addReview);
        s.route("POST", "content/increase_views", true, this::increaseViews);
        s.route("POST", "user/addcontinuetowatch", true, this::continueWatching);
        s.route("GET", "watchlist/content", true, this::watchlist);
        s.route("POST", "watchlist/content/add", true, this::addToWatchlist);
        s.route("GET", "playlist", true, this::playlists);
        s.route("POST", "playlist/create", true, this::createPlaylist);
        s.route("POST", "playlist/content/add", true, this::addToPlaylist);
        s.route("GET", "playlist/content", true, this::playlistContent);
        s.route("DELETE", "playlist/delete", true, this::deletePlaylist);
        s.route("DELETE", "delete/content", true, this::removeContent);
        s.route("POST", "download/content/add", true, this::addDownload);
        s.route("GET", "download/content", true, this::downloadList);
    }

    // ---------------------------------------------------------------- look-ups

    List<Map<String, Object>> all() { return new ArrayList<>(contents.values()); }

    Map<String, Object> content(int id) {
        Map<String, Object> c = contents.get(id);
        if (c == null) throw fail(404, "The selected content is invalid.");
        return c;
    }

    /** A title, or the title an episode belongs to. */
    private Map<String, Object> titleOf(int id) {
        return content(parentOf.containsKey(id) ? parentOf.get(id) : id);
    }

    private Map<String, Object> category(int id) {
        for (String key : new String[]{"categories", "sub_categories"})
            for (Map<String, Object> c : list(s.seed, key)) if (id(c) == id) return c;
        return map("id", id, "name", "");
    }

    private List<Map<String, Object>> inCategory(int categoryId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : contents.values())
            if (categoryId == 0 || toInt(c.get("category_id"), 0) == categoryId || toInt(c.get("sub_category_id"), 0) == categoryId)
                out.add(c);
        return out;
    }

    private List<Map<String, Object>> byType(int typeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : contents.values()) if (ints(c, "type_ids").contains(typeId)) out.add(c);
        return out;
    }

    private List<Map<String, Object>> rentals() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : contents.values()) if (flag(c, "is_rental")) out.add(c);
        return out;
    }

    /** Most watched and searched first. */
    private List<Map<String, Object>> trending() {
        List<Map<String, Object>> out = all();
        out.sort(Comparator.comparingInt((Map<String, Object> c) -> -(toInt(c.get("views"), 0) + searches.getOrDefault(id(c), 0))));
        return out;
    }

    private String releaseDate(Map<String, Object> c) { return c.get("release_date") + " 10:00:00"; }

    private String media(int id, String file) { return s.mediaUrl + "v/" + id + "/" + file; }

    /** The encrypted URL a user gets for a title or episode: the video when entitled, else the trailer. */
    private String videoUrl(Map<String, Object> title, Map<String, Object> item, User u) {
        if (!s.orders.entitled(u, title)) return encrypt(media(id(item), str(title.getOrDefault("trailer", "trailer.mp4"))));
        if (flag(title, "is_youtube")) return encrypt(str(title.get("youtube_url")));
        return encrypt(media(id(item), str(item.getOrDefault("video", "clip.mp4"))));
    }

    /** Every field the app's list and detail models read for a title, for this user. */
    Map<String, Object> card(Map<String, Object> c, User u) {
        String img = s.mediaUrl + "poster.png", date = releaseDate(c), catName = str(category(toInt(c.get("category_id"), 0)).get("name"));
        Map<String, Object> m = map("id", id(c), "name", c.get("name"), "title", c.get("name"),
                "description", orEmpty(str(c.get("description"))), "category_id", c.get("category_id"), "category_name", catName,
                "category", catName, "created_at", date, "updated_at", date, "premier_datetime", date, "status", "1",
                "poster_landscape", img, "poster_portrait", img, "display_premier_banner_image", img, "premier_thumb_path_url", img,
                "poster_landscape100_thumb_path_url", img, "poster_landscape120_thumb_path_url", img,
                "poster_landscape150_thumb_path_url", img, "portrait160_thumb_path_url", img, "portrait170_thumb_path_url", img,
                "display_premier_banner", flag(c, "is_premier") ? "1" : "0", "home_screen_rank", id(c), "is_home_screen", 1,
                "is_qrcode", 0, "is_coupon_code_popup", c.get("rental_discount_code") != null ? 1 : 0, "views", toInt(c.get("views"), 0),
                "is_show_content", s.orders.entitled(u, c) ? 1 : 0, "preview_video", videoUrl(c, c, u),
                "trailer_video_url", encrypt(media(id(c), str(c.getOrDefault("trailer", "trailer.mp4")))),
                "youtube_url", flag(c, "is_youtube") ? encrypt(str(c.get("youtube_url"))) : null);
        for (String k : new String[]{"is_rental", "is_monthly_plan", "is_premier", "is_offline_download", "is_show_rating", "is_youtube"})
            m.put(k, toInt(c.get(k), 0));
        for (String k : new String[]{"rental_price_with_ads", "rental_price_without_ads", "rental_discount", "rental_discount_code"})
            m.put(k, c.get(k));
        StringBuilder singers = new StringBuilder();
        for (Map<String, Object> p : list(s.seed, "singers"))
            if (ints(c, "singer_ids").contains(id(p))) singers.append(singers.length() > 0 ? ", " : "").append(p.get("name"));
        m.put("singer", singers.toString());
        m.putAll(castMap(c.getOrDefault("crew", map())));
        return m;
    }

    private List<Map<String, Object>> cards(List<Map<String, Object>> items, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : items) out.add(card(c, u));
        return out;
    }

    private static <T> List<T> first(List<T> items, int n) { return new ArrayList<>(items.subList(0, Math.min(n, items.size()))); }

    private Map<String, Object> person(Map<String, Object> p) {
        String img = s.mediaUrl + "poster.png", date = "2021-01-01 10:00:00";
        return map("id", p.get("id"), "name", p.get("name"), "title", p.get("name"), "designation", orEmpty(str(p.get("designation"))),
                "photo", img, "thumbnail", img, "rank", p.get("id"), "is_show_home", 1, "status", "1", "created_at", date,
                "updated_at", date, "poster_landscape100_thumb_path_url", img, "poster_landscape120_thumb_path_url", img,
                "poster_landscape150_thumb_path_url", img, "portrait160_thumb_path_url", img, "portrait170_thumb_path_url", img);
    }

    private List<Map<String, Object>> people(String kind, String term) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list(s.seed, kind))
            if (term == null || str(p.get("name")).toLowerCase().contains(term.toLowerCase())) out.add(person(p));
        return out;
    }

    // ---------------------------------------------------------------- home

    private Object homeList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : list(s.seed, "home_rows")) {
            String source = str(row.get("source"));
            int id = toInt(row.get("id"), 0);
            List<Map<String, Object>> items;
            switch (source) {
                case "premier": {
                    List<Map<String, Object>> premiers = new ArrayList<>();
                    for (Map<String, Object> c : contents.values()) if (flag(c, "is_premier")) premiers.add(c);
                    items = cards(premiers, r.user);
                    break;
                }
                case "continue": items = continueRow(r.user); break;
                case "type": items = cards(byType(id), r.user); break;
                case "category": items = cards(inCategory(id), r.user); break;
                case "rental": items = cards(rentals(), r.user); break;
                default: items = people(source, null);
            }
            rows.add(map("id", id, "name", row.get("name"), "unique_name", row.get("unique_name"), "categoryType",
                    source.equals("category") ? "category" : source.equals("type") ? "sub_category" : source,
                    "contents", first(items, ROW_SIZE)));
        }
        return map("data", rows);
    }

    /** home/{unique_name}: a home tab, i.e. one category with its premier banners and its titles. */
    private Object homeCategory(Req r) {
        for (Map<String, Object> cat : list(s.seed, "categories"))
            if (str(cat.get("unique_name")).equals(r.param)) {
                List<Map<String, Object>> items = inCategory(id(cat)), banners = new ArrayList<>();
                for (Map<String, Object> c : items) if (flag(c, "is_premier")) banners.add(c);
                return map("data", map("Banners", cards(banners, r.user), "Content", cards(items, r.user)),
                        "extra_meta", map("category_id", String.valueOf(id(cat))));
            }
        throw fail(404, "The selected category is invalid.");
    }

    // ---------------------------------------------------------------- lists and filters

    /** Each filter is a comma-separated id list; a title passes when it matches one id of every filter given. */
    private Object categoryContent(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : inCategory(r.optInt("category_id", 0))) {
            List<Integer> lang = new ArrayList<>(), year = new ArrayList<>();
            lang.add(toInt(c.get("language_id"), 0));
            year.add(toInt(str(c.get("release_date")).substring(0, 4), 0));
            if (matches(r, "lang_id", lang) && matches(r, "genre_id", ints(c, "genre_ids")) && matches(r, "type_id", ints(c, "type_ids"))
                    && matches(r, "updated_date", year) && matches(r, "singer_id", ints(c, "singer_ids"))
                    && matches(r, "starcast_id", ints(c, "starcast_ids"))) out.add(card(c, r.user));
        }
        return s.page(out, r, "category/content");
    }

    private static boolean matches(Req r, String key, List<Integer> values) {
        String filter = r.str(key);
        if (filter == null || filter.replace(",", "").trim().isEmpty()) return true;
        for (String part : filter.split(",")) if (values.contains(toInt(part, Integer.MIN_VALUE))) return true;
        return false;
    }

    private Object filters(Req r) {
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        for (Map<String, Object> c : contents.values()) years.add(toInt(str(c.get("release_date")).substring(0, 4), 0));
        List<Map<String, Object>> released = new ArrayList<>();
        for (int y : years) released.add(map("id", y, "key", String.valueOf(y), "label", String.valueOf(y), "name", String.valueOf(y)));
        return map("data", java.util.Arrays.asList(
                map("title", "Languages", "object", options("languages")), map("title", "Genres", "object", options("genres")),
                map("title", "Types", "object", options("types")), map("title", "Released Date", "object", released),
                map("title", "Singer", "object", people("singers", null)), map("title", "Star Cast", "object", people("star_cast", null))));
    }

    private List<Map<String, Object>> options(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : list(s.seed, kind))
            out.add(map("id", o.get("id"), "key", String.valueOf(o.get("id")), "label", o.get("name"), "name", o.get("name")));
        return out;
    }

    private Object personDetail(Req r, String kind, String param, String field, String metaKey) {
        int id = r.integer(param);
        for (Map<String, Object> p : list(s.seed, kind))
            if (id(p) == id) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> c : contents.values()) if (ints(c, field).contains(id)) items.add(card(c, r.user));
                Map<String, Object> out = s.page(items, r, kind.equals("singers") ? "singer/detail" : "starcast/detail");
                out.put("extra_meta", map(metaKey, person(p)));
                return out;
            }
        throw fail(404, "The selected " + param + " is invalid.");
    }

    // ---------------------------------------------------------------- details

    private Object details(Req r) {
        Map<String, Object> c = content(r.integer("content_id"));
        User u = r.user;
        int id = id(c);
        Map<String, Object> d = card(c, u);
        double[] rating = rating(id);
        d.put("is_watchlist_added", watchlistRow(u, id) != null ? 1 : 0);
        d.put("is_download_added", download(u, id) != null ? 1 : 0);
        d.put("is_subscribed", s.orders.activeSubscription(u) != null ? 1 : 0);
        d.put("is_rented", s.orders.activeRental(u, id) != null ? 1 : 0);
        d.put("is_ads", s.orders.contentAds(u, c));
        d.put("custom_ratings", String.format(java.util.Locale.ROOT, "%.1f", rating[0]));
        d.put("custom_views", String.valueOf(d.get("views")));
        List<Map<String, Object>> more = new ArrayList<>(), cast = new ArrayList<>(), eps = new ArrayList<>();
        Map<String, Object> crew = castMap(c.getOrDefault("crew", map()));
        for (String role : CREW_ROLES) {
            String label = role.replace('_', ' ');
            more.add(map("name", Character.toUpperCase(label.charAt(0)) + label.substring(1), "value", orEmpty(str(crew.get(role)))));
        }
        for (Map<String, Object> p : list(s.seed, "star_cast")) if (ints(c, "starcast_ids").contains(id(p))) cast.add(person(p));
        List<Map<String, Object>> top = byType(1), trending = trending();
        top.remove(c);
        trending.remove(c);
        String img = s.mediaUrl + "poster.png";
        for (Map<String, Object> e : list(c, "episodes"))
            eps.add(map("id", id(e), "name", e.get("name"), "title", e.get("name"), "category", d.get("category"),
                    "path", videoUrl(c, e, u), "image", img, "poster_landscape", img, "poster_portrait", img,
                    "display_premier_banner_image", img));
        return map("data", map("VideoDetails", d, "moreDetails", more, "overview", map("average_rating", rating[0], "count_rating",
                (int) rating[1]), "star_cast", cast, "Top Rated", cards(first(top, ROW_SIZE), u),
                "trending", cards(first(trending, ROW_SIZE), u), "Web Series", eps));
    }

    private Object increaseViews(Req r) {
        Map<String, Object> c = titleOf(r.integer("content_id"));
        c.put("views", toInt(c.get("views"), 0) + 1);
        return message("View counted.");
    }

    /** Saves where the user stopped; a title watched to the end leaves the row. */
    private Object continueWatching(Req r) {
        Map<String, Object> c = titleOf(r.integer("content_id"));
        int total = r.optInt("total_time", 0), last = r.optInt("last_time", 0);
        Map<Integer, Map<String, Object>> mine = watching.computeIfAbsent(r.user.id, k -> new LinkedHashMap<>());
        mine.remove(id(c));
        if (total > 0 && last >= total) return message("Finished watching.");
        mine.put(id(c), map("total_time", String.valueOf(total), "last_time", String.valueOf(last), "minutes", r.str("minutes")));
        return message("Saved.");
    }

    private List<Map<String, Object>> continueRow(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> e : watching.getOrDefault(u.id, new HashMap<>()).entrySet()) {
            Map<String, Object> card = card(content(e.getKey()), u);
            card.putAll(e.getValue());
            out.add(0, card);
        }
        return out;
    }

    // ---------------------------------------------------------------- search

    private Object suggestions(Req r) {
        String term = r.str("term");
        List<Map<String, Object>> out = new ArrayList<>();
        if (term != null && !term.isEmpty())
            for (Map<String, Object> c : contents.values())
                if (str(c.get("name")).toLowerCase().contains(term.toLowerCase()))
                    out.add(map("id", id(c), "name", c.get("name"), "description", orEmpty(str(c.get("description")))));
        return s.page(out, r, "content");
    }

    private Object saveSearch(Req r) {
        Map<String, Object> c = content(r.integer("content_id"));
        searchHistory.add(map("user_id", r.user.id, "content_id", id(c), "text", r.str("text"), "created_at", isoDate(Instant.now())));
        searches.merge(id(c), 1, Integer::sum);
        return message("Search saved.");
    }

    // ---------------------------------------------------------------- reviews

    private double[] rating(int contentId) {
        double sum = 0, n = 0;
        for (Map<String, Object> rv : reviews)
            if (toInt(rv.get("content_id"), 0) == contentId) { sum += toDouble(rv.get("rating"), 0); n++; }
        return new double[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n};
    }

    private Object reviewList(Req r) {
        int id = id(content(r.integer("content_id")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rv : reviews) {
            if (toInt(rv.get("content_id"), 0) != id) continue;
            User author = s.accounts.users.get(toInt(rv.get("user_id"), 0));
            Object profile = author == null ? null : s.accounts.profile(author).get("image_url");
            out.add(map("id", rv.get("id"), "rating", rv.get("rating"), "review", rv.get("review"),
                    "user", author == null ? rv.get("user") : author.name, "user_profile", profile == null ? s.mediaUrl + "poster.png" : profile,
                    "created_at", isoDate((Instant) rv.get("created_at"))));
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("created_at"))).reversed());
        Map<String, Object> page = s.page(out, r, "content/review/list");
        page.put("extra_meta", map("average_rating", rating(id)[0]));
        return page;
    }

    /** One review per user and title; a second one replaces the first. */
    private Object addReview(Req r) {
        Map<String, Object> c = content(r.integer("content_id"));
        if (!flag(c, "is_show_rating")) throw fail(422, "Reviews are closed for this title.");
        double rating = toDouble(r.fields.get("rating"), 0);
        if (rating < 1 || rating > 5) throw fail(422, "The rating must be between 1 and 5.");
        String text = r.required("review");
        reviews.removeIf(rv -> toInt(rv.get("user_id"), 0) == r.user.id && toInt(rv.get("content_id"), 0) == id(c));
        reviews.add(map("id", nextId++, "content_id", id(c), "user_id", r.user.id, "rating", rating, "review", text,
                "created_at", Instant.now()));
        return message("Thank you for your review.");
    }

    // ---------------------------------------------------------------- watchlist and playlists

    private Map<String, Object> watchlistRow(User u, int contentId) {
        for (Map<String, Object> w : watchlist)
            if (toInt(w.get("user_id"), 0) == u.id && toInt(w.get("content_id"), 0) == contentId) return w;
        return null;
    }

    private Object watchlist(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : watchlist)
            if (toInt(w.get("user_id"), 0) == r.user.id) {
                Map<String, Object> card = card(content(toInt(w.get("content_id"), 0)), r.user);
                card.put("watchlist_id", w.get("id"));
                out.add(0, card);
            }
        return s.page(out, r, "watchlist/content");
    }

    private Object addToWatchlist(Req r) {
        Map<String, Object> c = content(r.integer("content_id"));
        if (watchlistRow(r.user, id(c)) != null) return message(c.get("name") + " is already in your watchlist.");
        watchlist.add(map("id", nextId++, "user_id", r.user.id, "content_id", id(c)));
        return message(c.get("name") + " added to your watchlist.");
    }

    private Map<String, Object> playlist(Req r) {
        int id = r.integer("playlist_id");
        for (Map<String, Object> p : playlists) if (id(p) == id && toInt(p.get("user_id"), 0) == r.user.id) return p;
        throw fail(404, "Playlist not found.");
    }

    private Object playlists(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : playlists)
            if (toInt(p.get("user_id"), 0) == r.user.id) out.add(map("id", p.get("id"), "name", p.get("name")));
        return map("data", out);
    }

    private Object createPlaylist(Req r) {
        String name = r.required("name");
        for (Map<String, Object> p : playlists)
            if (toInt(p.get("user_id"), 0) == r.user.id && name.equalsIgnoreCase(str(p.get("name"))))
                throw fail(422, "You already have a playlist named " + name + ".");
        playlists.add(map("id", nextId++, "user_id", r.user.id, "name", name, "items", new ArrayList<Integer>()));
        return message("Playlist " + name + " created.");
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> items(Map<String, Object> playlist) { return (List<Integer>) playlist.get("items"); }

    private Object addToPlaylist(Req r) {
        Map<String, Object> p = playlist(r), c = content(r.integer("content_id"));
        if (items(p).contains(id(c))) return message(c.get("name") + " is already in " + p.get("name") + ".");
        items(p).add(id(c));
        return message(c.get("name") + " added to " + p.get("name") + ".");
    }

    private Object playlistContent(Req r) {
        Map<String, Object> p = playlist(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int contentId : items(p)) {
            Map<String, Object> card = card(content(contentId), r.user);
            card.put("playlist_id", p.get("id"));
            out.add(0, card);
        }
        return s.page(out, r, "playlist/content");
    }

    private Object deletePlaylist(Req r) {
        Map<String, Object> p = playlist(r);
        playlists.remove(p);
        return message("Playlist " + p.get("name") + " deleted.");
    }

    /** DELETE delete/content: type watchlist, playlist or download. */
    private Object removeContent(Req r) {
        int contentId = r.optInt("content_id", 0);
        String type = r.required("type");
        switch (type) {
            case "watchlist": {
                int rowId = r.optInt("watchlist_id", 0);
                boolean gone = watchlist.removeIf(w -> toInt(w.get("user_id"), 0) == r.user.id
                        && (id(w) == rowId || rowId == 0 && toInt(w.get("content_id"), 0) == contentId));
                if (!gone) throw fail(404, "This title is not in your watchlist.");
                return message("Removed from your watchlist.");
            }
            case "playlist": {
                Map<String, Object> p = playlist(r);
                if (!items(p).remove((Integer) contentId)) throw fail(404, "This title is not in " + p.get("name") + ".");
                return message("Removed from " + p.get("name") + ".");
            }
            case "download": {
                int rowId = r.optInt("download_id", 0);
                boolean gone = downloads.removeIf(d -> toInt(d.get("user_id"), 0) == r.user.id
                        && (id(d) == rowId || rowId == 0 && toInt(d.get("content_id"), 0) == contentId));
                if (!gone) throw fail(404, "This download was not found.");
                return message("Download removed.");
            }
            default:
                throw fail(422, "The selected type is invalid.");
        }
    }

    // ---------------------------------------------------------------- downloads

    private Map<String, Object> download(User u, int contentId) {
        for (Map<String, Object> d : downloads)
            if (toInt(d.get("user_id"), 0) == u.id && toInt(d.get("content_id"), 0) == contentId
                    && LocalDateTime.now().isBefore((LocalDateTime) d.get("expires"))) return d;
        return null;
    }

    private Map<String, Object> downloadView(Map<String, Object> d, User u) {
        int contentId = toInt(d.get("content_id"), 0);
        Map<String, Object> title = titleOf(contentId), item = episodes.containsKey(contentId) ? episodes.get(contentId) : title;
        Map<String, Object> m = card(title, u);
        m.put("id", contentId);
        m.put("name", item.get("name"));
        m.put("preview_video", videoUrl(title, item, u));
        m.put("content_id", contentId);
        m.put("download_id", d.get("id"));
        m.put("created_at", sqlDate((LocalDateTime) d.get("created_at")));
        m.put("expire_date", sqlDate((LocalDateTime) d.get("expires")));
        return m;
    }

    /** Records a finished offline download of a title or an episode the user may watch. */
    private Object addDownload(Req r) {
        int contentId = r.integer("content_id");
        Map<String, Object> title = titleOf(contentId);
        if (!flag(title, "is_offline_download")) throw fail(422, title.get("name") + " can not be downloaded.");
        if (!s.orders.entitled(r.user, title)) throw fail(403, "Rent or subscribe to download " + title.get("name") + ".");
        Map<String, Object> d = download(r.user, contentId);
        String text = "Already downloaded.";
        if (d == null) {
            d = map("id", nextId++, "user_id", r.user.id, "content_id", contentId, "created_at", LocalDateTime.now(),
                    "expires", LocalDateTime.now().plusDays(toInt(s.settings.get("downloads_validity_value"), 30)));
            downloads.add(d);
            text = "Download saved.";
        }
        return map("data", downloadView(d, r.user), "extra_meta", map("message", text));
    }

    private Object downloadList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : downloads)
            if (download(r.user, toInt(d.get("content_id"), 0)) == d) out.add(0, downloadView(d, r.user));
        return s.page(out, r, "download/content");
    }
}

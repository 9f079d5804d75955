// Stand-in for the account side of the app's backend: sign-up checks, register, login by email or
// mobile, social login, forgot/reset/change password, logout and bearer tokens, profile (me, update
// with or without an image), states and cities, e-mail verification, languages, coins, feedback,
// CMS pages, the home tab titles and the user settings.
package stub.backend;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.StubServer.*;

/**
 * Keeps user accounts in memory and answers the account routes it registers on the server s. The
 * constructor first builds a User for each entry of the seed's "users" list, with its state, city,
 * languages, e-mail verification and coin history, and then registers each handler by method and
 * path. Login, registration and social login give out a random token mapped to the user's id, and
 * userForToken turns it back into the user. Password hashes mix in the user's id, and resetting a
 * password drops all of that user's tokens. Profile and login answers are built from the User
 * fields, the seed's states and cities, the server's settings and its orders. A user's coin
 * balance is the sum of the points in their history, where each new entry goes first.
 */
final class Accounts {
    static final class User {
        int id;
        String name, email, mobile, passwordHash, address = "", country = "", zip = "", latitude = "", longitude = "";
        String referralCode, socialType, socialId, deviceToken, emailVerifiedAt, emailToken;
        Integer stateId, cityId;
        boolean mobileVerified, ratedApp;
        Object[] image; // {bytes, content type}
        int imageVersion;
        final List<Integer> languages = new ArrayList<>();
        final List<Map<String, Object>> coinHistory = new ArrayList<>();

        int coins() {
            int sum = 0;
            for (Map<String, Object> h : coinHistory) sum += toInt(h.get("points"), 0);
            return sum;
        }
    }

    private final StubServer s;
    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private int nextUserId = 1, nextCoinId = 1;

    Accounts(StubServer s) {
        this.s = s;
        for (Map<String, Object> m : list(s.seed, "users")) {
            User u = newUser(id(m), str(m.get("name")), str(m.get("email")), str(m.get("mobile")), str(m.get("password")));
            u.stateId = (Integer) m.get("state_id");
            u.cityId = (Integer) m.get("city_id");
            u.languages.addAll(ints(m, "languages"));
            if (flag(m, "email_verified")) u.emailVerifiedAt = sqlDate(LocalDateTime.now());
            for (Map<String, Object> h : list(m, "coin_history"))
                addCoins(u, str(h.get("type")), toInt(h.get("points"), 0), str(h.get("message")));
        }
        s.route("POST", "oauth/checkuser", false, this::checkUser);
        s.route("POST", "oauth/checkusermobile", false, this::checkMobile);
        s.route("POST", "oauth/forgot_password", false, this::forgotPassword);
        s.route("POST", "oauth/resetpassword", false, this::resetPassword);
        s.route("POST", "oauth/register", false, this::register);
        s.route("POST", "oauth/login", false, this::login);
        s.route("POST", "oauth/social_login", false, this::socialLogin);
        s.route("POST", "oauth/logout", true, r -> { tokens.remove(r.token); return message("Logged out successfully."); });
        s.route("GET", "oauth/allstates", false, r -> map("data", states()));
        s.route("GET", "oauth/allcity", false, this::cities);
        s.route("GET", "user/me", true, r -> map("data", profile(r.user)));
        s.route("POST", "user/update_profile", true, this::updateProfile);
        s.route("POST", "user/send_verify_email", true, this::sendVerifyEmail);
        s.route("POST", "user/change_password", true, this::changePassword);
        s.route("GET", "languages/all_languages", true, this::languages);
        s.route("POST", "languages/add", true, this::saveLanguages);
        s.route("POST", "user/reward", true, this::reward);
        s.route("GET", "user/coin/history", true, this::coinHistory);
        s.route("POST", "user/feedback", true, this::feedback);
        s.route("GET", "cmspages/*", false, this::cmsPage);
        s.route("GET", "home/title", true, this::homeTitle);
        s.route("GET", "user/setting", true, this::appSetting);
    }

    User userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    Object[] avatar(int userId) {
        User u = users.get(userId);
        return u == null ? null : u.image;
    }

    private User newUser(int id, String name, String email, String mobile, String password) {
        User u = new User();
        u.id = id > 0 ? id : nextUserId;
        nextUserId = Math.max(nextUserId, u.id + 1);
        u.name = name;
        u.email = email == null || email.isEmpty() ? null : email;
        u.mobile = mobile == null || mobile.isEmpty() ? null : mobile;
        u.mobileVerified = u.mobile != null;
        u.passwordHash = password == null ? null : hash(u, password);
        do u.referralCode = randomToken(4).toUpperCase(); while (byReferral(u.referralCode) != null);
        users.put(u.id, u);
        return u;
    }

    private static String hash(User u, String password) { return sha256("user-" + u.id + ":" + password); }

    private User byEmail(String email) {
        for (User u : users.values()) if (email != null && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User byReferral(String code) {
        for (User u : users.values()) if (code != null && code.equalsIgnoreCase(u.referralCode)) return u;
        return null;
    }

    void addCoins(User u, String type, int points, String text) {
        u.coinHistory.add(0, map("id", nextCoinId++, "type", type, "points", points, "message", text,
                "content", text, "created_at", dayDate(LocalDateTime.now())));
    }

    private String issueToken(User u, String deviceToken) {
        if (deviceToken != null && !deviceToken.isEmpty()) u.deviceToken = deviceToken;
        String token = randomToken(20);
        tokens.put(token, u.id);
        return token;
    }

    private Map<String, Object> loggedIn(User u, String token, String text) {
        return map("data", userData(u, token), "extra_meta", map("message", text));
    }

    // ---------------------------------------------------------------- sign-up, login, passwords

    /** Sign-up step 1: the e-mail and mobile must be free and a referral code, if any, must exist. */
    private Object checkUser(Req r) {
        checkNew(r.str("email"), r.required("mobile"), r.str("other_referral_code"), null);
        return message("User details are available.");
    }

    private void checkNew(String email, String mobile, String referral, User self) {
        User e = email == null || email.isEmpty() ? null : byEmail(email), m = byMobile(mobile);
        if (e != null && e != self) throw fail(422, "The email has already been taken.");
        if (m != null && m != self) throw fail(422, "The mobile has already been taken.");
        if (referral != null && !referral.isEmpty() && byReferral(referral) == null)
            throw fail(422, "The referral code is invalid.");
    }

    private Object checkMobile(Req r) {
        if (byMobile(r.required("mobile")) == null) throw fail(422, "No account is registered with this mobile number.");
        return message("Mobile number is registered.");
    }

    private Object forgotPassword(Req r) {
        if (byMobile(r.required("mobile")) == null) throw fail(422, "No account is registered with this mobile number.");
        return message("Verify the OTP sent to your mobile number to reset your password.");
    }

    private Object resetPassword(Req r) {
        User u = byMobile(r.required("mobile"));
        if (u == null) throw fail(422, "No account is registered with this mobile number.");
        String pw = r.required("new_password");
        if (!pw.equals(r.str("confirm_password"))) throw fail(422, "The password confirmation does not match.");
        u.passwordHash = hash(u, pw);
        tokens.values().removeIf(id -> id == u.id);
        return message("Your password has been reset.");
    }

    private Object register(Req r) {
        String name = r.required("name"), mobile = r.required("mobile"), pw = r.required("password");
        String email = r.str("email"), referral = r.str("other_referral_code");
        checkNew(email, mobile, referral, null);
        Integer state = r.str("state_id") == null ? null : r.integer("state_id"), city = r.str("city_id") == null ? null : r.integer("city_id");
        checkPlace(state, city);
        User u = newUser(0, name, email, mobile, pw);
        u.address = orEmpty(r.str("address"));
        u.stateId = state;
        u.cityId = city;
        User referrer = referral == null || referral.isEmpty() ? null : byReferral(referral);
        if (referrer != null) {
            int coins = toInt(s.settings.get("referral_coins"), 0);
            addCoins(referrer, "Referral", coins, u.name + " joined with your referral code");
            addCoins(u, "Referral", coins, "Joined with a referral code");
        }
        return loggedIn(u, issueToken(u, r.str("device_token")), "Registered successfully.");
    }

    private Object login(Req r) {
        String email = r.str("email"), mobile = r.str("mobile"), pw = r.required("password");
        if (email == null && mobile == null) throw fail(422, "The email or mobile field is required.");
        User u = email != null && !email.isEmpty() ? byEmail(email) : byMobile(mobile);
        if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(u, pw)))
            throw fail(422, "These credentials do not match our records.");
        return loggedIn(u, issueToken(u, r.str("device_token")), "Logged in successfully.");
    }

    private Object socialLogin(Req r) {
        String type = r.required("social_type"), id = r.required("social_id"), email = r.required("email");
        User u = null;
        for (User x : users.values()) if (type.equals(x.socialType) && id.equals(x.socialId)) u = x;
        if (u == null) u = byEmail(email);
        if (u == null) {
            u = newUser(0, r.str("name") == null ? email : r.str("name"), email, null, null);
            u.emailVerifiedAt = sqlDate(LocalDateTime.now()); // the provider vouches for the address
        }
        u.socialType = type;
        u.socialId = id;
        return loggedIn(u, issueToken(u, r.str("device_token")), "Logged in successfully.");
    }

    private Object changePassword(Req r) {
        User u = r.user;
        String old = r.required("old_password"), pw = r.required("password");
        if (u.passwordHash == null || !u.passwordHash.equals(hash(u, old))) throw fail(422, "The old password is incorrect.");
        if (!pw.equals(r.str("password_confirmation"))) throw fail(422, "The password confirmation does not match.");
        u.passwordHash = hash(u, pw);
        return message("Password changed successfully.");
    }

    // ---------------------------------------------------------------- profile

    Map<String, Object> userData(User u, String token) {
        Map<String, Object> m = profile(u);
        String intro = str(s.settings.get("intro_video"));
        m.put("token", token);
        m.put("video_url", intro == null || intro.isEmpty() ? "" : s.mediaUrl + "intro/" + intro);
        m.put("is_first_time", u.languages.isEmpty() ? 1 : 0);
        m.put("is_ads", s.orders.userAds(u));
        m.put("is_subscribe", s.orders.activeSubscription(u) != null ? 1 : 0);
        m.put("subscription_plan", str(s.settings.get("subscription_plan")));
        m.put("user_subscription", s.orders.userSubscriptions(u));
        return m;
    }

    Map<String, Object> profile(User u) {
        String image = u.image == null ? null : s.mediaUrl + "avatar/" + u.id + "-" + u.imageVersion;
        Map<String, Object> state = null, city = null;
        for (Map<String, Object> st : list(s.seed, "states")) {
            if (!st.get("id").equals(u.stateId)) continue;
            state = map("id", String.valueOf(u.stateId), "state_name", st.get("state_name"));
            for (Map<String, Object> c : list(st, "cities"))
                if (c.get("id").equals(u.cityId)) city = map("id", String.valueOf(u.cityId), "city_name", c.get("city_name"));
        }
        return map("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile, "address", u.address,
                "country", u.country, "zip", u.zip, "latitude", u.latitude, "longitude", u.longitude, "image", image,
                "image_url", image, "referral_code", u.referralCode, "status", "1",
                "email_verified", u.emailVerifiedAt != null ? 1 : 0, "mobile_verified", u.mobileVerified ? 1 : 0,
                "state", state, "city", city);
    }

    private List<Map<String, Object>> states() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : list(s.seed, "states")) out.add(map("id", st.get("id"), "state_name", st.get("state_name")));
        return out;
    }

    private Object cities(Req r) {
        int id = r.integer("id");
        for (Map<String, Object> st : list(s.seed, "states"))
            if (toInt(st.get("id"), 0) == id) return map("data", st.get("cities"));
        throw fail(404, "The selected state is invalid.");
    }

    private void checkPlace(Integer state, Integer city) {
        if (state == null) return;
        for (Map<String, Object> st : list(s.seed, "states")) {
            if (!st.get("id").equals(state)) continue;
            if (city == null) return;
            for (Map<String, Object> c : list(st, "cities")) if (c.get("id").equals(city)) return;
            throw fail(422, "The selected city is invalid.");
        }
        throw fail(422, "The selected state is invalid.");
    }

    /** Multipart, with or without the "image" file part. */
    private Object updateProfile(Req r) {
        User u = r.user;
        String email = r.str("email"), mobile = r.str("mobile");
        if (mobile == null || mobile.isEmpty()) mobile = u.mobile; // a social sign-in's form sends none
        checkNew(email, mobile, null, u);
        Integer state = r.optInt("state_id", 0) > 0 ? r.optInt("state_id", 0) : null;
        Integer city = r.optInt("city_id", 0) > 0 ? r.optInt("city_id", 0) : null;
        checkPlace(state, city);
        if (email == null || email.isEmpty()) email = null;
        if (email == null ? u.email != null : !email.equalsIgnoreCase(u.email)) u.emailVerifiedAt = null;
        if (mobile != null && !mobile.equals(u.mobile)) u.mobileVerified = false;
        u.name = r.required("name");
        u.email = email;
        u.mobile = mobile;
        u.stateId = state;
        u.cityId = city;
        u.address = orEmpty(r.str("address"));
        u.country = orEmpty(r.str("country"));
        u.zip = orEmpty(r.str("zip"));
        u.latitude = orEmpty(r.str("latitude"));
        u.longitude = orEmpty(r.str("longitude"));
        Object[] image = r.files.get("image");
        if (image != null) {
            u.image = image;
            u.imageVersion++;
        }
        return loggedIn(u, r.token, "Profile updated successfully.");
    }

    /** The mail is written to the log; its link confirms the address (GET /verify-email?token=). */
    private Object sendVerifyEmail(Req r) {
        User u = r.user;
        if (u.email == null) throw fail(422, "Add an e-mail address to your profile first.");
        if (u.emailVerifiedAt != null) throw fail(422, "Your e-mail address is already verified.");
        u.emailToken = randomToken(16);
        System.out.println("[MAIL] to " + u.email + ": confirm your address at "
                + s.baseUrl.replace("api/v1/", "verify-email?token=") + u.emailToken);
        return message("A verification link has been sent to " + u.email + ".");
    }

    String confirmEmail(String token) {
        for (User u : users.values())
            if (token != null && token.equals(u.emailToken)) {
                u.emailToken = null;
                u.emailVerifiedAt = sqlDate(LocalDateTime.now());
                return "Your e-mail address is verified.";
            }
        return "This link is invalid or was already used.";
    }

    // ---------------------------------------------------------------- languages, coins, feedback

    private Object languages(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : list(s.seed, "languages"))
            out.add(map("id", l.get("id"), "name", l.get("name"), "is_language_selected", r.user.languages.contains(l.get("id")) ? "1" : "0"));
        return map("data", out);
    }

    private Object saveLanguages(Req r) {
        List<Integer> chosen = new ArrayList<>();
        for (String part : r.required("language_id").split(",")) {
            int id = toInt(part, -1);
            boolean known = false;
            for (Map<String, Object> l : list(s.seed, "languages")) known |= toInt(l.get("id"), 0) == id;
            if (!known) throw fail(422, "The selected language is invalid.");
            if (!chosen.contains(id)) chosen.add(id);
        }
        r.user.languages.clear();
        r.user.languages.addAll(chosen);
        return message("Languages saved.");
    }

    /** Credit for a watched rewarded ad. */
    private Object reward(Req r) {
        int coins = toInt(s.settings.get("reward_coins"), 0);
        addCoins(r.user, "Ads", coins, "Reward for watching an ad");
        return message("You earned " + coins + " coins.");
    }

    private Object coinHistory(Req r) {
        Map<String, Object> out = s.page(r.user.coinHistory, r, "user/coin/history");
        out.put("extra_meta", map("total_coins", map("total_coins", String.valueOf(r.user.coins()))));
        return out;
    }

    private Object feedback(Req r) {
        double rating = toDouble(r.fields.get("rating"), 0);
        if (rating < 1 || rating > 5) throw fail(422, "The rating must be between 1 and 5.");
        feedback.add(map("user_id", r.user.id, "rating", rating, "feedback", r.str("feedback"), "created_at", isoDate(Instant.now())));
        r.user.ratedApp = true;
        return message("Thank you for your feedback.");
    }

    // ---------------------------------------------------------------- pages and settings

    private Object cmsPage(Req r) {
        Map<String, Object> page = castMap(castMap(s.seed.get("cms_pages")).get(r.param));
        if (page == null) throw fail(404, "Page not found.");
        return map("data", map("id", page.get("id"), "slug", r.param, "title", page.get("title"),
                "content", page.get("content"), "status", 1));
    }

    /** The home tabs (categories shown as tabs) and the per-user meta the home screen applies. */
    private Object homeTitle(Req r) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map<String, Object> c : list(s.seed, "categories"))
            if (flag(c, "home_tab")) tabs.add(map("id", c.get("id"), "show_title", c.get("name"), "unique_name", c.get("unique_name")));
        Map<String, Object> meta = new LinkedHashMap<>();
        for (String k : new String[]{"contact_us", "coupon_code_interval_format", "coupon_code_interval_value",
                "offer_code_interval_format", "offer_code_interval_value", "home_page_banner_time_interval_format",
                "home_page_banner_time_interval_value", "downloads_validity_format", "downloads_validity_value",
                "rental_movie_validity_format", "rental_movie_validity_value", "is_ads_free_content", "is_ads_monthly_content"})
            meta.put(k, s.settings.get(k));
        meta.put("downloads_validity_value", String.valueOf(meta.get("downloads_validity_value")));
        meta.put("total_coins", String.valueOf(r.user.coins()));
        meta.put("is_subscribe", s.orders.activeSubscription(r.user) != null ? 1 : 0);
        meta.put("is_ads", s.orders.userAds(r.user));
        meta.put("is_rated_app", r.user.ratedApp ? 1 : 0);
        meta.put("application_version", toDouble(s.settings.get("application_version"), 0));
        meta.put("email_verified_at", r.user.emailVerifiedAt == null ? "" : r.user.emailVerifiedAt);
        return map("data", tabs, "extra_meta", meta);
    }

    private Object appSetting(Req r) {
        return map("data", map("application_version", str(s.settings.get("application_version")),
                "force_update", str(s.settings.get("force_update")), "under_maintenance", str(s.settings.get("under_maintenance")),
                "message", s.settings.get("maintenance_message"), "method", s.settings.get("payment_method"),
                "is_facebook_ads", toInt(s.settings.get("is_facebook_ads"), 0)));
    }
}

// Stand-in for the billing side of the app's backend: subscription plans and coupons, rental plans and
// coupons, orders and their verification (the Razorpay payment signature, checked with the key secret,
// a server setting), my subscription, my rentals, QR codes (check, rental, monthly) and the coupon
// list; plus who may watch what (entitlement) and who sees ads.
package stub.backend;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Accounts.User;

import static stub.backend.StubServer.*;

final class Orders {
    private final StubServer s;
    private final List<Map<String, Object>> plans = new ArrayList<>(); // every duration of every plan group
    private final List<Map<String, Object>> orders = new ArrayList<>(), subscriptions = new ArrayList<>(), rentals = new ArrayList<>();
    private final Map<String, Map<String, Object>> qrCodes = new LinkedHashMap<>();
    private int nextId = 1;

    Orders(StubServer s) {
        this.s = s;
        for (Map<String, Object> group : list(s.seed, "plans"))
            for (Map<String, Object> p : list(group, "plans")) {
                Map<String, Object> plan = new LinkedHashMap<>(p);
                plan.put("plan_id", group.get("id"));
                plan.put("group", group.get("name"));
                plans.add(plan);
            }
        for (Map<String, Object> q : list(s.seed, "qr_codes")) qrCodes.put(str(q.get("code")), new LinkedHashMap<>(q));
        for (Map<String, Object> u : list(s.seed, "users"))
            if (u.get("subscription_plan_id") != null)
                subscribe(s.accounts.users.get(id(u)), plan(toInt(u.get("subscription_plan_id"), 0)), null, "SEED-" + id(u));
        s.route("GET", "subscription/plans", true, this::plans);
        s.route("POST", "subscription/apply_coupon", true, this::applyCoupon);
        s.route("POST", "order/subscription/create", true, this::createSubscriptionOrder);
        s.route("POST", "order/rental/create", true, this::createRentalOrder);
        s.route("POST", "order/verify", true, this::verify);
        s.route("GET", "my/subscription", true, this::mySubscriptions);
        s.route("GET", "content/rental/plan", true, this::rentalPlans);
        s.route("POST", "content/rental/coupon", true, this::rentalCoupon);
        s.route("GET", "user/rental", true, this::myRentals);
        s.route("POST", "user/check_qrcode", true, this::checkQr);
        s.route("POST", "user/qrcode", true, this::rentalQr);
        s.route("POST", "user/monthly_qrcode", true, this::monthlyQr);
        s.route("GET", "coupon/list", true, this::couponList);
    }

    // ---------------------------------------------------------------- entitlement and ads

    Map<String, Object> activeSubscription(User u) {
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> active = null;
        for (Map<String, Object> sub : subscriptions)
            if (u != null && toInt(sub.get("user_id"), 0) == u.id && !now.isBefore((LocalDateTime) sub.get("start"))
                    && now.isBefore((LocalDateTime) sub.get("end"))) active = sub;
        return active;
    }

    Map<String, Object> activeRental(User u, int contentId) {
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> rent : rentals)
            if (u != null && toInt(rent.get("user_id"), 0) == u.id && toInt(rent.get("content_id"), 0) == contentId
                    && now.isBefore((LocalDateTime) rent.get("end"))) return rent;
        return null;
    }

    /** Free titles play for everyone; monthly-plan titles need an active subscription; rental titles a rental. */
    boolean entitled(User u, Map<String, Object> content) {
        boolean rental = flag(content, "is_rental"), monthly = flag(content, "is_monthly_plan");
        if (!rental && !monthly) return true;
        if (monthly && activeSubscription(u) != null) return true;
        return rental && activeRental(u, id(content)) != null;
    }

    /** 0 only with an active ad-free plan. */
    int userAds(User u) {
        Map<String, Object> sub = activeSubscription(u);
        return sub != null && toInt(castMap(sub.get("plan")).get("is_ads"), 1) == 0 ? 0 : 1;
    }

    int contentAds(User u, Map<String, Object> content) {
        Map<String, Object> rent = activeRental(u, id(content));
        return userAds(u) == 0 || rent != null && toInt(rent.get("is_ads"), 1) == 0 ? 0 : 1;
    }

    List<Map<String, Object>> userSubscriptions(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> sub = activeSubscription(u);
        if (sub != null) {
            Map<String, Object> p = castMap(sub.get("plan"));
            out.add(map("id", sub.get("id"), "order_id", sub.get("order_id"), "plan_id", p.get("plan_id"),
                    "subscription_plan_id", p.get("id"), "name", p.get("name"), "plan", p.get("group"), "title", p.get("group"),
                    "is_ads", p.get("is_ads")));
        }
        for (Map<String, Object> rent : rentals)
            if (toInt(rent.get("user_id"), 0) == u.id && activeRental(u, toInt(rent.get("content_id"), 0)) == rent)
                out.add(map("id", rent.get("id"), "order_id", rent.get("order_id"), "content_id", rent.get("content_id"),
                        "plan_id", rent.get("plan_id"), "name", rent.get("name"), "plan", "Rental", "title", rent.get("name"),
                        "is_ads", rent.get("is_ads")));
        return out;
    }

    // ---------------------------------------------------------------- subscriptions

    private Map<String, Object> plan(int id) {
        for (Map<String, Object> p : plans) if (id(p) == id) return p;
        throw fail(422, "The selected plan is invalid.");
    }

    private Object plans(Req r) {
        Map<String, Object> active = activeSubscription(r.user);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> group : list(s.seed, "plans")) {
            List<Map<String, Object>> durations = new ArrayList<>();
            for (Map<String, Object> p : plans)
                if (p.get("plan_id").equals(group.get("id")))
                    durations.add(map("id", p.get("id"), "plan_id", p.get("plan_id"), "name", p.get("name"),
                            "months", p.get("months"), "price", p.get("price"), "is_ads", p.get("is_ads"),
                            "is_activated", active != null && castMap(active.get("plan")) == p ? 1 : 0));
            data.add(map("id", group.get("id"), "name", group.get("name"), "title", group.get("title"),
                    "subscription_feature", features(group), "subscription_plans", durations));
        }
        return map("data", data, "extra_meta", map("coin_rate", coinRate(), "title", s.settings.get("subscription_title"),
                "user_coins", r.user.coins(), "subscription_plan_heading", s.settings.get("subscription_plan_heading"),
                "is_pay", toInt(s.settings.get("is_pay"), 1), "popupmsg", s.settings.get("subscription_popup_message")));
    }

    private static List<Map<String, Object>> features(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object f : (List<?>) m.get("features")) out.add(map("id", out.size() + 1, "name", f));
        return out;
    }

    /** Offer coupons: percentage off a subscription, valid while active and within their dates. */
    private Map<String, Object> offerCoupon(String code, int id) {
        String today = LocalDate.now().toString();
        for (Map<String, Object> c : list(s.seed, "offer_coupons"))
            if ((code != null ? code.equalsIgnoreCase(str(c.get("name"))) : id(c) == id) && "1".equals(str(c.get("status")))
                    && today.compareTo(str(c.get("start_date"))) >= 0 && today.compareTo(str(c.get("end_date"))) <= 0) return c;
        throw fail(422, "The coupon code is invalid or has expired.");
    }

    private Object applyCoupon(Req r) {
        Map<String, Object> p = plan(r.integer("subscription_plan_id"));
        Map<String, Object> c = offerCoupon(r.required("coupon"), 0);
        double discount = toDouble(c.get("discount"), 0);
        return map("extra_meta", map("discount", discount, "coupon_id", id(c), "message",
                "Coupon applied: " + (int) discount + "% off " + p.get("group") + " (" + p.get("name") + ")."));
    }

    private Object createSubscriptionOrder(Req r) {
        Map<String, Object> p = plan(r.integer("subscription_plan_id"));
        double price = toDouble(p.get("price"), 0), couponValue = 0;
        String couponId = r.str("coupon_id");
        if (couponId != null && !couponId.isEmpty())
            couponValue = round2(price * toDouble(offerCoupon(null, toInt(couponId, -1)).get("discount"), 0) / 100);
        Map<String, Object> o = newOrder(r.user, "Subscription", price, couponValue, r.optInt("coins", 0));
        o.put("plan_id", p.get("plan_id"));
        o.put("subscription_plan_id", p.get("id"));
        LocalDateTime now = LocalDateTime.now();
        o.put("subscription_start_date", sqlDate(now));
        o.put("subscription_end_date", sqlDate(now.plusMonths(toInt(p.get("months"), 1))));
        return map("data", orderView(o));
    }

    private Map<String, Object> newOrder(User u, String type, double price, double couponValue, int coinsAsked) {
        int rate = coinRate(), coins = Math.max(0, Math.min(coinsAsked, u.coins()));
        double coinValue = Math.min(coins / (double) rate, price - couponValue);
        coins = (int) Math.ceil(coinValue * rate - 1e-9);
        Map<String, Object> o = map("id", nextId++, "user_id", u.id, "type", type, "ref_order_id", "order_" + randomToken(7),
                "total_amount", round2(price - couponValue - coinValue), "coupon_value", couponValue, "coins", coins,
                "paid_amount", 0.0, "status", "created");
        orders.add(o);
        return o;
    }

    private static Map<String, Object> orderView(Map<String, Object> o) {
        return map("id", o.get("id"), "type", o.get("type"), "ref_order_id", o.get("ref_order_id"), "plan_id", o.get("plan_id"),
                "subscription_plan_id", o.get("subscription_plan_id"), "content_id", o.get("content_id"),
                "total_amount", o.get("total_amount"), "paid_amount", o.get("paid_amount"), "coupon_value", o.get("coupon_value"),
                "coin_value", o.get("coins"), "subscription_start_date", o.get("subscription_start_date"),
                "subscription_end_date", o.get("subscription_end_date"));
    }

    /**
     * The billing step. Razorpay signs a successful payment as hex HMAC-SHA256("<order_id>|<payment_id>")
     * with the key secret; anything else leaves the order unpaid.
     */
    private Object verify(Req r) {
        int id = r.integer("order_id");
        Map<String, Object> o = null;
        for (Map<String, Object> x : orders) if (id(x) == id && toInt(x.get("user_id"), 0) == r.user.id) o = x;
        if (o == null) throw fail(404, "Order not found.");
        if ("paid".equals(o.get("status"))) throw fail(422, "This order is already paid.");
        String payment = r.str("transaction_id"), signature = r.str("razorpay_signature");
        String secret = str(s.settings.get("razorpay_key_secret"));
        boolean valid = payment != null && signature != null && o.get("ref_order_id").equals(r.str("razorpay_order_id"))
                && MessageDigest.isEqual(hmacHex(secret, o.get("ref_order_id") + "|" + payment).getBytes(StandardCharsets.UTF_8),
                signature.toLowerCase().getBytes(StandardCharsets.UTF_8));
        if (!valid) {
            o.put("status", "failed");
            throw fail(422, "Payment could not be verified. The order is unpaid.");
        }
        o.put("status", "paid");
        o.put("paid_amount", o.get("total_amount"));
        o.put("transaction_id", payment);
        int coins = toInt(o.get("coins"), 0);
        String text;
        if ("Rental".equals(o.get("type"))) {
            Map<String, Object> content = s.catalogue.content(toInt(o.get("content_id"), 0));
            Map<String, Object> rent = rent(r.user, content, rentalPlan(toInt(o.get("plan_id"), 0)), o);
            if (coins > 0) s.accounts.addCoins(r.user, "Rental", -coins, "Coins used to rent " + content.get("name"));
            text = content.get("name") + " is rented till " + sqlDate((LocalDateTime) rent.get("end")) + ".";
        } else {
            Map<String, Object> sub = subscribe(r.user, plan(toInt(o.get("subscription_plan_id"), 0)), o, payment);
            if (coins > 0) s.accounts.addCoins(r.user, "Subscription", -coins, "Coins used for a subscription");
            text = "Your subscription is active till " + sqlDate((LocalDateTime) sub.get("end")) + ".";
        }
        return map("data", map(), "extra_meta", map("is_ads", userAds(r.user), "message", "Payment successful. " + text));
    }

    /** A new plan starts now and replaces the one running. */
    private Map<String, Object> subscribe(User u, Map<String, Object> p, Map<String, Object> order, String transaction) {
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> current = activeSubscription(u);
        if (current != null) current.put("end", now);
        Map<String, Object> sub = map("id", nextId++, "user_id", u.id, "plan", p, "start", now,
                "end", now.plusMonths(toInt(p.get("months"), 1)), "order_id", order == null ? null : order.get("id"),
                "transaction_id", transaction, "total_amount", order == null ? 0.0 : order.get("total_amount"),
                "paid_amount", order == null ? 0.0 : order.get("paid_amount"), "coupon_value", order == null ? 0.0 : order.get("coupon_value"),
                "coins", order == null ? 0 : order.get("coins"));
        subscriptions.add(sub);
        return sub;
    }

    private Object mySubscriptions(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> sub : subscriptions) {
            if (toInt(sub.get("user_id"), 0) != r.user.id) continue;
            Map<String, Object> p = castMap(sub.get("plan"));
            out.add(0, map("id", sub.get("id"), "plan", p.get("group") + " (" + p.get("name") + ")",
                    "subscription_plan_duration", p.get("name"), "subscription_start_date", sqlDate((LocalDateTime) sub.get("start")),
                    "subscription_end_date", sqlDate((LocalDateTime) sub.get("end")),
                    "status", now.isBefore((LocalDateTime) sub.get("end")) ? "Active" : "Expired",
                    "transaction_id", sub.get("transaction_id"), "total_amount", sub.get("total_amount"),
                    "paid_amount", sub.get("paid_amount"), "coupon_value", sub.get("coupon_value"),
                    "coins", sub.get("coins"), "coin_value", sub.get("coins"), "created_at", sqlDate((LocalDateTime) sub.get("start"))));
        }
        return s.page(out, r, "my/subscription");
    }

    // ---------------------------------------------------------------- rentals

    private Map<String, Object> rentalPlan(int id) {
        for (Map<String, Object> p : list(s.seed, "rental_plans")) if (id(p) == id) return p;
        throw fail(422, "The selected rental plan is invalid.");
    }

    private Map<String, Object> rentalContent(int contentId) {
        Map<String, Object> c = s.catalogue.content(contentId);
        if (!flag(c, "is_rental")) throw fail(422, c.get("name") + " is not available for rent.");
        return c;
    }

    private Object rentalPlans(Req r) {
        Map<String, Object> c = rentalContent(r.integer("content_id"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> p : list(s.seed, "rental_plans"))
            data.add(map("id", p.get("id"), "name", p.get("name"), "title", p.get("title"),
                    "rental_price", toDouble(c.get(str(p.get("price_key"))), 0), "subscription_feature", features(p)));
        return map("data", data, "extra_meta", map("coin_rate", coinRate(), "title", c.get("name"), "user_coins", r.user.coins(),
                "rent_expire_msg", "Once rented, " + c.get("name") + " stays available for "
                        + s.settings.get("rental_movie_validity_value") + " " + s.settings.get("rental_movie_validity_format") + "."));
    }

    private double rentalDiscount(Map<String, Object> c, String code) {
        if (code == null || code.isEmpty()) return 0;
        if (!code.equalsIgnoreCase(str(c.get("rental_discount_code")))) throw fail(422, "The coupon code is invalid for this title.");
        return toDouble(c.get("rental_discount"), 0);
    }

    private Object rentalCoupon(Req r) {
        Map<String, Object> c = rentalContent(r.integer("content_id"));
        double discount = rentalDiscount(c, r.required("coupon"));
        return map("extra_meta", map("message", "Coupon applied: " + (int) discount + "% off.", "rental_discount", (int) discount,
                "rental_discount_code", c.get("rental_discount_code")));
    }

    private Object createRentalOrder(Req r) {
        Map<String, Object> c = rentalContent(r.integer("content_id"));
        Map<String, Object> p = rentalPlan(r.integer("plan_id"));
        if (activeRental(r.user, id(c)) != null) throw fail(422, "You have already rented " + c.get("name") + ".");
        double price = toDouble(c.get(str(p.get("price_key"))), 0);
        double couponValue = round2(price * rentalDiscount(c, r.str("coupon")) / 100);
        Map<String, Object> o = newOrder(r.user, "Rental", price, couponValue, r.optInt("coins", 0));
        o.put("plan_id", p.get("id"));
        o.put("content_id", id(c));
        return map("data", orderView(o));
    }

    private Map<String, Object> rent(User u, Map<String, Object> c, Map<String, Object> p, Map<String, Object> order) {
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> rent = map("id", nextId++, "user_id", u.id, "content_id", id(c), "name", c.get("name"),
                "plan_id", p.get("id"), "is_ads", p.get("is_ads"), "start", now,
                "end", now.plusHours(toInt(s.settings.get("rental_movie_validity_value"), 48)),
                "order_id", order == null ? null : order.get("id"));
        rentals.add(rent);
        return rent;
    }

    private Object myRentals(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rent : rentals) {
            if (activeRental(r.user, toInt(rent.get("content_id"), 0)) != rent) continue;
            Map<String, Object> card = s.catalogue.card(s.catalogue.content(toInt(rent.get("content_id"), 0)), r.user);
            card.put("id", rent.get("id"));
            card.put("content_id", rent.get("content_id"));
            card.put("start_date", sqlDate((LocalDateTime) rent.get("start")));
            card.put("end_date", sqlDate((LocalDateTime) rent.get("end")));
            out.add(0, card);
        }
        return s.page(out, r, "user/rental");
    }

    // ---------------------------------------------------------------- QR codes

    private Map<String, Object> qr(Req r, String type) {
        Map<String, Object> q = qrCodes.get(r.required("qr_code"));
        if (q == null) throw fail(404, "This QR code is not valid.");
        if (q.get("used_by") != null) throw fail(422, "This QR code has already been used.");
        if (type != null && !type.equals(q.get("type"))) throw fail(422, "This is not a " + type + " QR code.");
        return q;
    }

    private Object checkQr(Req r) {
        Map<String, Object> q = qr(r, null);
        boolean hasPlan = "Monthly".equals(q.get("type")) && activeSubscription(r.user) != null;
        return map("extra_meta", map("type", q.get("type"), "is_plan", hasPlan ? 1 : 0, "message", hasPlan
                ? "You already have an active plan. Activating this code replaces it. Continue?" : "The QR code is valid."));
    }

    private Object rentalQr(Req r) {
        Map<String, Object> q = qr(r, "Rental");
        Map<String, Object> c = rentalContent(toInt(q.get("content_id"), 0));
        if (activeRental(r.user, id(c)) != null) throw fail(422, "You have already rented " + c.get("name") + ".");
        Map<String, Object> rent = rent(r.user, c, list(s.seed, "rental_plans").get(0), null);
        q.put("used_by", r.user.id);
        return message(c.get("name") + " is rented till " + sqlDate((LocalDateTime) rent.get("end")) + ".");
    }

    private Object monthlyQr(Req r) {
        Map<String, Object> q = qr(r, "Monthly");
        Map<String, Object> sub = subscribe(r.user, plan(toInt(q.get("subscription_plan_id"), 0)), null, "QR-" + q.get("code"));
        q.put("used_by", r.user.id);
        return message("Your subscription is active till " + sqlDate((LocalDateTime) sub.get("end")) + ".");
    }

    // ---------------------------------------------------------------- coupons and banners for the pop-ups

    private Object couponList(Req r) {
        List<Map<String, Object>> discounts = new ArrayList<>(), offers = new ArrayList<>(), banners = new ArrayList<>();
        for (Map<String, Object> c : s.catalogue.all())
            if (flag(c, "is_rental") && c.get("rental_discount_code") != null)
                discounts.add(map("id", id(c), "name", c.get("name"), "rental_discount", c.get("rental_discount"),
                        "rental_discount_code", c.get("rental_discount_code")));
        String today = LocalDate.now().toString();
        for (Map<String, Object> c : list(s.seed, "offer_coupons"))
            if ("1".equals(str(c.get("status"))) && today.compareTo(str(c.get("end_date"))) <= 0) offers.add(c);
        for (Map<String, Object> b : list(s.seed, "banners"))
            if (today.compareTo(str(b.get("start_date"))) >= 0 && today.compareTo(str(b.get("end_date"))) <= 0) {
                Map<String, Object> banner = new LinkedHashMap<>(b);
                banner.put("photo", s.mediaUrl + "poster.png");
                banners.add(banner);
            }
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(map("discount_coupons", discounts, "offer_coupons", offers, "banners", banners));
        return map("data", data);
    }

    private int coinRate() { return Math.max(1, toInt(s.settings.get("coin_rate"), 1)); }

    private static double round2(double v) { return Math.round(v * 100) / 100.0; }
}

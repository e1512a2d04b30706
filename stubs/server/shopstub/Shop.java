// Stand-in for the Magento shop's customer side, kept in memory: customers and their tokens, profiles and
// addresses, passwords, carts with options, coupons and totals, shipping, reward points, wishlists, orders,
// and the HyperPay checkout (a billing stand-in: a checkout stays unpaid unless a test calls markPaid).
package shopstub;

import static shopstub.ShopServer.child;
import static shopstub.ShopServer.num;
import static shopstub.ShopServer.obj;
import static shopstub.ShopServer.on;
import static shopstub.ShopServer.round;
import static shopstub.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Shop {

    static final class Customer {
        int id;
        String email;
        String phone;
        String password;
        String firstname;
        String lastname;
        String dob = "";
        String country;
        String resetToken;
        int gender;
        int points;
        int earned;
        int spent;
        String created = now();
        JsonArray addresses = new JsonArray();
        final List<JsonObject> wishlist = new ArrayList<>();
    }

    static final class Line {
        int id;
        JsonObject product;
        String sku;
        String name;
        String image;
        int qty;
        double price;
        JsonArray custom = new JsonArray();
        JsonArray config = new JsonArray();
        JsonArray labels = new JsonArray();
    }

    static final class Cart {
        int id;
        Customer owner;
        boolean active = true;
        final List<Line> lines = new ArrayList<>();
        String coupon;
        int points;
        String carrier;
        double shippingFee;
        String pickupStore = "";
    }

    static final class Order {
        int id;
        Customer owner;
        String status = "pending";
        String created = now();
        String updated = created;
        String method;
        String coupon;
        String carrier;
        List<Line> lines;
        double[] totals;
        int earn;
        int spentPoints;
        JsonArray pickup = new JsonArray();
    }

    static final Map<String, Customer> TOKENS = new HashMap<>();
    static final List<Customer> CUSTOMERS = new ArrayList<>();
    static final Map<Integer, Cart> CARTS = new LinkedHashMap<>();
    static final List<Order> ORDERS = new ArrayList<>();
    static final Map<String, String> CHECKOUTS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextCustomer = 101;
    private static int nextCart = 1001;
    private static int nextLine = 1;
    private static int nextAddress = 1;
    private static int nextWish = 501;
    private static int nextOrder = 1;

    private Shop() {
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String random(int digits, boolean hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(hex ? Integer.toHexString(RANDOM.nextInt(16)) : String.valueOf(RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    private static ShopServer.Fail fail(int code, String message) {
        return new ShopServer.Fail(code, message);
    }

    private static JsonObject store() {
        return Catalog.store();
    }

    // ---------------------------------------------------------------- customers

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** A customer by e-mail, or by phone number (digits compared, so "+962..." and "962..." match). */
    static Customer byLogin(String login) {
        String l = login == null ? "" : login.trim();
        for (Customer c : CUSTOMERS) {
            if (c.email.equalsIgnoreCase(l) || (!l.contains("@") && !digits(l).isEmpty() && digits(l).equals(digits(c.phone)))) {
                return c;
            }
        }
        return null;
    }

    static JsonObject profile(Customer c) {
        JsonArray attributes = new JsonArray();
        attributes.add(obj("attribute_code", "customer_country", "value", c.country));
        attributes.add(obj("attribute_code", "customer_number", "value", c.phone));
        attributes.add(obj("attribute_code", "customer_reward_id", "value", String.valueOf(c.id)));
        JsonObject o = obj("id", c.id, "group_id", 1, "created_at", c.created, "updated_at", c.created, "created_in",
                "Habibah Sweets", "email", c.email, "firstname", c.firstname, "lastname", c.lastname, "gender", c.gender,
                "store_id", 1, "website_id", (int) num(str(store(), "website_id")), "addresses", c.addresses.deepCopy(),
                "disable_auto_group_change", 0, "custom_attributes", attributes);
        if (!c.dob.isEmpty()) {
            o.addProperty("dob", c.dob);
        }
        return o;
    }

    /** Applies a Magento customer body (profile fields, and the address list when it is given). */
    private static JsonObject updateCustomer(Customer c, JsonObject customer) {
        String email = str(customer, "email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(c.email)) {
            Customer other = byLogin(email);
            if (other != null && other != c) {
                throw fail(400, "A customer with the same email address already exists in an associated website.");
            }
            c.email = email;
        }
        if (!str(customer, "firstname").isEmpty()) {
            c.firstname = str(customer, "firstname");
        }
        if (!str(customer, "lastname").isEmpty()) {
            c.lastname = str(customer, "lastname");
        }
        if (customer.has("dob")) {
            c.dob = str(customer, "dob");
        }
        if (customer.has("gender")) {
            c.gender = (int) num(str(customer, "gender"));
        }
        if (customer.has("addresses") && customer.get("addresses").isJsonArray()) {
            JsonArray addresses = new JsonArray();
            for (JsonElement e : customer.getAsJsonArray("addresses")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (num(str(a, "id")) <= 0) {
                    a.addProperty("id", nextAddress++);
                }
                a.addProperty("customer_id", c.id);
                JsonObject region = Catalog.region(a);
                if (region != null && (!a.has("region_id") || num(str(a, "region_id")) <= 0)) {
                    a.addProperty("region_id", str(region, "id"));
                }
                addresses.add(a);
            }
            c.addresses = addresses;
        }
        return profile(c);
    }

    private static Customer addressOwner(int addressId) {
        for (Customer c : CUSTOMERS) {
            for (JsonElement a : c.addresses) {
                if ((int) num(str(a.getAsJsonObject(), "id")) == addressId) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JsonObject reward(Customer c) {
        double value = Catalog.data.getAsJsonObject("reward").get("point_value").getAsDouble();
        return obj("reward_id", c.id, "customer_id", c.id, "point_balance", c.points, "point_spent", c.spent,
                "point_earned", c.earned, "notification_update", 1, "notification_expire", 1,
                "equivalent_cash", String.format(Locale.ROOT, "%.2f", c.points * value),
                "total_spent_points", String.valueOf(c.spent), "total_earned_points", String.valueOf(c.earned));
    }

    // ---------------------------------------------------------------- carts

    static Cart activeCart(Customer c, boolean create) {
        for (Cart cart : CARTS.values()) {
            if (cart.owner == c && cart.active) {
                return cart;
            }
        }
        if (!create) {
            return null;
        }
        Cart cart = new Cart();
        cart.id = nextCart++;
        cart.owner = c;
        CARTS.put(cart.id, cart);
        return cart;
    }

    private static Cart cartOf(Customer c) {
        Cart cart = activeCart(c, false);
        if (cart == null) {
            throw fail(404, "Current customer does not have an active cart.");
        }
        return cart;
    }

    private static Cart cartById(String quoteId) {
        Cart cart = CARTS.get((int) num(quoteId.replace("\"", "")));
        if (cart == null || !cart.active) {
            throw fail(404, "No such entity with cartId = " + quoteId);
        }
        return cart;
    }

    private static JsonObject option(JsonObject product, String optionId) {
        for (JsonElement e : Catalog.array(product, "options")) {
            if (str(e.getAsJsonObject(), "option_id").equals(optionId)) {
                return e.getAsJsonObject();
            }
        }
        throw fail(400, "The product's custom option " + optionId + " doesn't exist.");
    }

    /** A cart line for a product with its custom options and configurable choice, priced as the shop prices it. */
    private static Line line(JsonObject p, String sku, int qty, JsonObject extension) {
        if (qty <= 0) {
            throw fail(400, "The product quantity is invalid. Verify the quantity and try again.");
        }
        Line l = new Line();
        l.product = p;
        l.qty = qty;
        l.sku = str(p, "sku");
        l.name = str(p, "name");
        l.image = str(p, "image");
        double base = Catalog.basePrice(p);
        if (Catalog.configurable(p)) {
            Map<String, String> chosen = new HashMap<>();
            for (JsonElement e : Catalog.array(extension, "configurable_item_options")) {
                chosen.put(str(e.getAsJsonObject(), "option_id"), str(e.getAsJsonObject(), "option_value"));
            }
            JsonObject child = null;
            for (JsonElement e : Catalog.array(p, "child_data")) {
                JsonObject c = e.getAsJsonObject();
                boolean matches = !chosen.isEmpty() || str(c, "sku").equalsIgnoreCase(sku);
                for (JsonElement o : Catalog.array(c, "options")) {
                    JsonObject co = o.getAsJsonObject();
                    matches &= chosen.isEmpty() || str(co, "option_value").equals(chosen.get(str(co, "option_id")));
                }
                if (matches && child == null) {
                    child = c;
                }
            }
            if (child == null && !chosen.isEmpty()) {
                throw fail(400, "You need to choose options for your item.");
            }
            if (child == null) {
                child = Catalog.array(p, "child_data").get(0).getAsJsonObject();
            }
            l.sku = str(child, "sku");
            l.image = str(child, "image");
            base = num(str(child, "price"));
            for (JsonElement o : Catalog.array(child, "options")) {
                String attribute = str(o.getAsJsonObject(), "option_id");
                String value = str(o.getAsJsonObject(), "option_value");
                l.config.add(obj("option_id", attribute, "option_value", (int) num(value)));
                for (JsonElement a : Catalog.array(p, "configurable_options")) {
                    if (str(a.getAsJsonObject(), "id").equals(attribute)) {
                        for (JsonElement v : Catalog.array(a.getAsJsonObject(), "options")) {
                            if (str(v.getAsJsonObject(), "id").equals(value)) {
                                l.labels.add(obj("label", str(a.getAsJsonObject(), "label"), "value", str(v.getAsJsonObject(), "label")));
                                l.name = str(p, "name") + " - " + str(v.getAsJsonObject(), "label");
                            }
                        }
                    }
                }
            }
        }
        double price = base;
        for (JsonElement e : Catalog.array(extension, "custom_options")) {
            JsonObject chosen = e.getAsJsonObject();
            String value = str(chosen, "option_value");
            if (value.isEmpty()) {
                continue;
            }
            JsonObject option = option(p, str(chosen, "option_id"));
            String type = str(option, "type");
            StringBuilder titles = new StringBuilder();
            if (type.equals("field") || type.equals("area")) {
                titles.append(value);
            } else {
                for (String id : value.split(",")) {
                    JsonObject v = null;
                    for (JsonElement ve : Catalog.array(option, "values")) {
                        if (str(ve.getAsJsonObject(), "option_type_id").equals(id.trim())) {
                            v = ve.getAsJsonObject();
                        }
                    }
                    if (v == null) {
                        throw fail(400, "The value " + id + " of option \"" + str(option, "title") + "\" is invalid.");
                    }
                    price += num(str(v, str(v, "special_price").isEmpty() ? "price" : "special_price"));
                    titles.append(titles.length() > 0 ? ", " : "").append(str(v, "title"));
                }
            }
            l.custom.add(obj("option_id", str(option, "option_id"), "option_value", value));
            l.labels.add(obj("label", str(option, "title"), "value", titles.toString()));
        }
        l.price = round(price);
        return l;
    }

    private static Line addLine(Cart cart, Line l) {
        for (Line old : cart.lines) {
            if (old.sku.equals(l.sku) && old.custom.equals(l.custom)) {
                old.qty += l.qty;
                return old;
            }
        }
        l.id = nextLine++;
        cart.lines.add(l);
        return l;
    }

    private static Line findLine(Cart cart, String itemId) {
        for (Line l : cart.lines) {
            if (String.valueOf(l.id).equals(itemId)) {
                return l;
            }
        }
        throw fail(404, "The " + cart.id + " Cart doesn't contain the " + itemId + " item.");
    }

    /** cart_items/me rows: one per line; a configurable line also gets its hidden (visibility 1) child row. */
    private static JsonArray cartRows(Cart cart) {
        JsonArray rows = new JsonArray();
        if (cart == null) {
            return rows;
        }
        for (Line l : cart.lines) {
            boolean conf = Catalog.configurable(l.product);
            rows.add(obj("item_id", l.id, "quote_id", String.valueOf(cart.id), "sku", l.sku, "name", str(l.product, "name"),
                    "qty", l.qty, "price", l.price, "base_price", l.price, "base_tax_amount", 0,
                    "product_type", conf ? "configurable" : "simple", "visibility", "4", "thumb_image", l.image,
                    "product_options", l.labels.deepCopy()));
            if (conf) {
                rows.add(obj("item_id", l.id, "quote_id", String.valueOf(cart.id), "sku", l.sku, "name", l.name,
                        "qty", l.qty, "price", l.price, "base_price", l.price, "base_tax_amount", 0,
                        "product_type", "simple", "visibility", "1", "thumb_image", l.image, "product_options", new JsonArray()));
            }
        }
        return rows;
    }

    /** A cart item as Magento's carts/mine/items answers it (itemdataModel). */
    private static JsonObject item(Cart cart, Line l) {
        return obj("item_id", l.id, "sku", l.sku, "qty", l.qty, "name", l.name, "price", l.price,
                "product_type", Catalog.configurable(l.product) ? "configurable" : "simple", "quote_id", String.valueOf(cart.id),
                "product_option", obj("extension_attributes", obj("custom_options", l.custom.deepCopy(),
                        "configurable_item_options", l.config.deepCopy())));
    }

    private static JsonObject coupon(String code) {
        for (JsonElement e : Catalog.data.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double pointValue() {
        return Catalog.data.getAsJsonObject("reward").get("point_value").getAsDouble();
    }

    /** subtotal, discount (negative), shipping, reward discount (negative), grand total. */
    static double[] totals(Cart cart) {
        double subtotal = 0;
        for (Line l : cart.lines) {
            subtotal += l.price * l.qty;
        }
        double discount = 0;
        JsonObject coupon = cart.coupon == null ? null : coupon(cart.coupon);
        if (coupon != null) {
            discount = str(coupon, "type").equals("percent") ? subtotal * num(str(coupon, "amount")) / 100
                    : Math.min(subtotal, num(str(coupon, "amount")));
        }
        double beforePoints = subtotal - round(discount) + cart.shippingFee;
        double reward = Math.min(beforePoints, cart.points * pointValue());
        return new double[]{round(subtotal), round(-discount), round(cart.shippingFee), round(-reward), round(beforePoints - reward)};
    }

    private static int earnPoints(List<Line> lines) {
        int earn = 0;
        for (Line l : lines) {
            earn += (int) num(str(l.product, "earn_point")) * l.qty;
        }
        return earn;
    }

    private static int maxPoints(Cart cart) {
        double[] t = totals(cart);
        return (int) Math.min(cart.owner.points, Math.ceil((t[0] + t[1] + t[2]) / pointValue() - 1e-9));
    }

    private static JsonObject totalsJson(Cart cart) {
        double[] t = totals(cart);
        JsonArray segments = new JsonArray();
        segments.add(obj("code", "subtotal", "title", "Subtotal", "value", t[0]));
        segments.add(obj("code", "shipping", "title", "Shipping & Handling", "value", t[2]));
        if (cart.coupon != null) {
            segments.add(obj("code", "discount", "title", "Discount (" + cart.coupon + ")", "value", t[1]));
        }
        segments.add(obj("code", "mp_reward_discount", "title", "Reward points discount", "value", t[3]));
        segments.add(obj("code", "mp_reward_earn", "title", "You will earn", "value", earnPoints(cart.lines)));
        // Tax is fixed at 0 here; Magento derives it from the store's tax rules.
        segments.add(obj("code", "tax", "title", "Tax", "value", 0));
        segments.add(obj("code", "grand_total", "title", "Grand Total", "value", t[4]));
        int qty = 0;
        for (Line l : cart.lines) {
            qty += l.qty;
        }
        String currency = str(store().getAsJsonObject("currency"), "base_currency_code");
        return obj("grand_total", t[4], "base_grand_total", t[4], "subtotal", t[0], "base_subtotal", t[0],
                "discount_amount", t[1], "base_discount_amount", t[1], "shipping_amount", t[2], "base_shipping_amount", t[2],
                "tax_amount", 0, "base_tax_amount", 0, "base_currency_code", currency, "quote_currency_code", currency,
                "coupon_code", cart.coupon, "items_qty", qty, "total_segments", segments,
                "extension_attributes", obj("max_reward_points", maxPoints(cart)));
    }

    private static JsonArray paymentMethods(Cart cart) {
        JsonArray methods = Catalog.array(store(), "payment_methods").deepCopy();
        if (totals(cart)[4] <= 0) {
            methods.add(obj("code", "free", "title", "No Payment Information Required"));
        }
        return methods;
    }

    private static JsonObject shippingMethod(String carrier, String method, String title, String methodTitle, double amount) {
        return obj("carrier_code", carrier, "method_code", method, "carrier_title", title, "method_title", methodTitle,
                "amount", amount, "base_amount", amount, "available", true, "error_message", "",
                "price_excl_tax", amount, "price_incl_tax", amount);
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject orderJson(Order o) {
        JsonArray items = new JsonArray();
        for (Line l : o.lines) {
            boolean conf = Catalog.configurable(l.product);
            items.add(obj("item_id", l.id, "product_type", conf ? "configurable" : "simple",
                    "visibility", "4", "qty_ordered", l.qty, "sku", l.sku, "name", str(l.product, "name"), "price", l.price,
                    "base_row_total", round(l.price * l.qty), "product_options", l.labels.deepCopy()));
            if (conf) {
                items.add(obj("item_id", l.id, "product_type", "simple", "visibility", "1", "qty_ordered", l.qty,
                        "sku", l.sku, "name", l.name, "price", l.price, "base_row_total", 0, "product_options", new JsonArray()));
            }
        }
        boolean free = "freeshipping".equals(o.carrier);
        return obj("entity_id", String.valueOf(o.id), "increment_id", String.format(Locale.ROOT, "%09d", o.id), "status", o.status,
                "created_at", o.created, "updated_at", o.updated, "customer_id", o.owner.id, "subtotal", o.totals[0],
                "discount_amount", o.totals[1], "shipping_amount", o.totals[2], "base_tax_amount", 0,
                "base_grand_total", o.totals[4], "grand_total", o.totals[4],
                "shipping_description", free ? "Free Shipping - Free" : "Delivery - Delivery", "payment_method", o.method,
                "coupon_code", o.coupon, "mp_reward_discount", round(-o.totals[3]), "mp_reward_earn", o.earn,
                "pickup_location", o.pickup, "items", items);
    }

    private static Order order(String id) {
        for (Order o : ORDERS) {
            if (String.valueOf(o.id).equals(id) || String.format(Locale.ROOT, "%09d", o.id).equals(id)) {
                return o;
            }
        }
        throw fail(404, "The entity that was requested doesn't exist. Verify the entity and try again.");
    }

    private static String placeOrder(Customer c, JsonObject body) {
        Cart cart = cartOf(c);
        if (cart.lines.isEmpty()) {
            throw fail(400, "Unable to place order: Cart does not contain products.");
        }
        if (cart.carrier == null) {
            throw fail(400, "The shipping method is missing. Select the shipping method and try again.");
        }
        if (totals(cart)[0] < num(str(store(), "min_order_amount"))) {
            throw fail(400, "Minimum order amount is " + str(store(), "min_order_amount"));
        }
        JsonObject payment = child(body, "paymentMethod");
        String method = str(payment, "method");
        boolean available = false;
        for (JsonElement m : paymentMethods(cart)) {
            available |= str(m.getAsJsonObject(), "code").equals(method);
        }
        if (!available) {
            throw fail(400, "The requested Payment Method is not available.");
        }
        if (method.startsWith("HyperPay")) {
            JsonObject ext = child(payment, "extension_attributes");
            String checkout = str(ext, "hyperpayid");
            if (!CHECKOUTS.containsKey(checkout) || !ShopServer.isPaid(checkout)) {
                throw fail(400, "The payment has not been completed.");
            }
        }
        if (cart.points > c.points) {
            throw fail(400, "You don't have enough reward points.");
        }
        Order o = new Order();
        o.id = nextOrder++;
        o.owner = c;
        o.method = method;
        o.coupon = cart.coupon;
        o.carrier = cart.carrier;
        o.lines = new ArrayList<>(cart.lines);
        o.totals = totals(cart);
        o.spentPoints = cart.points;
        o.earn = earnPoints(cart.lines);
        if (o.carrier.equals("freeshipping")) {
            for (JsonElement s : Catalog.array(Catalog.data, "store_locations")) {
                if (str(s.getAsJsonObject(), "store_id").equals(cart.pickupStore)) {
                    o.pickup.add(s.deepCopy());
                }
            }
        }
        c.points += o.earn - o.spentPoints;
        c.spent += o.spentPoints;
        c.earned += o.earn;
        cart.active = false;
        ORDERS.add(o);
        return String.valueOf(o.id);
    }

    // ---------------------------------------------------------------- routes

    static void routes() {
        // customers
        on("POST", "store", "ac/userregister", q -> {
            q.admin();
            JsonObject b = q.json();
            String name = str(b, "name").trim();
            String email = str(b, "email").trim();
            String phone = str(b, "phone").trim();
            if (name.isEmpty() || digits(phone).length() < 6) {
                throw fail(400, "Name and phone number are required.");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail(400, "\"" + email + "\" is not a valid email address.");
            }
            if (byLogin(phone) != null) {
                throw fail(400, "A customer with the same phone number already exists in an associated website.");
            }
            if (byLogin(email) != null) {
                throw fail(400, "A customer with the same email address already exists in an associated website.");
            }
            Customer c = new Customer();
            c.id = nextCustomer++;
            c.email = email;
            c.phone = phone;
            c.country = str(b, "country");
            String[] names = name.split("\\s+", 2);
            c.firstname = names[0];
            c.lastname = names.length > 1 ? names[1] : "";
            c.password = random(6, false);
            c.points = (int) num(str(Catalog.data.getAsJsonObject("reward"), "signup_points"));
            c.earned = c.points;
            CUSTOMERS.add(c);
            ShopServer.sendCode(c.phone, c.email, c.password);
            return obj("id", String.valueOf(c.id), "password", c.password);
        });
        on("POST", "store", "integration/customer/token", q -> {
            // Accepts a phone number as username too; Magento's customer token endpoint matches
            // only the e-mail address.
            Customer c = byLogin(str(q.json(), "username"));
            if (c == null || !c.password.equals(str(q.json(), "password"))) {
                throw fail(401, "The account sign-in was incorrect or your account is disabled temporarily. Please wait and try again later.");
            }
            String token = random(32, true);
            // Tokens here never expire; Magento expires customer tokens after a configurable
            // lifetime.
            TOKENS.put(token, c);
            return token;
        });
        on("GET", "store", "customers/me", q -> profile(q.customer()));
        on("PUT", "store", "customers/me", q -> {
            Customer c = q.customer();
            return updateCustomer(c, child(q.json(), "customer"));
        });
        on("PUT", "store", "customers/me/password", q -> {
            Customer c = q.customer();
            if (!c.password.equals(str(q.json(), "currentPassword"))) {
                throw fail(401, "The password doesn't match this account. Verify the password and try again.");
            }
            // Only a length of 6 is checked; Magento's default rules require at least 8 characters
            // drawn from several character classes.
            if (str(q.json(), "newPassword").length() < 6) {
                throw fail(400, "The password needs at least 6 characters. Create a new password and try again.");
            }
            c.password = str(q.json(), "newPassword");
            return true;
        });
        on("PUT", "store", "customers/(\\d+)", q -> {
            q.admin();
            JsonObject customer = child(q.json(), "customer");
            // The path number is first tried as an address id and then as a customer id; Magento's
            // endpoint takes it only as a customer id.
            Customer c = addressOwner((int) num(q.p(1)));
            for (Customer each : CUSTOMERS) {
                if (each.id == (int) num(str(customer, "id")) || (c == null && each.id == (int) num(q.p(1)))) {
                    c = each;
                }
            }
            if (c == null || (TOKENS.containsKey(q.token()) && TOKENS.get(q.token()) != c)) {
                throw fail(404, "No such entity with customerId = " + q.p(1));
            }
            return updateCustomer(c, customer);
        });
        on("DELETE", "store", "addresses/(\\d+)", q -> {
            q.admin();
            Customer c = addressOwner((int) num(q.p(1)));
            if (c == null) {
                throw fail(404, "No such entity with addressId = " + q.p(1));
            }
            for (int i = 0; i < c.addresses.size(); i++) {
                if (str(c.addresses.get(i).getAsJsonObject(), "id").equals(q.p(1))) {
                    c.addresses.remove(i);
                }
            }
            return true;
        });
        on("POST", "store", "ac/forgotpassword", q -> {
            q.admin();
            Customer c = byLogin(str(q.json(), "email"));
            if (c == null) {
                return obj("status", 0, "message", "No customer is registered with this number.");
            }
            c.resetToken = random(32, true);
            String code = random(6, false);
            ShopServer.sendCode(c.phone, c.email, code);
            return obj("status", 1, "email", c.email, "password", code, "reset_token", c.resetToken);
        });
        on("POST", "store", "customers/resetPassword", q -> {
            q.admin();
            Customer c = byLogin(str(q.json(), "email"));
            if (c == null || c.resetToken == null || !c.resetToken.equals(str(q.json(), "resetToken"))) {
                throw fail(400, "The password token is mismatched. Reset and try again.");
            }
            // Same 6-character rule as the password change, looser than Magento's defaults.
            if (str(q.json(), "newPassword").length() < 6) {
                throw fail(400, "The password needs at least 6 characters. Create a new password and try again.");
            }
            c.password = str(q.json(), "newPassword");
            c.resetToken = null;
            return true;
        });
        on("GET", "store", "mpReward/accounts/(\\d+)", q -> {
            q.admin();
            for (Customer c : CUSTOMERS) {
                if (String.valueOf(c.id).equals(q.p(1))) {
                    return reward(c);
                }
            }
            throw fail(404, "No such entity with id = " + q.p(1));
        });

        // carts
        on("POST", "store", "carts/mine", q -> activeCart(q.customer(), true).id);
        on("GET", "store", "carts/mine", q -> {
            Cart cart = cartOf(q.customer());
            return obj("id", cart.id, "is_active", true, "items_count", cart.lines.size(), "customer", profile(cart.owner));
        });
        on("GET", "store", "ac/cart_items/me", q -> cartRows(activeCart(q.customer(), false)));
        on("GET", "store", "carts/mine/items", q -> {
            Cart cart = activeCart(q.customer(), false);
            JsonArray items = new JsonArray();
            if (cart != null) {
                cart.lines.forEach(l -> items.add(item(cart, l)));
            }
            return items;
        });
        on("POST", "store", "carts/mine/items", q -> {
            Cart cart = activeCart(q.customer(), true);
            JsonObject b = child(q.json(), "cartItem");
            JsonObject p = Catalog.bySku(str(b, "sku"));
            if (p == null) {
                throw fail(404, "The product that was requested doesn't exist. Verify the product and try again.");
            }
            JsonObject option = child(b, "product_option");
            JsonObject ext = child(option, "extension_attributes");
            return item(cart, addLine(cart, line(p, str(b, "sku"), b.has("qty") ? (int) num(str(b, "qty")) : 1, ext)));
        });
        on("PUT", "store", "carts/mine/items/(\\d+)", q -> {
            Cart cart = cartOf(q.customer());
            Line l = findLine(cart, q.p(1));
            JsonObject b = child(q.json(), "cartItem");
            int qty = b.has("qty") ? (int) num(str(b, "qty")) : l.qty;
            if (b.has("product_option")) {
                JsonObject option = b.getAsJsonObject("product_option");
                JsonObject ext = child(option, "extension_attributes");
                if (!ext.has("configurable_item_options")) {
                    ext.add("configurable_item_options", l.config);
                }
                Line fresh = line(l.product, l.sku, qty, ext);
                fresh.id = l.id;
                cart.lines.set(cart.lines.indexOf(l), fresh);
                return item(cart, fresh);
            }
            if (qty <= 0) {
                throw fail(400, "The qty value is required to update quote item.");
            }
            l.qty = qty;
            return item(cart, l);
        });
        on("DELETE", "store", "carts/mine/items/(\\d+)", q -> {
            Cart cart = cartOf(q.customer());
            cart.lines.remove(findLine(cart, q.p(1)));
            return true;
        });
        on("GET", "store", "carts/(\\d+)/totals", q -> {
            q.admin();
            return totalsJson(cartById(q.p(1)));
        });
        on("PUT", "store", "carts/(\\d+)/coupons/([^/]+)", q -> {
            q.admin();
            Cart cart = cartById(q.p(1));
            // Only the code is looked up; Magento also checks the rule's dates, usage limits and
            // conditions before applying a coupon.
            JsonObject coupon = coupon(q.p(2));
            if (coupon == null) {
                throw fail(404, "The coupon code isn't valid. Verify the code and try again.");
            }
            cart.coupon = str(coupon, "code");
            return true;
        });
        on("DELETE", "store", "carts/(\\d+)/coupons", q -> {
            q.admin();
            cartById(q.p(1)).coupon = null;
            return true;
        });
        on("POST", "store", "carts/mine/estimate-shipping-methods", q -> {
            q.customer();
            JsonArray methods = new JsonArray();
            Double fee = Catalog.deliveryFee(child(q.json(), "address"));
            if (fee != null) {
                methods.add(shippingMethod("tablerate", "bestway", "Delivery", "Delivery", fee));
            }
            if (str(store(), "is_pickup").equals("1")) {
                methods.add(shippingMethod("freeshipping", "freeshipping", "Free Shipping", "Free", 0));
            }
            return methods;
        });
        on("POST", "store", "carts/mine/shipping-information", q -> {
            Cart cart = cartOf(q.customer());
            JsonObject info = child(q.json(), "addressInformation");
            JsonObject address = child(info, "shipping_address");
            String carrier = str(info, "shipping_carrier_code");
            if (carrier.equals("freeshipping") && str(store(), "is_pickup").equals("1")) {
                cart.shippingFee = 0;
                JsonObject ext = child(info, "extension_attributes");
                cart.pickupStore = str(ext, "pickup_store");
            } else if (carrier.equals("tablerate") && Catalog.deliveryFee(address) != null) {
                cart.shippingFee = Catalog.deliveryFee(address);
                cart.pickupStore = "";
            } else {
                throw fail(400, "Carrier with such method not found: " + carrier + ", " + str(info, "shipping_method_code"));
            }
            cart.carrier = carrier;
            return obj("payment_methods", paymentMethods(cart), "totals", totalsJson(cart));
        });
        on("POST", "store", "carts/mine/mprewardmobile", q -> {
            Customer c = q.customer();
            Cart cart = cartOf(c);
            int points = (int) num(str(q.json(), "points"));
            if (points < 0 || points > c.points) {
                throw fail(400, "You don't have enough reward points.");
            }
            cart.points = 0;
            cart.points = Math.min(points, maxPoints(cart));
            return true;
        });
        on("POST", "store", "carts/mine/payment-information", q -> placeOrder(q.customer(), q.json()));

        // wishlist
        on("POST", "store", "ipwishlist/add/(\\d+)", q -> {
            Customer c = q.customer();
            JsonObject p = Catalog.BY_ID.get(q.p(1));
            if (p == null) {
                throw fail(404, "The product that was requested doesn't exist. Verify the product and try again.");
            }
            for (JsonObject w : c.wishlist) {
                if (w.get("product") == p) {
                    return obj("status", "false", "msg", "The product is already in your wishlist.");
                }
            }
            JsonObject w = new JsonObject();
            w.addProperty("wishlist_item_id", String.valueOf(nextWish++));
            w.add("product", p);
            c.wishlist.add(w);
            return obj("status", "true", "msg", str(p, "name") + " has been added to your wishlist.");
        });
        on("DELETE", "store", "ipwishlist/delete/(\\d+)", q -> {
            Customer c = q.customer();
            boolean removed = c.wishlist.removeIf(w -> str(w, "wishlist_item_id").equals(q.p(1)));
            return removed || c.wishlist.removeIf(w -> str(w.getAsJsonObject("product"), "id").equals(q.p(1)));
        });
        on("GET", "store", "ipwishlist/items", q -> {
            JsonArray items = new JsonArray();
            for (JsonObject w : q.customer().wishlist) {
                items.add(obj("wishlist_item_id", str(w, "wishlist_item_id"), "product", Catalog.product(w.getAsJsonObject("product"))));
            }
            return items;
        });
        on("POST", "store", "ac/movealltocart", q -> {
            Customer c = q.customer();
            JsonObject b = child(q.json(), "cartItem");
            Cart cart = str(b, "quote_id").isEmpty() ? activeCart(c, true) : cartById(str(b, "quote_id"));
            if (cart.owner != c) {
                throw fail(404, "No such entity with cartId = " + str(b, "quote_id"));
            }
            int moved = 0;
            for (String sku : str(b, "sku").split(",")) {
                JsonObject p = Catalog.bySku(sku.trim());
                if (p != null) {
                    addLine(cart, line(p, sku.trim(), Math.max(1, (int) num(str(b, "qty"))), new JsonObject()));
                    c.wishlist.removeIf(w -> w.get("product") == p);
                    moved++;
                }
            }
            return obj("status", true, "message", moved + " product(s) moved to the cart.");
        });

        // orders
        on("GET", "store", "ac/orders_history/me", q -> {
            Customer c = q.customer();
            JsonArray list = new JsonArray();
            for (int i = ORDERS.size() - 1; i >= 0; i--) {
                if (ORDERS.get(i).owner == c) {
                    list.add(orderJson(ORDERS.get(i)));
                }
            }
            return list;
        });
        on("GET", "store", "ac/orders", q -> {
            q.admin();
            return orderJson(order(q.q("id")));
        });
        on("POST", "store", "ac/cancle/me/(\\d+)", q -> {
            q.admin();
            Order o = order(q.p(1));
            if (!o.status.equals("pending")) {
                throw fail(400, "This order can't be canceled.");
            }
            o.status = "canceled";
            o.updated = now();
            o.owner.points += o.spentPoints - o.earn;
            o.owner.spent -= o.spentPoints;
            o.owner.earned -= o.earn;
            return true;
        });
        on("POST", "store", "reorder/(\\d+)", q -> {
            Customer c = q.customer();
            Order o = order(q.p(1));
            if (o.owner != c) {
                throw fail(404, "The entity that was requested doesn't exist. Verify the entity and try again.");
            }
            Cart cart = activeCart(c, true);
            cart.lines.clear();
            for (Line l : o.lines) {
                JsonObject ext = obj("custom_options", l.custom, "configurable_item_options", l.config);
                addLine(cart, line(l.product, l.sku, l.qty, ext));
            }
            return obj("status", true, "quote_id", cart.id, "message", "The order's items are in the cart again.");
        });

        // HyperPay checkout (billing stand-in)
        on("POST", "store", "ac/getcheckoutid", q -> {
            q.admin();
            Cart cart = cartById(str(q.json(), "quote_id"));
            if (num(str(q.json(), "amount")) <= 0 || cart.lines.isEmpty()) {
                throw fail(400, "invalid or missing parameter");
            }
            String id = random(32, true).toUpperCase(Locale.ROOT) + ".uat01-vm-tx01";
            CHECKOUTS.put(id, String.valueOf(cart.id));
            return obj("id", id, "code", "000.200.100", "description", "successfully created checkout");
        });
        on("POST", "store", "ac/getpaymentstatus", q -> {
            q.admin();
            String id = str(q.json(), "checkout_id");
            String[] status = !CHECKOUTS.containsKey(id) ? new String[]{"200.300.404", "failed", "invalid or missing parameter"}
                    : ShopServer.isPaid(id) ? new String[]{"000.000.000", "paid", "Transaction succeeded"}
                    : new String[]{"000.200.000", "pending", "transaction pending"};
            return obj("id", id, "code", status[0], "status", status[1], "result_code", status[0], "result_desc", status[2]);
        });
    }
}

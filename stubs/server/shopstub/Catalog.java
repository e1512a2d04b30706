// Stand-in for the read side of the shop: store settings (oneshot), category tree, products, countries and
// regions, opening hours, store locations (Magento and retrofit1.Api hosts), plus the push-notification
// service's inbox and Google's reverse geocoder. Everything comes from shop-data.json.
package shopstub;

import static shopstub.ShopServer.num;
import static shopstub.ShopServer.obj;
import static shopstub.ShopServer.on;
import static shopstub.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {

    static JsonObject data;
    static final Map<String, JsonObject> BY_SKU = new LinkedHashMap<>();
    static final Map<String, JsonObject> BY_ID = new HashMap<>();
    /** push service: device serial -> notification id -> "0" unread / "1" read; deleted ids per device. */
    static final Map<String, Map<String, String>> READ = new HashMap<>();
    static final Map<String, Set<String>> DELETED = new HashMap<>();
    static final Map<String, String> DEVICES = new HashMap<>();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);

    private Catalog() {
    }

    static void load(String file) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            BY_SKU.put(str(p, "sku"), p);
            BY_ID.put(str(p, "id"), p);
        }
    }

    static JsonObject store() {
        return data.getAsJsonObject("store");
    }

    static List<String> adminTokens() {
        List<String> list = new ArrayList<>();
        data.getAsJsonArray("admin_tokens").forEach(e -> list.add(e.getAsString()));
        return list;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    // ---------------------------------------------------------------- products

    /** The product by its sku, or the configurable parent of a child sku. */
    static JsonObject bySku(String sku) {
        JsonObject p = BY_SKU.get(sku);
        if (p != null) {
            return p;
        }
        for (JsonObject parent : BY_SKU.values()) {
            for (JsonElement c : array(parent, "child_data")) {
                if (str(c.getAsJsonObject(), "sku").equalsIgnoreCase(sku)) {
                    return parent;
                }
            }
        }
        return null;
    }

    static boolean configurable(JsonObject p) {
        return str(p, "type_id").equals("configurable");
    }

    static double basePrice(JsonObject p) {
        if (configurable(p)) {
            double min = Double.MAX_VALUE;
            for (JsonElement c : array(p, "child_data")) {
                min = Math.min(min, num(str(c.getAsJsonObject(), "price")));
            }
            return min == Double.MAX_VALUE ? 0 : min;
        }
        String special = str(p, "special_price");
        return num(special.isEmpty() ? str(p, "price") : special);
    }

    /** The product as the app's pagination.Product reads it. */
    static JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("categories");
        String image = str(p, "image");
        String[][] defaults = {{"type_id", "simple"}, {"visibility", "4"}, {"special_price", ""}, {"special_from_date", ""},
                {"special_to_date", ""}, {"thumbnail", image}, {"thumb_image", image}, {"weight_unit", "kg"}, {"earn_point", "0"},
                {"share_url", "https://store.example/" + str(p, "sku").toLowerCase(Locale.ROOT) + ".html"},
                {"price", String.format(Locale.ROOT, "%.2f", basePrice(p))}};
        for (String[] d : defaults) {
            if (!o.has(d[0])) {
                o.addProperty(d[0], d[1]);
            }
        }
        if (!o.has("image1")) {
            JsonArray images = new JsonArray();
            images.add(obj("img", image));
            o.add("image1", images);
        }
        for (String list : new String[]{"video", "options", "configurable_options", "child_data"}) {
            if (!o.has(list)) {
                o.add(list, new JsonArray());
            }
        }
        for (JsonElement e : o.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            option.addProperty("product_id", str(p, "id"));
            option.addProperty("default_title", str(option, "title"));
            if (!option.has("values")) {
                option.add("values", new JsonArray());
            }
            for (JsonElement v : option.getAsJsonArray("values")) {
                JsonObject value = v.getAsJsonObject();
                value.addProperty("option_id", str(option, "option_id"));
                value.addProperty("default_title", str(value, "title"));
                value.addProperty("store_title", str(value, "title"));
                value.addProperty("default_price", str(value, "price"));
                value.addProperty("default_price_type", str(value, "price_type"));
            }
        }
        return o;
    }

    private static JsonArray products(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(p -> a.add(product(p)));
        return a;
    }

    private static List<JsonObject> inCategory(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : BY_SKU.values()) {
            if (array(p, "categories").contains(new com.google.gson.JsonPrimitive(categoryId))) {
                list.add(p);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- categories

    private static JsonArray tree(JsonArray categories, String parentId, int level) {
        JsonArray out = new JsonArray();
        int position = 1;
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("id", str(c, "id"), "parent_id", parentId, "name", str(c, "name"), "is_active", true,
                    "position", position++, "level", level, "product_count", inCategory(str(c, "id")).size(),
                    "resized_image", str(c, "image"), "category_description", str(c, "description"),
                    "explore_title", str(c, "name"), "children_data", tree(array(c, "children"), str(c, "id"), level + 1)));
        }
        return out;
    }

    private static JsonObject findCategory(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject c = e.getAsJsonObject();
            JsonObject found = str(c, "id").equals(id) ? c : findCategory(c.getAsJsonArray("children_data"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- store settings

    static LocalDate day(String date) {
        try {
            return LocalDate.parse(date.trim().replace('-', '/'), DAY);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    /** The restaurant and its opening hours on a date, as WorkingHoursResponse / Openinghours read them. */
    static JsonObject openingHours(LocalDate date) {
        JsonObject o = store().getAsJsonObject("restaurant").deepCopy();
        String hours = str(store().getAsJsonObject("opening_hours"), date.getDayOfWeek().name().toLowerCase(Locale.ROOT));
        boolean closed = hours.isEmpty() || array(store(), "closed_dates").contains(new com.google.gson.JsonPrimitive(date.format(DAY)));
        String[] fromTo = hours.isEmpty() ? new String[]{"00:00", "00:00"} : hours.split("-");
        o.addProperty("from", fromTo[0].trim());
        o.addProperty("to", fromTo[1].trim());
        o.addProperty("state", closed ? "closed" : "open");
        return o;
    }

    static JsonArray countries(boolean regions) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            // Magento's country entries also carry three_letter_abbreviation, which this stub
            // leaves out.
            JsonObject o = obj("id", str(c, "id"), "two_letter_abbreviation", str(c, "id"),
                    "full_name_locale", str(c, "full_name_locale"), "full_name_english", str(c, "full_name_english"));
            if (regions) {
                o.addProperty("phone_code", str(c, "phone_code"));
                o.add("available_regions", array(c, "available_regions"));
            }
            out.add(o);
        }
        return out;
    }

    /** The region an address names, by region_id, else by region or city name; null if unknown. */
    static JsonObject region(JsonObject address) {
        String id = str(address, "region_id");
        JsonElement r = address.get("region");
        String name = r != null && r.isJsonObject() ? str(r.getAsJsonObject(), "region") : str(address, "region");
        if (r != null && r.isJsonObject() && (id.isEmpty() || id.equals("0"))) {
            id = str(r.getAsJsonObject(), "region_id");
        }
        for (JsonElement c : data.getAsJsonArray("countries")) {
            for (JsonElement e : array(c.getAsJsonObject(), "available_regions")) {
                JsonObject region = e.getAsJsonObject();
                if (str(region, "id").equals(id)) {
                    return region;
                }
            }
        }
        for (JsonElement c : data.getAsJsonArray("countries")) {
            for (JsonElement e : array(c.getAsJsonObject(), "available_regions")) {
                JsonObject region = e.getAsJsonObject();
                if (str(region, "name").equalsIgnoreCase(name) || str(region, "name").equalsIgnoreCase(str(address, "city"))) {
                    return region;
                }
            }
        }
        return null;
    }

    /** Delivery charge for an address's region (the "*" rate for an address naming no region), or null where the shop does not deliver. */
    static Double deliveryFee(JsonObject address) {
        JsonObject region = region(address);
        JsonObject fees = data.getAsJsonObject("delivery_fees");
        String key = region != null ? str(region, "id") : address.has("region") || address.has("region_id") ? "" : "*";
        return !fees.has(key) ? null : fees.get(key).getAsDouble();
    }

    private static JsonObject oneShot(String date) {
        JsonObject s = store();
        JsonObject slider = data.getAsJsonObject("slider");
        JsonArray details = new JsonArray();
        for (JsonElement e : array(slider, "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = bySku(str(item, "product_sku"));
            JsonArray productDetails = new JsonArray();
            if (p != null) {
                productDetails.add(product(p));
            }
            details.add(obj("slider_item_id", str(item, "slider_item_id"), "slider_id", str(slider, "id"),
                    "category_id", str(item, "category_id"), "title", str(item, "title"),
                    "category_description", "", "content", "", "image_url", str(item, "image_url"), "is_active", "1",
                    "creation_time", "2024-01-01 00:00:00", "update_time", "2024-01-01 00:00:00",
                    "product_id", p == null ? "" : str(p, "id"), "slider_type", str(item, "slider_type"),
                    "video_file", str(item, "video_file"), "link_type", str(item, "link_type"), "product_details", productDetails));
        }
        JsonObject sliderInfo = obj("id", str(slider, "id"), "main_title", str(slider, "main_title"),
                "sub_title", str(slider, "sub_title"), "main_title_color", str(slider, "main_title_color"),
                "sub_title_color", str(slider, "sub_title_color"),
                "category_image_title_color", str(slider, "category_image_title_color"), "sliderDetails", details);
        return obj("website_id", str(s, "website_id"), "social_media", array(s, "social_media"),
                "is_pickup", str(s, "is_pickup"), "terms", s.get("terms"), "popup_url", str(s, "popup_url"),
                "currency_information", s.get("currency"), "countryphone_data", countries(true),
                "rewardpoint_enable", str(s, "rewardpoint_enable"), "sliderInfo", sliderInfo,
                "store_phone", obj("phone", str(s, "phone"), "google_map_api_key", str(s, "google_map_api_key"),
                        "privacy_url", str(s, "privacy_url")),
                "app_version_latest", obj("android", str(s, "app_version_android")),
                "datetimeconfig", obj("is_enable", str(s, "datetime_enable")),
                "minorderamount", obj("min_order_amount", str(s, "min_order_amount")),
                "openinghours", openingHours(day(date)));
    }

    private static void apiToken(ShopServer.Req q) {
        if (!adminTokens().contains(q.token())) {
            throw new ShopServer.Fail(401, "Unauthorized");
        }
    }

    // ---------------------------------------------------------------- geocoder

    private static JsonObject component(String name, String shortName, String... types) {
        JsonArray t = new JsonArray();
        for (String type : types) {
            t.add(type);
        }
        return obj("long_name", name, "short_name", shortName, "types", t);
    }

    private static JsonObject geocode(ShopServer.Req q) {
        // Only a missing key is refused; Google also answers REQUEST_DENIED for a key that is
        // present but invalid or not enabled for geocoding.
        if (q.q("key").isEmpty()) {
            return obj("error_message", "You must use an API key to authenticate each request.", "results", new JsonArray(),
                    "status", "REQUEST_DENIED");
        }
        String[] latLng = q.q("latlng").split(",");
        if (latLng.length != 2) {
            return obj("results", new JsonArray(), "status", "INVALID_REQUEST");
        }
        double lat = num(latLng[0]);
        double lng = num(latLng[1]);
        JsonObject best = null;
        // Unlike Google, which resolves coordinates anywhere that has an address, this answers
        // only when a place from the data file lies closer than 30 km, and then always with that
        // one place.
        double bestKm = 30;
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double dLat = Math.toRadians(num(str(p, "lat")) - lat);
            double dLng = Math.toRadians(num(str(p, "lng")) - lng) * Math.cos(Math.toRadians(lat));
            double km = 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (km < bestKm) {
                best = p;
                bestKm = km;
            }
        }
        JsonArray results = new JsonArray();
        if (best != null) {
            JsonObject number = component(str(best, "street_number"), str(best, "street_number"), "street_number");
            JsonObject route = component(str(best, "route"), str(best, "route"), "route");
            JsonObject neighborhood = component(str(best, "neighborhood"), str(best, "neighborhood"), "neighborhood", "political");
            JsonObject sublocality = component(str(best, "sublocality"), str(best, "sublocality"), "political", "sublocality", "sublocality_level_1");
            JsonObject locality = component(str(best, "locality"), str(best, "locality"), "locality", "political");
            JsonObject region = component(str(best, "region"), str(best, "region"), "administrative_area_level_1", "political");
            JsonObject country = component(str(best, "country"), str(best, "country_code"), "country", "political");
            JsonObject postal = component(str(best, "postal_code"), str(best, "postal_code"), "postal_code");
            // Every result gets the place's own point with ROOFTOP; Google gives route and
            // neighborhood results their own geometry, usually GEOMETRIC_CENTER or APPROXIMATE.
            JsonObject location = obj("location", obj("lat", num(str(best, "lat")), "lng", num(str(best, "lng"))),
                    "location_type", "ROOFTOP");
            String formatted = str(best, "street_number") + " " + str(best, "route") + ", " + str(best, "locality")
                    + ", " + str(best, "country");
            JsonObject[][] parts = {{number, route, neighborhood, sublocality, locality, region, country, postal},
                    {route, neighborhood, locality, region, country}, {neighborhood, locality, region, country}};
            String[][] types = {{"street_address"}, {"route"}, {"neighborhood", "political"}};
            for (int i = 0; i < parts.length; i++) {
                JsonArray components = new JsonArray();
                for (JsonObject c : parts[i]) {
                    components.add(c);
                }
                JsonArray t = new JsonArray();
                for (String type : types[i]) {
                    t.add(type);
                }
                // The place_id built here is not a Google place id, so other Google services would
                // not accept it.
                results.add(obj("address_components", components, "formatted_address", i == 0 ? formatted
                                : str(best, i == 1 ? "route" : "neighborhood") + ", " + str(best, "locality") + ", " + str(best, "country"),
                        "geometry", location, "place_id", "stub-" + str(best, "postal_code") + "-" + i, "types", t));
            }
        }
        return obj("results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    // ---------------------------------------------------------------- push-notification inbox

    private static void pushKey(ShopServer.Req q) {
        JsonObject push = data.getAsJsonObject("push");
        if (!q.q("AX-API-KEY").equals(str(push, "api_key")) || !q.q("application_id").equals(str(push, "application_id"))) {
            throw new ShopServer.Fail(401, "Invalid API key");
        }
    }

    private static JsonObject notification(String device, String id) {
        if (DELETED.getOrDefault(device, Set.of()).contains(id)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "id").equals(id)) {
                JsonObject o = n.deepCopy();
                o.addProperty("status", READ.getOrDefault(device, Map.of()).getOrDefault(id, "0"));
                return o;
            }
        }
        return null;
    }

    private static JsonObject setStatus(ShopServer.Req q, String status) {
        pushKey(q);
        String device = q.q("device_serial");
        if (notification(device, q.q("notification_id")) == null) {
            throw new ShopServer.Fail(404, "Notification not found");
        }
        if (status == null) {
            DELETED.computeIfAbsent(device, k -> new HashSet<>()).add(q.q("notification_id"));
        } else {
            READ.computeIfAbsent(device, k -> new HashMap<>()).put(q.q("notification_id"), status);
        }
        return obj("status", true, "message", "success");
    }

    // ---------------------------------------------------------------- routes

    static void routes() {
        // retrofit1.Api hosts
        on("GET", "api", "allcategorytree/habibahsweets_\\w+", q -> {
            apiToken(q);
            return tree(data.getAsJsonArray("categories"), "2", 2);
        });
        on("GET", "api", "product-by-cat/habibahsweets_\\w+", q -> {
            apiToken(q);
            List<JsonObject> all = inCategory(q.q("cat_id"));
            int size = Math.max(1, (int) num(q.q("page_size")));
            int from = Math.max(0, ((int) num(q.q("page_number")) - 1) * size);
            List<JsonObject> page = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            return obj("product", products(page), "pagination_criteria",
                    obj("pagination_criteria", obj("total_count", all.size(), "page_number", (int) num(q.q("page_number")), "page_size", size)));
        });
        on("GET", "api", "oneshotnew/habibahsweets_\\w+", q -> {
            apiToken(q);
            return oneShot(q.q("date"));
        });

        // Magento (paths after .../V1/)
        on("GET", "store", "directory/countries", q -> countries(false));
        on("GET", "store", "directory/countries/(\\w+)", q -> {
            for (JsonElement c : countries(true)) {
                if (str(c.getAsJsonObject(), "id").equalsIgnoreCase(q.p(1))) {
                    return c;
                }
            }
            throw new ShopServer.Fail(404, "Requested country is not available.");
        });
        on("GET", "store", "categories/(\\d+)", q -> {
            q.admin();
            JsonObject c = findCategory(tree(data.getAsJsonArray("categories"), "2", 2), q.p(1));
            if (c == null) {
                throw new ShopServer.Fail(404, "No such entity with id = " + q.p(1));
            }
            StringBuilder children = new StringBuilder();
            for (JsonElement e : c.getAsJsonArray("children_data")) {
                children.append(children.length() > 0 ? "," : "").append(str(e.getAsJsonObject(), "id"));
            }
            // Magento also returns path, created_at, updated_at, available_sort_by and
            // custom_attributes for a category; this answer has none of them.
            return obj("id", (int) num(str(c, "id")), "parent_id", (int) num(str(c, "parent_id")), "name", str(c, "name"), "is_active", true,
                    "position", c.get("position"), "level", c.get("level"), "children", children.toString(),
                    "include_in_menu", true, "product_count", c.get("product_count"));
        });
        on("GET", "store", "ac/search_products", q -> {
            q.admin();
            String name = q.q("name").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : BY_SKU.values()) {
                if (!name.isEmpty() && str(p, "name").toLowerCase(Locale.ROOT).contains(name)) {
                    found.add(p);
                }
            }
            return products(found);
        });
        on("POST", "store", "ac/getproducts", q -> {
            q.admin();
            JsonObject p = bySku(str(q.json(), "sku"));
            return products(p == null ? List.of() : List.of(p));
        });
        on("POST", "store", "ac/opining_hours", q -> {
            JsonArray a = new JsonArray();
            a.add(openingHours(day(str(q.json(), "date"))));
            return a;
        });
        on("GET", "store", "ac/storelocations", q -> array(data, "store_locations"));
        on("POST", "store", "ac/installnotificationdata", q -> {
            DEVICES.put(str(q.json(), "vender_id"), str(q.json(), "customer_id"));
            return obj("status", true, "message", "Device saved");
        });
        on("POST", "store", "ac/sendnotificationdata", q -> {
            q.admin();
            DEVICES.put(str(q.json(), "vender_id"), str(q.json(), "customer_id"));
            return obj("status", true, "message", "Customer linked to device");
        });
        on("POST", "store", "ac/removenotificationdata", q -> {
            q.admin();
            DEVICES.replaceAll((device, customer) -> customer.equals(str(q.json(), "customer_id")) ? "0" : customer);
            return obj("status", true, "message", "Customer unlinked");
        });

        // push-notification service
        on("POST", "push", "api/device/register/?", q -> {
            pushKey(q);
            DEVICES.putIfAbsent(q.q("device_serial"), "0");
            return obj("status", true, "message", "Device registered", "device_serial", q.q("device_serial"));
        });
        on("GET", "push", "api/notifications/all_notification/page/?", q -> {
            pushKey(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("notifications")) {
                JsonObject n = notification(q.q("device_serial"), str(e.getAsJsonObject(), "id"));
                if (n != null) {
                    list.add(0, n);
                }
            }
            int from = Math.max(0, ((int) num(q.q("page")) - 1) * 20);
            JsonArray page = new JsonArray();
            list.subList(Math.min(from, list.size()), Math.min(from + 20, list.size())).forEach(page::add);
            return page;
        });
        on("GET", "push", "api/notifications/details/?", q -> {
            pushKey(q);
            JsonObject n = notification(q.q("device_serial"), q.q("notification_id"));
            if (n == null) {
                throw new ShopServer.Fail(404, "Notification not found");
            }
            return n;
        });
        on("POST", "push", "api/notifications/status/?", q -> setStatus(q, "1"));
        on("GET", "push", "api/notifications/mark_unread/?", q -> setStatus(q, "0"));
        on("GET", "push", "api/notifications/delete_notification/?", q -> setStatus(q, null));

        on("GET", "maps", "maps/api/geocode/json", Catalog::geocode);
    }
}

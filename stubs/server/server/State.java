/*
 * Stand-in for the platform's API server (the service that runs the massage chairs), written for
 * this project's tests and start command. This file holds its in-memory state: the seed read from
 * stubs/server/data.json and the users, coupons and orders created while it runs. Field names of
 * the classes served as JSON are the JSON keys the app reads.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Seed data and everything the server keeps in memory. */
class State {

    /** The seed file, as laid out in data.json. */
    static class Seed {
        NewUser new_user;
        int sign_points;
        Map<String, String> urls;
        Map<String, String> merchant;
        List<Store> stores;
        List<Chair> chairs;
        List<Goods> goods;
        List<String> nominate_goods;
        List<Coupon> coupons;
        List<Recharge> recharge;
        List<Banner> banner;
        JsonObject share;
        String share_text;
    }

    static class NewUser {
        String nickname;
        String gravatar_url;
        int balance;
        int points;
    }

    static class Store {
        String store_id;
        String store_name;
        String address;
        double longitude;
        double latitude;
    }

    /** A chair, found by the text of its QR code. state: idle, busy, maintenance, fault, startfail, noprice. */
    static class Chair {
        String qr_code;
        String armchairId;
        String storeId;
        String state;
        List<PricePackage> packages;
    }

    /** One priced package of a chair (PackageEntity.Packages). */
    static class PricePackage {
        String packageid;
        String explain;
        int feeltime;
        int feelmoney;
        String unit;
        String recommend;
    }

    static class Goods {
        String find_goods_id;
        String goods_name;
        String goods_describe;
        String goods_img_url;
        String goods_url;
        String goods_goto_url;
        String goods_shop_url;
        int goods_current_price;
        int goods_recharge_price;
        int mobi_num;
        int praise_count;
    }

    /** A coupon: a seed template, or a user's copy with its record id. state: 1 usable, 2 locked, 3 used, 4 expired. */
    static class Coupon {
        String id;
        String coupons_id;
        String name;
        int reduce_cost;
        String type_describe;
        String begin_time;
        String end_time;
        int state;
    }

    static class Recharge {
        String RECHARGE_PRICE_ID;
        int SALE_PRICE;
        int MOBI;
        double DISCOUNT;
        String PRICE_EXPLAIN;
    }

    /** A banner of the index page; goods names the goods whose object goes out as data. */
    static class Banner {
        String image;
        int type;
        int target;
        String goods;
        JsonObject data;
    }

    /** A point record (IntegralEntity.IntegralRecord). */
    static class PointRecord {
        String id;
        String time;
        int integal;
        String description;
    }

    static class User {
        String phone;
        String token;
        String nickname;
        int balance;
        int points;
        boolean wechat;
        boolean alipay;
        LocalDate lastSign;
        int streak;
        List<PointRecord> pointRecords = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        /** Addresses under their JSON keys; the default (newest saved or modified) first. */
        List<Map<String, String>> addresses = new ArrayList<>();
        Set<String> liked = new HashSet<>();
        List<String[]> suggestions = new ArrayList<>();
    }

    /** A massage, goods or recharge order. */
    static class Order {
        String id;
        String kind;
        String phone;
        boolean paid;
        boolean cancelled;
        /** What is left for WeChat or Alipay to pay, in fen. */
        int amount;
        String subject;
        // massage orders
        String uxToken;
        Chair chair;
        String storeName;
        String priceExplain;
        int payMoney;
        int preferentialMoney;
        String payTime;
        long endTime;
    }

    /** An SMS code sent; it logs in once. */
    static class Sms {
        String smsId;
        String code;
        boolean used;
    }

    final Seed seed;
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** The latest SMS code sent to each phone. */
    final Map<String, Sms> smsCodes = new HashMap<>();
    private long nextId = 1000;

    /** Reads data.json, putting the server's own address where the file says {base}. */
    State(Path file, String base) throws IOException {
        String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base);
        seed = new Gson().fromJson(json, Seed.class);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    Chair chairByCode(String qrCode) {
        for (Chair c : seed.chairs) {
            if (c.qr_code.equals(qrCode)) return c;
        }
        return null;
    }

    Chair chairById(String armchairId) {
        for (Chair c : seed.chairs) {
            if (c.armchairId.equals(armchairId)) return c;
        }
        return null;
    }

    Store store(String storeId) {
        for (Store s : seed.stores) {
            if (s.store_id.equals(storeId)) return s;
        }
        return null;
    }

    Goods goods(String id) {
        for (Goods g : seed.goods) {
            if (g.find_goods_id.equals(id)) return g;
        }
        return null;
    }

    Recharge recharge(String id) {
        for (Recharge r : seed.recharge) {
            if (r.RECHARGE_PRICE_ID.equals(id)) return r;
        }
        return null;
    }

    /** The chair that sells the package, or null. */
    Chair chairOfPackage(String packageId) {
        for (Chair c : seed.chairs) {
            if (findPackage(c, packageId) != null) return c;
        }
        return null;
    }

    static PricePackage findPackage(Chair chair, String packageId) {
        for (PricePackage p : chair.packages) {
            if (p.packageid.equals(packageId)) return p;
        }
        return null;
    }
}

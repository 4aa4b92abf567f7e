/*
 * Loads heroes, items, players, matches and config.json once in the constructor. It sorts the
 * matches newest first and marks each pick with its match, its side (the first five picks are
 * radiant) and whether it won. Every answer is then computed per request by scanning these lists.
 * Rank replies sum picks into an Agg per hero or item and turn each Agg into a row of formatted
 * strings. page then reports the largest values of two columns, sorts the rows and cuts one page
 * of config's page_size. Player replies use the player's picks, newest first, only when the player
 * is shared, and mCollects is the one value that changes between requests.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rank and player apis of the API stand-in (see ApiServer). Every figure is aggregated from
 * the matches in the data folder: heroes.json and items.json carry the guide's ids, players.json
 * the accounts, matches.json each match with its 10 picks (5 radiant, then 5 dire).
 */
class MatchApi {
    private static final long DAY = 86400;
    private static final String[] MAX_TYPES = {"最多击杀", "最多助攻", "最高经济", "最高伤害", "最多补刀"};

    public static class Hero {
        public int id, main_attr;
        public String name, icon;
        public int[] locates;
        public List<Skill> skills;
    }

    public static class Skill {
        public String en_name, icon;
    }

    public static class Item {
        public int id, shop_type;
        public String name, en_name, icon;
        public int[] locates;
    }

    public static class Player {
        public String steam_id, name, avatar;
        public long created;
        public boolean shared;
    }

    public static class Match {
        public String id, mode, lobby, bracket, server;
        public long finish;
        public int duration;
        public boolean radiant_win;
        public List<Pick> picks;
    }

    public static class Pick {
        public String player;
        public int hero, lv, k, d, a, gpm, xpm, lh, dn, dmg, tower, heal, build;
        public int[] items;
        transient Match match;
        transient boolean radiant, win;
    }

    /** Sums of a set of picks. */
    static class Agg {
        final int key;
        int count, wins;
        long k, d, a, gpm, dmg;
        double harm;

        Agg(int key) {
            this.key = key;
        }

        Agg add(Pick p) {
            count++;
            wins += p.win ? 1 : 0;
            k += p.k;
            d += p.d;
            a += p.a;
            gpm += p.gpm;
            dmg += p.dmg;
            harm += p.dmg * 60.0 / p.match.duration;
            return this;
        }

        double rate() {
            return count == 0 ? 0 : wins * 100.0 / count;
        }

        double kda() {
            return (k + a) / (double) Math.max(1, d);
        }

        double avg(double sum) {
            return count == 0 ? 0 : sum / count;
        }
    }

    private final Map<Integer, Hero> mHeroes = new TreeMap<>();
    private final Map<Integer, Item> mItems = new TreeMap<>();
    private final Map<String, Player> mPlayers = new LinkedHashMap<>();
    private final List<Match> mMatches;
    private final int[][] mBuilds;
    private final int mPageSize;
    private final long mLatest;
    private int mCollects;

    MatchApi(File dir) {
        for (Hero hero : JSON.parseArray(ApiServer.read(dir, "heroes.json"), Hero.class)) {
            mHeroes.put(hero.id, hero);
        }
        for (Item item : JSON.parseArray(ApiServer.read(dir, "items.json"), Item.class)) {
            mItems.put(item.id, item);
        }
        for (Player player : JSON.parseArray(ApiServer.read(dir, "players.json"), Player.class)) {
            mPlayers.put(player.steam_id, player);
        }
        mMatches = JSON.parseArray(ApiServer.read(dir, "matches.json"), Match.class);
        mMatches.sort(Comparator.comparingLong((Match m) -> m.finish).reversed());
        long latest = 0;
        for (Match m : mMatches) {
            latest = Math.max(latest, m.finish);
            for (int i = 0; i < m.picks.size(); i++) {
                Pick p = m.picks.get(i);
                p.match = m;
                p.radiant = i < 5;
                p.win = p.radiant == m.radiant_win;
            }
        }
        mLatest = latest;
        JSONObject config = JSON.parseObject(ApiServer.read(dir, "config.json"));
        mBuilds = config.getObject("builds", int[][].class);
        mPageSize = config.getJSONObject("page_size").getIntValue("rank");
    }

    /** The reply to api, or null when api is not one of these. */
    JSONObject answer(String api, ApiServer.Req req) {
        switch (String.valueOf(api)) {
            case "rank.getherolist":
                return heroList(req);
            case "rank.getitemlist":
                return itemList(req);
            case "rank.getherocompare":
                return heroCompare(req);
            case "rank.getheroitems":
                return heroItems(req);
            case "rank.getitemhero":
                return itemHeroes(req);
            case "rank.getheroskills": {
                Hero hero = mHeroes.get(req.intParam("id", 0));
                JSONObject reply = new JSONObject();
                reply.put("data", hero == null ? new JSONArray() : skillRows(hero));
                reply.put("list_size", mPageSize);
                return reply;
            }
            case "rank.getherodetail":
                return heroDetail(req.intParam("id", 0));
            case "search.user":
                return searchUser(req.param("name"));
            case "collect.data":
                return collect(mPlayers.get(req.param("steam_id")));
            case "player.info":
                return playerInfo(mPlayers.get(req.param("steam_id")));
            case "player.summary":
                return summary(mPlayers.get(req.param("steam_id")));
            case "match.list":
                return matchList(mPlayers.get(req.param("steam_id")), req.intParam("offset", 0), req.intParam("limit", 15));
            case "match.detail":
                return matchDetail(req.param("match_id"));
            case "power.value":
                return powerValue(mPlayers.get(req.param("steam_id")));
            default:
                return null;
        }
    }

    // ---- rank ----

    private JSONObject heroList(ApiServer.Req req) {
        List<Match> matches = filter(req);
        int type = req.intParam("type", 0);
        int locate = req.intParam("location", 0);
        Map<Integer, Agg> aggs = new TreeMap<>();
        for (Match m : matches) {
            for (Pick p : m.picks) {
                Hero hero = mHeroes.get(p.hero);
                if ((type == 0 || hero.main_attr == type) && (locate == 0 || has(hero.locates, locate))) {
                    agg(aggs, p.hero).add(p);
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Agg agg : aggs.values()) {
            rows.add(heroRow(agg.key, agg));
        }
        JSONObject reply = rankPage(rows, req);
        reply.put("use_all_count", matches.size() * (solo(req) ? 1 : 10));
        return reply;
    }

    private JSONObject itemList(ApiServer.Req req) {
        List<Match> matches = filter(req);
        int type = req.intParam("type", 0);
        int locate = req.intParam("location", 0);
        Map<Integer, Agg> aggs = new TreeMap<>();
        for (Match m : matches) {
            for (Pick p : m.picks) {
                for (int id : p.items) {
                    Item item = mItems.get(id);
                    if ((type == 0 || item.shop_type == type) && (locate == 0 || has(item.locates, locate))) {
                        agg(aggs, id).add(p);
                    }
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Agg agg : aggs.values()) {
            rows.add(itemRow(agg.key, agg));
        }
        JSONObject reply = rankPage(rows, req);
        reply.put("item_use_count", matches.size() * 10 * (solo(req) ? 1 : 10));
        return reply;
    }

    /** Rivals or partners of a hero: victories is the hero's win rate with or against each. */
    private JSONObject heroCompare(ApiServer.Req req) {
        int id = req.intParam("id", 0);
        List<JSONObject> rows = compareRows(filter(req), id, !"partner".equals(req.param("type")));
        String order = "match_rate".equals(req.param("order")) ? "match_rate" : "victories";
        return page(rows, order, !"asc".equals(req.param("sort")), req.intParam("page", 0), "victories", "match_rate");
    }

    private JSONObject heroItems(ApiServer.Req req) {
        Map<Integer, Agg> aggs = new TreeMap<>();
        int count = 0;
        for (Pick p : picksOfHero(req.intParam("id", 0))) {
            count++;
            for (int id : p.items) {
                agg(aggs, id).add(p);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Agg agg : aggs.values()) {
            rows.add(itemRow(agg.key, agg));
        }
        JSONObject reply = page(rows, "use_count", true, req.intParam("page", 0), "victories", "use_count");
        reply.put("item_use_count", count);
        return reply;
    }

    private JSONObject itemHeroes(ApiServer.Req req) {
        int item = req.intParam("id", 0);
        Map<Integer, Agg> aggs = new TreeMap<>();
        int count = 0;
        for (Match m : mMatches) {
            for (Pick p : m.picks) {
                if (has(p.items, item)) {
                    count++;
                    agg(aggs, p.hero).add(p);
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Agg agg : aggs.values()) {
            rows.add(heroRow(agg.key, agg));
        }
        JSONObject reply = page(rows, "use_count", true, req.intParam("page", 0), "victories", "use_count");
        reply.put("use_all_count", count);
        return reply;
    }

    private JSONObject heroDetail(int id) {
        Agg all = heroAgg(id);
        Agg ladder = new Agg(id);
        Map<Integer, Agg> items = new TreeMap<>();
        for (Pick p : picksOfHero(id)) {
            if (!"normal".equals(p.match.lobby)) {
                ladder.add(p);
            }
            for (int item : p.items) {
                agg(items, item).add(p);
            }
        }
        List<JSONObject> itemRows = new ArrayList<>();
        for (Agg agg : items.values()) {
            itemRows.add(itemRow(agg.key, agg));
        }
        JSONObject reply = new JSONObject();
        reply.put("all_count", all.count);
        reply.put("kda", fmt("kda", all.kda()));
        reply.put("all_rate", fmt("victories", all.rate()));
        reply.put("ladder_rate", fmt("victories", ladder.rate()));
        reply.put("item_use_count", all.count);
        reply.put("items", sorted(itemRows, "use_count", true));
        Hero hero = mHeroes.get(id);
        reply.put("skills", hero == null ? new JSONArray() : skillRows(hero));
        List<JSONObject> rivals = compareRows(mMatches, id, true);
        List<JSONObject> partners = compareRows(mMatches, id, false);
        reply.put("restrain", rated(sorted(new ArrayList<>(rivals), "victories", true), "restrain_rate", false));
        reply.put("restrained", rated(sorted(new ArrayList<>(rivals), "victories", false), "restrained_rate", true));
        reply.put("suit", rated(sorted(new ArrayList<>(partners), "victories", true), "fit_rate", false));
        reply.put("improper", rated(sorted(new ArrayList<>(partners), "victories", false), "improper_rate", false));
        return reply;
    }

    private List<JSONObject> compareRows(List<Match> matches, int id, boolean rival) {
        Map<Integer, Agg> aggs = new TreeMap<>();
        int own = 0;
        for (Match m : matches) {
            for (Pick self : m.picks) {
                if (self.hero != id) {
                    continue;
                }
                own++;
                for (Pick other : m.picks) {
                    if (other.hero != id && (other.radiant != self.radiant) == rival) {
                        agg(aggs, other.hero).add(self);
                    }
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Agg agg : aggs.values()) {
            JSONObject row = heroRow(agg.key, agg);
            row.put("match_rate", fmt("victories", agg.count * 100.0 / own));
            rows.add(row);
        }
        return rows;
    }

    /** The rate of each row as seen from the row's hero (inverse) or from the asked hero. */
    private static List<JSONObject> rated(List<JSONObject> rows, String key, boolean inverse) {
        for (JSONObject row : rows) {
            double rate = num(row, "victories");
            row.put(key, fmt("victories", inverse ? 100 - rate : rate));
        }
        return rows;
    }

    /** A hero's skill builds by use: the steps of each skill with its icon. */
    private JSONArray skillRows(Hero hero) {
        Map<Integer, Agg> aggs = new TreeMap<>();
        List<Pick> picks = picksOfHero(hero.id);
        for (Pick p : picks) {
            agg(aggs, p.build).add(p);
        }
        List<Agg> builds = new ArrayList<>(aggs.values());
        builds.sort(Comparator.comparingInt((Agg a) -> a.count).reversed());
        JSONArray rows = new JSONArray();
        for (Agg agg : builds) {
            Map<Integer, JSONArray> steps = new LinkedHashMap<>();
            int[] build = mBuilds[agg.key];
            for (int step = 0; step < build.length; step++) {
                JSONArray add = steps.get(build[step]);
                if (add == null) {
                    steps.put(build[step], add = new JSONArray());
                }
                add.add(step + 1);
            }
            JSONArray content = new JSONArray();
            for (Map.Entry<Integer, JSONArray> entry : steps.entrySet()) {
                JSONObject skill = new JSONObject();
                skill.put("add", entry.getValue());
                skill.put("pic", hero.skills.get(entry.getKey() - 1).icon);
                content.add(skill);
            }
            JSONObject row = new JSONObject();
            row.put("rank", String.valueOf(rows.size() + 1));
            row.put("use_rate", fmt("victories", agg.count * 100.0 / picks.size()));
            row.put("victories", fmt("victories", agg.rate()));
            row.put("content", content);
            rows.add(row);
        }
        return rows;
    }

    /** A page of rows sorted by params[rank], with the bar scales of its column pair. */
    private JSONObject rankPage(List<JSONObject> rows, ApiServer.Req req) {
        String column = req.param("rank");
        String[][] pairs = {{"victories", "use_count"}, {"kda", "kills"}, {"econ_min", "harm_min"}};
        for (String[] pair : pairs) {
            if (pair[0].equals(column) || pair[1].equals(column)) {
                return page(rows, column, true, req.intParam("page", 0), pair[0], pair[1]);
            }
        }
        return page(rows, "use_count", true, req.intParam("page", 0), "victories", "use_count");
    }

    private JSONObject page(List<JSONObject> rows, String sortKey, boolean desc, int page, String max1Key, String max2Key) {
        JSONObject reply = new JSONObject();
        reply.put("max_1", max(rows, max1Key));
        reply.put("max_2", max(rows, max2Key));
        sorted(rows, sortKey, desc);
        int from = Math.min(rows.size(), Math.max(0, page) * mPageSize);
        reply.put("data", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + mPageSize)))));
        reply.put("list_size", mPageSize);
        return reply;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, String key, boolean desc) {
        Comparator<JSONObject> order = Comparator.comparingDouble(row -> num(row, key));
        rows.sort(desc ? order.reversed() : order);
        return rows;
    }

    private static String max(List<JSONObject> rows, String key) {
        String max = "0";
        for (JSONObject row : rows) {
            if (num(row, key) > Double.parseDouble(max.replace("%", ""))) {
                max = row.getString(key);
            }
        }
        return max;
    }

    private static double num(JSONObject row, String key) {
        return Double.parseDouble(row.getString(key).replace("%", ""));
    }

    private static String fmt(String column, double value) {
        switch (column) {
            case "victories":
                return String.format(Locale.US, "%.2f%%", value);
            case "kda":
                return String.format(Locale.US, "%.2f", value);
            case "kills":
                return String.format(Locale.US, "%.1f", value);
            default:
                return String.valueOf(Math.round(value));
        }
    }

    private JSONObject heroRow(int id, Agg agg) {
        JSONObject row = stats(agg);
        Hero hero = mHeroes.get(id);
        row.put("hero_id", id);
        row.put("name_cn", hero.name);
        row.put("pic_url", hero.icon);
        return row;
    }

    private JSONObject itemRow(int id, Agg agg) {
        JSONObject row = stats(agg);
        Item item = mItems.get(id);
        row.put("item_id", id);
        row.put("name_cn", item.name);
        row.put("pic_url", item.icon);
        return row;
    }

    private static JSONObject stats(Agg agg) {
        JSONObject row = new JSONObject();
        row.put("use_count", String.valueOf(agg.count));
        row.put("victories", fmt("victories", agg.rate()));
        row.put("kda", fmt("kda", agg.kda()));
        row.put("kills", fmt("kills", agg.avg(agg.k)));
        row.put("econ_min", fmt("econ_min", agg.avg(agg.gpm)));
        row.put("harm_min", fmt("harm_min", agg.avg(agg.harm)));
        return row;
    }

    /** Matches within params[time] (week, month: back from the latest match), [server], [ladder]. */
    private List<Match> filter(ApiServer.Req req) {
        String time = req.param("time");
        long from = "week".equals(time) ? mLatest - 7 * DAY : "month".equals(time) ? mLatest - 30 * DAY : Long.MIN_VALUE;
        boolean cn = "cn".equals(req.param("server"));
        List<Match> matches = new ArrayList<>();
        for (Match m : mMatches) {
            if (m.finish >= from && (!cn || "cn".equals(m.server)) && (!solo(req) || "solo".equals(m.lobby))) {
                matches.add(m);
            }
        }
        return matches;
    }

    private static boolean solo(ApiServer.Req req) {
        return "solo".equals(req.param("ladder"));
    }

    private Agg heroAgg(int id) {
        Agg agg = new Agg(id);
        for (Pick p : picksOfHero(id)) {
            agg.add(p);
        }
        return agg;
    }

    private List<Pick> picksOfHero(int id) {
        List<Pick> picks = new ArrayList<>();
        for (Match m : mMatches) {
            for (Pick p : m.picks) {
                if (p.hero == id) {
                    picks.add(p);
                }
            }
        }
        return picks;
    }

    private static Agg agg(Map<Integer, Agg> aggs, int key) {
        Agg agg = aggs.get(key);
        if (agg == null) {
            aggs.put(key, agg = new Agg(key));
        }
        return agg;
    }

    private static boolean has(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    // ---- players ----

    private JSONObject searchUser(String name) {
        JSONArray players = new JSONArray();
        for (Player player : mPlayers.values()) {
            if (!name.isEmpty() && (player.name.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))
                    || player.steam_id.equals(name))) {
                JSONObject row = new JSONObject();
                row.put("steam_id", player.steam_id);
                row.put("name", player.name);
                row.put("avatar_url", player.avatar);
                players.add(row);
            }
        }
        JSONObject data = new JSONObject();
        data.put("players", players);
        return reply(data);
    }

    /** Collecting an account: it joins the queue, and its wait grows with its matches. */
    private JSONObject collect(Player player) {
        if (player == null) {
            return reply(null);
        }
        JSONObject data = new JSONObject();
        data.put("steam_id", player.steam_id);
        data.put("name", player.name);
        data.put("avatar_url", player.avatar);
        data.put("queue", String.valueOf(++mCollects));
        data.put("wait", String.valueOf(3 + picksOfPlayer(player).size() / 10));
        data.put("get_matchs", String.valueOf(player.shared));
        return reply(data);
    }

    private JSONObject playerInfo(Player player) {
        if (player == null) {
            return ApiServer.error("404", "no such player");
        }
        JSONObject data = new JSONObject();
        data.put("steam_id", player.steam_id);
        data.put("personaname", player.name);
        data.put("avatar_url_full", player.avatar);
        data.put("timecreated", String.valueOf(player.created));
        return reply(data);
    }

    private JSONObject summary(Player player) {
        if (player == null) {
            return ApiServer.error("404", "no such player");
        }
        List<Pick> picks = player.shared ? picksOfPlayer(player) : new ArrayList<Pick>();
        Map<String, Agg> buckets = new LinkedHashMap<>();
        for (String name : new String[]{"all", "normal", "high", "very_high", "ladder_all", "ladder_normal", "ladder_high", "ladder_very_high"}) {
            buckets.put(name, new Agg(0));
        }
        Map<Integer, Agg> heroes = new TreeMap<>();
        for (Pick p : picks) {
            buckets.get("all").add(p);
            buckets.get(p.match.bracket).add(p);
            if (!"normal".equals(p.match.lobby)) {
                buckets.get("ladder_all").add(p);
                buckets.get("ladder_" + p.match.bracket).add(p);
            }
            agg(heroes, p.hero).add(p);
        }
        JSONObject summary = new JSONObject();
        for (Map.Entry<String, Agg> entry : buckets.entrySet()) {
            Agg agg = entry.getValue();
            JSONObject bucket = new JSONObject();
            bucket.put("match_count", String.valueOf(agg.count));
            bucket.put("kda", fmt("kda", agg.kda()));
            bucket.put("win_rate", fmt("kills", agg.rate()));
            summary.put(entry.getKey(), bucket);
        }
        List<Agg> used = new ArrayList<>(heroes.values());
        used.sort(Comparator.comparingInt((Agg a) -> a.count).reversed());
        JSONArray heroUsed = new JSONArray();
        for (Agg agg : used) {
            JSONObject row = new JSONObject();
            row.put("hero_info", heroInfo(agg.key));
            row.put("count", String.valueOf(agg.count));
            row.put("win", fmt("kills", agg.rate()));
            heroUsed.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("update_state", player.shared ? "finished" : "not_share_history");
        data.put("summary", summary);
        data.put("hero_used_info", heroUsed);
        data.put("matches", briefs(picks, 0, 15));
        data.put("max_values", maxValues(picks));
        int win = 0;
        int lose = 0;
        int maxWin = 0;
        int maxLose = 0;
        for (Pick p : picks) {
            win = p.win ? win + 1 : 0;
            lose = p.win ? 0 : lose + 1;
            maxWin = Math.max(maxWin, win);
            maxLose = Math.max(maxLose, lose);
        }
        data.put("max_ser_win", String.valueOf(maxWin));
        data.put("max_ser_lose", String.valueOf(maxLose));
        return reply(data);
    }

    private JSONArray maxValues(List<Pick> picks) {
        JSONArray rows = new JSONArray();
        for (int type = 0; type < MAX_TYPES.length && !picks.isEmpty(); type++) {
            Pick best = null;
            for (Pick p : picks) {
                if (best == null || maxValue(p, type) > maxValue(best, type)) {
                    best = p;
                }
            }
            JSONObject row = new JSONObject();
            row.put("hero_info", heroInfo(best.hero));
            row.put("match_id", best.match.id);
            row.put("max_type", MAX_TYPES[type]);
            row.put("max_value", String.valueOf(maxValue(best, type)));
            row.put("win", best.win ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    private static int maxValue(Pick p, int type) {
        return new int[]{p.k, p.a, p.gpm, p.dmg, p.lh}[type];
    }

    private JSONObject matchList(Player player, int offset, int limit) {
        if (player == null) {
            return ApiServer.error("404", "no such player");
        }
        JSONObject data = new JSONObject();
        data.put("matches", briefs(player.shared ? picksOfPlayer(player) : new ArrayList<Pick>(), offset, limit));
        data.put("list_size", limit);
        return reply(data);
    }

    private JSONArray briefs(List<Pick> picks, int offset, int limit) {
        JSONArray rows = new JSONArray();
        for (int i = Math.max(0, offset); i < Math.min(picks.size(), offset + limit); i++) {
            Pick p = picks.get(i);
            JSONObject row = new JSONObject();
            row.put("match_id", p.match.id);
            row.put("hero_info", heroInfo(p.hero));
            row.put("game_mode_desc", p.match.mode);
            row.put("finish_time", String.valueOf(p.match.finish));
            row.put("win", p.win ? "1" : "0");
            row.put("k", String.valueOf(p.k));
            row.put("d", String.valueOf(p.d));
            row.put("a", String.valueOf(p.a));
            rows.add(row);
        }
        return rows;
    }

    private JSONObject matchDetail(String id) {
        Match match = null;
        for (Match m : mMatches) {
            if (m.id.equals(id)) {
                match = m;
            }
        }
        if (match == null) {
            return ApiServer.error("404", "no such match");
        }
        JSONObject data = new JSONObject();
        data.put("duration", String.valueOf(match.duration));
        data.put("time_cost", String.format(Locale.US, "%d:%02d", match.duration / 60, match.duration % 60));
        data.put("finish_time", String.valueOf(match.finish));
        data.put("radiant_win", String.valueOf(match.radiant_win));
        data.put("game_mode_desc", match.mode);
        Agg[] sums = {new Agg(0), new Agg(0)};
        int[][] kings = new int[8][];
        for (Pick p : match.picks) {
            sums[p.radiant ? 0 : 1].add(p);
        }
        double[] fight = new double[10];
        Pick mvp = null;
        for (int i = 0; i < 10; i++) {
            Pick p = match.picks.get(i);
            fight[i] = (p.k + p.a) * 100.0 / Math.max(1, sums[p.radiant ? 0 : 1].k);
            if (p.win && (mvp == null || p.k + p.a - p.d > mvp.k + mvp.a - mvp.d)) {
                mvp = p;
            }
        }
        String[] kingKeys = {"kills_king", "deaths_king", "assists_king", "gold_king", "fight_rate_king", "last_hits_king", "hero_damage_king", "tower_damage_king"};
        for (int key = 0; key < kingKeys.length; key++) {
            kings[key] = new int[10];
            for (int i = 0; i < 10; i++) {
                Pick p = match.picks.get(i);
                kings[key][i] = new int[]{p.k, p.d, p.a, p.gpm, (int) Math.round(fight[i] * 100), p.lh, p.dmg, p.tower}[key];
            }
        }
        for (int side = 0; side < 2; side++) {
            Agg sum = sums[side];
            String name = side == 0 ? "radiant" : "dire";
            JSONObject total = new JSONObject();
            total.put("sum_k", String.valueOf(sum.k));
            total.put("sum_d", String.valueOf(sum.d));
            total.put("sum_a", String.valueOf(sum.a));
            total.put("sum_gpm", String.valueOf(sum.gpm));
            data.put(name + "_sum", total);
            JSONArray rows = new JSONArray();
            for (int i = side * 5; i < side * 5 + 5; i++) {
                Pick p = match.picks.get(i);
                JSONObject row = new JSONObject();
                row.put("hero_info", heroInfo(p.hero));
                row.put("level", String.valueOf(p.lv));
                row.put("kills", String.valueOf(p.k));
                row.put("deaths", String.valueOf(p.d));
                row.put("assists", String.valueOf(p.a));
                row.put("gold_per_min", String.valueOf(p.gpm));
                row.put("xp_per_min", String.valueOf(p.xpm));
                row.put("last_hits", String.valueOf(p.lh));
                row.put("denies", String.valueOf(p.dn));
                row.put("hero_damage", String.valueOf(p.dmg));
                row.put("tower_damage", String.valueOf(p.tower));
                row.put("hero_healing", String.valueOf(p.heal));
                row.put("kda", fmt("kda", (p.k + p.a) / (double) Math.max(1, p.d)));
                row.put("damage_rate", fmt("kills", p.dmg * 100.0 / Math.max(1, sum.dmg)));
                row.put("fight_rate", fmt("kills", fight[i]));
                for (int key = 0; key < kingKeys.length; key++) {
                    boolean king = true;
                    for (int value : kings[key]) {
                        king &= value <= kings[key][i];
                    }
                    row.put(kingKeys[key], String.valueOf(king));
                }
                row.put("mvp", String.valueOf(p == mvp));
                JSONArray items = new JSONArray();
                for (int item : p.items) {
                    items.add(mItems.get(item).en_name);
                }
                row.put("items", items);
                JSONArray skills = new JSONArray();
                Hero hero = mHeroes.get(p.hero);
                int[] build = mBuilds[p.build];
                for (int step = 0; step < Math.min(p.lv, build.length); step++) {
                    skills.add(hero.skills.get(build[step] - 1).en_name);
                }
                row.put("skill_seq", skills);
                Player player = p.player == null ? null : mPlayers.get(p.player);
                JSONObject account = new JSONObject();
                account.put("anonymous", String.valueOf(player == null));
                account.put("steam_id", player == null ? "" : player.steam_id);
                account.put("personaname", player == null ? "匿名玩家" : player.name);
                account.put("avatar", player == null ? "" : player.avatar);
                row.put("account_info", account);
                rows.add(row);
            }
            data.put(name, rows);
        }
        return reply(data);
    }

    /** The five ability values, 0..100: each of the player's averages against the best player's. */
    private JSONObject powerValue(Player player) {
        if (player == null || !player.shared) {
            return ApiServer.error("404", "no data of this player");
        }
        double[] best = new double[4];
        double[] mine = null;
        for (Player other : mPlayers.values()) {
            double[] values = abilities(picksOfPlayer(other));
            for (int i = 0; i < 4; i++) {
                best[i] = Math.max(best[i], values[i]);
            }
            if (other == player) {
                mine = values;
            }
        }
        Map<Integer, Agg> heroes = new TreeMap<>();
        for (Pick p : picksOfPlayer(player)) {
            agg(heroes, p.hero).add(p);
        }
        String[] keys = {"pv_fight_rate", "pv_gold", "pv_assists", "pv_tower_damage"};
        JSONObject stats = new JSONObject();
        stats.put("pv_all", fmt("kills", heroes.size() * 100.0 / mHeroes.size()));
        for (int i = 0; i < 4; i++) {
            stats.put(keys[i], fmt("kills", best[i] == 0 ? 0 : mine[i] * 100 / best[i]));
        }
        JSONObject data = new JSONObject();
        data.put("power_stats", stats);
        return reply(data);
    }

    /** Average fight share, gold per minute, assists and tower damage of picks. */
    private static double[] abilities(List<Pick> picks) {
        double[] sums = new double[4];
        for (Pick p : picks) {
            int teamKills = 0;
            for (Pick mate : p.match.picks) {
                teamKills += mate.radiant == p.radiant ? mate.k : 0;
            }
            sums[0] += (p.k + p.a) / (double) Math.max(1, teamKills);
            sums[1] += p.gpm;
            sums[2] += p.a;
            sums[3] += p.tower;
        }
        for (int i = 0; i < 4; i++) {
            sums[i] /= Math.max(1, picks.size());
        }
        return sums;
    }

    private List<Pick> picksOfPlayer(Player player) {
        List<Pick> picks = new ArrayList<>();
        for (Match m : mMatches) {
            for (Pick p : m.picks) {
                if (player.steam_id.equals(p.player)) {
                    picks.add(p);
                }
            }
        }
        return picks;
    }

    private JSONObject heroInfo(int id) {
        JSONObject info = new JSONObject();
        info.put("hero_name", mHeroes.get(id).name);
        return info;
    }

    private static JSONObject reply(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", "200");
        reply.put("data", data);
        return reply;
    }
}

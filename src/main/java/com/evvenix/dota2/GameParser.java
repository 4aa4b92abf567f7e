/*
 * Serves lookups of hero and equipment records from JSON asset files, parsing each file on first
 * use and caching the result in static fields shared by every caller. Each getter checks its
 * cache, builds it through the matching parser if it is null, then looks up the key. init
 * registers an observer with DataObserverManager whose callback runs resetAll, which clears and
 * nulls every cache so the next lookup parses the files again.
 */
package com.evvenix.dota2;

import android.content.Context;
import android.util.SparseArray;

import com.evvenix.BaseGameParser;
import com.evvenix.base.DataObserverListener;
import com.evvenix.base.DataObserverManager;
import com.evvenix.corelib.GameApplication;
import com.evvenix.dota2.bean.EquipBriefListBean;
import com.evvenix.dota2.bean.HeroAttackTypeListBean;
import com.evvenix.dota2.bean.HeroBriefListBean;
import com.evvenix.dota2.bean.HeroLocateListBean;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;

import java.util.HashMap;

public class GameParser extends BaseGameParser {
    /**
     * Read once, when the class is initialised; every parser passes it to
     * FileUtils.getTextFromLocal to read asset text.
     */
    protected static Context mContext = GameApplication.mContext;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GameParser sInstance;
    private static HashMap<String, HeroBriefListBean.HeroBriefBean> mHeroMap;
    private static HashMap<String, EquipBriefListBean.EquipBriefBean> mEquipMap;
    private static SparseArray<HeroAttackTypeListBean.HeroAttackTypeBean> mHeroAttackTypeArray;
    private static SparseArray<HeroLocateListBean.HeroLocateBean> mHeroLocateArray;
    private static SparseArray<String> mEquipIconArray;

    /**
     * Only the first caller to find sInstance null inside the lock creates it; the outer check
     * skips the lock once it exists.
     */
    public static GameParser getInstance() {
        if (sInstance == null) {
            synchronized (GameParser.class){
                if (sInstance == null) {
                    sInstance = new GameParser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call passes a new listener to DataObserverManager; when one fires, all five caches are
     * dropped.
     */
    public void init() {
        DataObserverManager.getInstance().add(new DataObserverListener() {
            @Override
            public void observerUpData(String object) {
                resetAll();
            }
        });
    }

    @Override
    public void resetAll() {
        // Each cache is nulled, not just emptied, because the getters rebuild only when a field is
        // null; an emptied but non-null cache would stay empty.
        if (mHeroMap != null) {
            mHeroMap.clear();
            mHeroMap = null;
        }
        if (mEquipMap != null) {
            mEquipMap.clear();
            mEquipMap = null;
        }
        if (mHeroAttackTypeArray != null) {
            mHeroAttackTypeArray.clear();
            mHeroAttackTypeArray = null;
        }
        if (mHeroLocateArray != null) {
            mHeroLocateArray.clear();
            mHeroLocateArray = null;
        }
        if (mEquipIconArray != null) {
            mEquipIconArray.clear();
            mEquipIconArray = null;
        }
    }

    public HeroBriefListBean.HeroBriefBean getHeroInfo(String key) {
        // If parsing fails, parserAllHeroIcon returns an empty map, which is stored; lookups then
        // return null until resetAll runs, as the file is not read again.
        if (mHeroMap == null) {
            mHeroMap = parserAllHeroIcon();
        }
        // HashMap.get returns null for a name with no record.
        return mHeroMap.get(key);
    }

    public EquipBriefListBean.EquipBriefBean getEquipInfo(String key) {
        // Same lazy pattern as getHeroInfo, but keyed by each item's en_name.
        if (mEquipMap == null) {
            mEquipMap = parserAllEquip();
        }
        return mEquipMap.get(key);
    }

    public HeroAttackTypeListBean.HeroAttackTypeBean getHeroAttackType(int key) {
        if (mHeroAttackTypeArray == null) {
            mHeroAttackTypeArray = parserAllHeroAttackType();
        }
        // SparseArray.get returns null for an id with no entry.
        return mHeroAttackTypeArray.get(key);
    }

    public HeroLocateListBean.HeroLocateBean getHeroLocate(int key) {
        if (mHeroLocateArray == null) {
            mHeroLocateArray = parserAllHeroLocate();
        }
        return mHeroLocateArray.get(key);
    }

    public String getEquipIcon(int key) {
        // Reads the same total file as parserAllEquip but keeps only the icon field for each
        // numeric id, so the two caches are built and reset separately.
        if (mEquipIconArray == null) {
            mEquipIconArray = parserAllEquipIcon();
        }
        return mEquipIconArray.get(key);
    }

    private HashMap<String, HeroBriefListBean.HeroBriefBean> parserAllHeroIcon() {
        HashMap<String, HeroBriefListBean.HeroBriefBean> map = new HashMap<String, HeroBriefListBean.HeroBriefBean>();
        HeroBriefListBean bean = null;
        try {
            // Read and parse errors are swallowed, leaving bean null, so the method returns an
            // empty map rather than throwing.
            String json = FileUtils.getTextFromLocal(mContext, AssertConfig.HERO_TOTAL_PATH);
            bean = GameApiClient.parseJsonObject(json, HeroBriefListBean.class);
        } catch (Exception e) {
        }
        if (bean != null && bean.getData() != null) {
            for (HeroBriefListBean.HeroBriefBean item : bean.getData()) {
                // Records with an empty hero_name are skipped; if two share a name, the later one
                // replaces the earlier one.
                if (!com.evvenix.support.component.html.TextUtils.isEmpty(item.getHero_name())) {
                    map.put(item.getHero_name(), item);
                }
            }
        }
        return map;
    }

    private HashMap<String, EquipBriefListBean.EquipBriefBean> parserAllEquip() {
        HashMap<String, EquipBriefListBean.EquipBriefBean> map = new HashMap<String, EquipBriefListBean.EquipBriefBean>();
        EquipBriefListBean bean = null;
        try {
            String json = FileUtils.getTextFromLocal(mContext, AssertConfig.EQUIP_TOTAL_PATH);
            bean = GameApiClient.parseJsonObject(json, EquipBriefListBean.class);
        } catch (Exception e) {
        }
        if (bean != null && bean.getData() != null) {
            for (EquipBriefListBean.EquipBriefBean item : bean.getData()) {
                // Unlike the hero map there is no empty check on en_name; HashMap accepts a null
                // key, and a repeated name keeps the last record.
                map.put(item.getEn_name(), item);
            }
        }
        return map;
    }

    private SparseArray<HeroAttackTypeListBean.HeroAttackTypeBean> parserAllHeroAttackType() {
        SparseArray<HeroAttackTypeListBean.HeroAttackTypeBean> array = new SparseArray<>();
        HeroAttackTypeListBean bean = null;
        try {
            String json = FileUtils.getTextFromLocal(mContext, AssertConfig.HERO_ATTACKTYPE_PATH);
            bean = GameApiClient.parseJsonObject(json, HeroAttackTypeListBean.class);
        } catch (Exception e) {
            // These two parsers print the stack trace, while the hero and equipment parsers drop
            // it; in every case an empty array results.
            e.printStackTrace();
        }
        if (bean != null && bean.getData() != null) {
            for (HeroAttackTypeListBean.HeroAttackTypeBean item : bean.getData()) {
                // SparseArray.append is fast when ids arrive in ascending order and otherwise
                // falls back to put, so a repeated id keeps the last record.
                array.append(item.getId(), item);
            }
        }
        return array;
    }

    private SparseArray<HeroLocateListBean.HeroLocateBean> parserAllHeroLocate() {
        SparseArray<HeroLocateListBean.HeroLocateBean> array = new SparseArray<>();
        HeroLocateListBean bean = null;
        try {
            String json = FileUtils.getTextFromLocal(mContext, AssertConfig.HERO_LOCATE_PATH);
            bean = GameApiClient.parseJsonObject(json, HeroLocateListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null && bean.getData() != null) {
            for (HeroLocateListBean.HeroLocateBean item : bean.getData()) {
                array.append(item.getId(), item);
            }
        }
        return array;
    }

    private SparseArray<String> parserAllEquipIcon() {
        SparseArray<String> array = new SparseArray<String>();
        EquipBriefListBean bean = null;
        try {
            String json = FileUtils.getTextFromLocal(mContext, AssertConfig.EQUIP_TOTAL_PATH);
            bean = GameApiClient.parseJsonObject(json, EquipBriefListBean.class);
        } catch (Exception e) {
        }
        if (bean != null && bean.getData() != null) {
            for (EquipBriefListBean.EquipBriefBean item : bean.getData()) {
                // Maps each equipment id to its icon_ossdata string; an entry with id 5 makes
                // getEquipIcon(5) return that string.
                array.append(item.getId(), item.getIcon_ossdata());
            }
        }
        return array;
    }
}

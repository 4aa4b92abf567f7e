/*
 * Sends the signed-in user's game account to the server: saveUserGameInfo starts from the base
 * parameters LuaUtils builds for user.savegameinfo, adds the caller's values and issues the
 * request, and the reply reaches the listener set on the BaseDao as a plain BaseBean.
 */
package com.evvenix.module.user.dao;

import com.evvenix.bean.BaseBean;
import com.evvenix.dota2.util.LuaUtils;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the signed-in user's bound game account (user.savegameinfo).
 */
public class UserGameInfoDao extends BaseDao {

    /**
     * Sends values (params[gameinfo]: the account's JSON, empty data to unbind) with the signed-in
     * user's userToken; the reply's code "200" means saved.
     */
    public void saveUserGameInfo(int requestCode, Map<String, String> values) {
        HashMap<String, String> params = LuaUtils.getLuaRequestParams("user.savegameinfo");
        // putAll runs after the base parameters are built, so a caller key equal to a base key
        // replaces the base value.
        params.putAll(values);
        request("user.savegameinfo", params, requestCode, false, BaseBean.class);
    }
}

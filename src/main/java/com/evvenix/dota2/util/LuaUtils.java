/*
 * Builds the base request parameter map. apiVersion is always "1", userToken is added only when
 * the user helper returns a user, and api is added only when it is non-null.
 */
package com.evvenix.dota2.util;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.UserBean;

import java.util.HashMap;

/**
 * @ClassName:	LuaUtils
 * @Description: lua的工具类
 */
public class LuaUtils {
	/**
	 * @Title:			getLuaRequestParams
	 * @Description:	获取基础的lua请求参数
	 * @return			HashMap<String,String>
	 */
	public static HashMap<String, String> getLuaRequestParams(String api) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("apiVersion", "1");
		UserBean.UserMasterBean user = AppEngine.getInstance().getUserInfoHelper().getUser();
		if (user != null) {
			params.put("userToken", user.getToken());
		}
		if (api != null) {
			params.put("api", api);
		}
		return params;

	}
}

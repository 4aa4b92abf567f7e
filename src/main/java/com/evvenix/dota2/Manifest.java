/*
 * Exposes two permission name strings as constants in the nested permission class.
 */
package com.evvenix.dota2;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.evvenix.dota2.permission.MIPUSH_RECEIVE";
        public static final String dota2 = "getui.permission.GetuiService.com.evvenix.dota2";
    }
}

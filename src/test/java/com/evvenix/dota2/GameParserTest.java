/*
 * Reads GameParser's bundled tables through its singleton: heroes by name, equipment by key, and
 * attack types and locate types by id. It also checks the icon path built for an equipment id, and
 * that an unknown hero name gives null instead of an exception.
 */
package com.evvenix.dota2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameParserTest {

    @Test
    public void looksUpTheBundledTables() {
        GameParser parser = GameParser.getInstance();
        assertEquals(4, parser.getHeroInfo("疾风").getId());
        assertEquals(2, parser.getHeroInfo("疾风").getMain_attr_id());
        assertEquals("战刃", parser.getEquipInfo("war_blade").getEquip_name());
        assertEquals("远程", parser.getHeroAttackType(2).getAttack_type());
        assertEquals("控制", parser.getHeroLocate(4).getHero_locate_type());
        assertEquals("assets://pics/equip_9.png", parser.getEquipIcon(9));
        assertNull(parser.getHeroInfo("无名"));
    }
}
